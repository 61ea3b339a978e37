/*
 * Checks the financial view models against Backend's seed: balance summaries with their totals,
 * one balance's service costs, and the paged list of financial services with and without the
 * open-only flag.
 */
package br.com.evrovia.company.api

import br.com.evrovia.company.api.viewModel.financial.BalanceViewModel
import br.com.evrovia.company.api.viewModel.financial.FinancialListViewModel
import br.com.evrovia.company.api.viewModel.solicitation.SolicitationViewModel
import org.junit.Assert.assertEquals
import org.junit.Test

class FinancialApiTest : ApiTestBase() {

    @Test
    fun balancesSumTheirServiceCosts() {
        val list = viewModel<FinancialListViewModel>()
        val summaries = await(list.financialService) { list.getFinancialList(1) }!!.balances!!
        assertEquals(listOf(2, 1), summaries.map { it.id })
        // Balance 1's total of 370 is the sum of its service costs of 250 and 120, which are
        // checked below; page 2 of the list is empty.
        assertEquals(listOf(90.0, 370.0), summaries.map { it.total })
        assertEquals(185.0, summaries[1].payment!!, 0.0)
        assertEquals(listOf<Int>(), await(list.financialService) { list.getFinancialList(2) }!!.balances!!.map { it.id })

        val vm = viewModel<BalanceViewModel>()
        val balance = await(vm.balance) { vm.getBalance(1) }!!
        assertEquals(listOf(108, 109), balance.serviceCosts.map { it.serviceId })
        assertEquals(listOf(250.0, 120.0), balance.serviceCosts.map { it.totalCost })
        assertEquals(370.0, balance.balance.total!!, 0.0)
    }

    @Test
    fun financialServicesComePageByPageWithTheirTotal() {
        val vm = viewModel<SolicitationViewModel>()
        // Page 1 holds three services, 111 to 109, while count 4 and total 640 cover all pages;
        // the fourth service, 108, comes on page 2.
        val all = await(vm.financialService) { vm.onGetFinancialAsync(1, false) }!!
        assertEquals(listOf(111, 110, 109), all.services!!.map { it.id })
        assertEquals(listOf(640.0, 4.0), listOf(all.total, all.count!!.toDouble()))
        assertEquals(listOf(108), await(vm.financialService) { vm.onGetFinancialAsync(2, false) }!!.services!!.map { it.id })

        val open = await(vm.financialService) { vm.onGetFinancialAsync(1, true) }!!
        assertEquals(listOf(111), open.services!!.map { it.id })
        assertEquals(180.0, open.total!!, 0.0)

        // Finishing solicitation 101 raises the open total from 180 to 420, an increase of 240.
        await(vm.kindService) { vm.onFinishSolicitationAsync(101, "Entregue", null, null, null) }
        assertEquals(420.0, await(vm.financialService) { vm.onGetFinancialAsync(1, true) }!!.total!!, 0.0)
    }
}
