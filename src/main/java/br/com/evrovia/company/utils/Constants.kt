/*
 * Declares one top-level array of nine longs shared across the package.
 */
package br.com.evrovia.company.utils

val SOLICITATION_OFFER_VIBRATION_PATTERN = longArrayOf(0, 100, 1000, 300, 200, 100, 500, 200, 100)
