package br.com.evrovia.company.pojo

/**
 * Top-level constants, importable without any class.
 */
const val KIND_USER = "user";
const val KIND_COMPANY = "company";
