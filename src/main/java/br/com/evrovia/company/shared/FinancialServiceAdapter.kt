/*
 * Shows FinancialService rows inflated from item_financial, each bound by FinancialServiceHolder's
 * bind method.
 */
package br.com.evrovia.company.shared

import br.com.evrovia.company.R
import br.com.evrovia.company.pojo.FinancialService

class FinancialServiceAdapter : AppendableAdapter<FinancialService, FinancialServiceHolder>(R.layout.item_financial, ::FinancialServiceHolder, FinancialServiceHolder::bind)
