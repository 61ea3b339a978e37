/*
 * Shows BalanceSummary rows from item_balance, each bound through BalanceHolder's bind method.
 */
package br.com.evrovia.company.shared

import br.com.evrovia.company.R
import br.com.evrovia.company.pojo.BalanceSummary

class FinancialListAdapter : AppendableAdapter<BalanceSummary, BalanceHolder>(R.layout.item_balance, ::BalanceHolder, BalanceHolder::bind)
