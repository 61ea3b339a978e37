/*
 * Lists SolicitationService rows inflated from item_historic, each bound by
 * SolicitationServiceHolder's bind method, page by page.
 */
package br.com.evrovia.company.shared

import br.com.evrovia.company.R
import br.com.evrovia.company.pojo.SolicitationService

class SolicitationServiceAdapter : AppendableAdapter<SolicitationService, SolicitationServiceHolder>(R.layout.item_historic, ::SolicitationServiceHolder, SolicitationServiceHolder::bind)
