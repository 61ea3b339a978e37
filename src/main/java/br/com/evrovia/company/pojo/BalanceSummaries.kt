/*
 * Wraps a list of balance periods, and the list may be null.
 */
package br.com.evrovia.company.pojo

import java.io.Serializable

class BalanceSummaries(val balances: List<BalanceSummary>?) : Serializable
