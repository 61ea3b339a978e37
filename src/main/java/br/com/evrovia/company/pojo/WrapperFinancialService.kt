/*
 * Serializable holder for exactly one non-null FinancialService.
 */
package br.com.evrovia.company.pojo

import java.io.Serializable

class WrapperFinancialService(val service: FinancialService): Serializable
