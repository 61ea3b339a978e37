/*
 * Robolectric tests cover the financial tab, a single balance and the paged list of all financial
 * services, using the Backend's JSON. In that JSON, a contractor has "balances", and services join
 * a balance through "balance_id". Each test runs in the São Paulo zone and restores the previous
 * default afterwards. rowTexts flattens each laid-out row into its visible, non-blank texts in
 * depth-first order, and whole rows are compared with expected lists. Tests change Backend.data or
 * stop the backend between pulls and retries to reach the refreshed, empty, retry and error
 * states, and to check paging.
 */
package br.com.evrovia.company.financial

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.evrovia.company.R
import br.com.evrovia.company.ScreenTestBase
import br.com.evrovia.company.activities.balance.BalanceActivity
import br.com.evrovia.company.activities.main.MainActivity
import br.com.evrovia.company.activities.main.financial.FinancialAllActivity
import br.com.evrovia.company.activities.main.financial.FinancialListFragment
import br.com.evrovia.company.activities.serviceDetails.SolicitationServiceDetailsActivity
import br.com.evrovia.company.backend.Backend
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone

class FinancialTest : ScreenTestBase() {

    private val defaultZone = TimeZone.getDefault()

    /** The seeded periods end at 23:59 in São Paulo, where the contractors' phones are. */
    @Before
    fun brazilianPhone() = TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"))

    @After
    fun restoreZone() = TimeZone.setDefault(defaultZone)

    /**
     * Looked up again on each access: the contractor whose uid equals COMPANY. Removing or adding
     * its "balances" changes what the backend serves.
     */
    private val company: JsonObject
        get() = Backend.data.getAsJsonArray("contractors").map { it.asJsonObject }.first { it["uid"].asString == COMPANY }

    private fun service(id: Int) = company.getAsJsonArray("services").map { it.asJsonObject }.first { it["id"].asInt == id }

    /**
     * Covers only the children currently laid out, not the whole adapter. A hidden view skips its
     * whole subtree, so text inside a GONE parent is left out.
     */
    private fun RecyclerView.rowTexts(): List<List<String>> = (0 until childCount).map { i ->
        val texts = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) texts.add(v.text.toString())
            if (v is ViewGroup) for (c in 0 until v.childCount) walk(v.getChildAt(c))
        }
        walk(getChildAt(i))
        texts
    }

    /** Taps a row and gives the intent it started. */
    private fun tap(list: RecyclerView, position: Int, from: Activity): Intent {
        // The row must be laid out, or the !! fails. peekNextStartedActivity leaves the intent
        // queued, so follow() can still take it afterwards.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return shadowOf(from).peekNextStartedActivity()
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun financialTab(): Pair<MainActivity, RecyclerView> {
        signIn()
        val main = launch(MainActivity::class.java)
        main.findViewById<View>(R.id.menuBottomNavigationFinancial).performClick()
        // Elvis binds tighter than the comparison, so this reads as (childCount ?: 0) > 0, and a
        // list not yet inflated counts as empty.
        waitUntil { main.findViewById<RecyclerView>(R.id.fragmentFinancialListRecyclerView)?.childCount ?: 0 > 0 }
        return main to main.findViewById(R.id.fragmentFinancialListRecyclerView)
    }

    @Test
    fun aSummaryOpensItsBalanceAndAServiceCostItsDetails() {
        val (main, list) = financialTab()
        // Months come newest first; April's total is 370.
        assertEquals(listOf(listOf("2024 - maio", "Total: R$90"), listOf("2024 - abril", "Total: R$370")), list.rowTexts())

        tap(list, 1, main)
        val balance = follow(main) as BalanceActivity
        val costs = balance.findViewById<RecyclerView>(R.id.activityBalance_RecyclerView)
        waitUntil { costs.childCount > 0 }
        assertEquals("Extrato 2024 - abril", balance.title)
        assertEquals("Periodo de 01/04/2024 a 30/04/2024", text(balance, R.id.activityBalance_txtPeriod))
        // April's two payments of 185 add up to its 370 total.
        assertEquals("Pagamento em 15/05/2024: R$185", text(balance, R.id.activityBalance_txtPayment1))
        assertEquals("Pagamento em 30/05/2024: R$185", text(balance, R.id.activityBalance_txtPayment2))
        assertEquals("Total: R$370", text(balance, R.id.activityBalance_txtSum))
        assertEquals(2, costs.adapter!!.itemCount)
        assertEquals(listOf("Assistencia 479880/1", "Volkswagen Saveiro", "Veículo entregue na oficina", "12/04/2024", "R$250"),
            costs.rowTexts()[0])

        val details = tap(costs, 0, balance)
        assertEquals(SolicitationServiceDetailsActivity::class.java.name, details.component!!.className)
        assertEquals(108, details.getIntExtra(SolicitationServiceDetailsActivity.EXTRA_ID, 0))
    }

    @Test
    fun theTabRefreshesOnSwipeAndShowsTheEmptyAndRetryViews() {
        val (main, list) = financialTab()
        val swipe = main.findViewById<ViewGroup>(R.id.fragmentFinancialListSwipeRefresh)

        // Moving service 111 into balance 2 raises May from 90 to 270, so that service is worth
        // 180.
        service(111).addProperty("balance_id", 2)
        pullDown(swipe)
        waitUntil { list.rowTexts().firstOrNull() == listOf("2024 - maio", "Total: R$270") }

        // Without any balances, the empty view "Nenhum servico" replaces the list.
        val balances = company.remove("balances")
        pullDown(swipe)
        waitUntil { "Nenhum servico" in visibleTexts(main) }
        assertTrue(list.isShown.not())

        company.add("balances", balances)
        // Looks up the retry button inside the fragment root.
        main.findViewById<View>(R.id.fragmentFinancialListRoot).findViewById<View>(R.id.status_view_custom_error_btn).performClick()
        waitUntil { list.isShown && list.adapter!!.itemCount == 2 }

        // With the backend stopped, a refresh shows the connection error with a retry button.
        Backend.stop()
        pullDown(swipe)
        waitUntil { "Erro de conexao" in visibleTexts(main) }
        assertTrue("Tentar novamente" in visibleTexts(main))
        assertTrue(list.isShown.not())
    }

    @Test
    fun afterASwipeEachPageOfBalancesComesOnceAndANewViewStartsOver() {
        // Pages of 6 and ten extra 2023 balances give 12 in all (2 seeded plus 10). That fills two
        // pages, and page 3 comes back empty, which marks the end. Since the newest balances come
        // first, January 2023 is the last row.
        Backend.data.addProperty("page_size", 6)
        for (month in 1..10) company.getAsJsonArray("balances").add(JsonObject().apply {
            addProperty("id", 10 + month); addProperty("period_start", "2023-%02d-01T00:00:00-03:00".format(month))
            addProperty("period_end", "2023-%02d-28T23:59:59-03:00".format(month)); addProperty("payment_date", "2023-12-01T12:00:00-03:00")
        })
        val (main, first) = financialTab()
        pullDown(main.findViewById(R.id.fragmentFinancialListSwipeRefresh))
        idle()
        first.scrollBy(0, 5000)
        waitUntil { first.adapter!!.itemCount == 12 }
        val fragment = main.supportFragmentManager.findFragmentByTag(FinancialListFragment::class.java.name) as FinancialListFragment
        first.scrollBy(0, 5000) // page 3 is empty: the end (its answer lands before the view is made again)
        waitUntil { fragment.isLastPage && first.rowTexts().last().first() == "2023 - janeiro" }

        // Rebuilding the fragment's view must start over from the first page: 6 rows, beginning
        // with May 2024.
        main.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        main.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        val list = main.findViewById<RecyclerView>(R.id.fragmentFinancialListRecyclerView)
        waitUntil { list.adapter?.itemCount == 6 }
        assertEquals("2024 - maio", list.rowTexts().first().first())
    }

    @Test
    fun aBalanceShowsTheEmptyViewWithoutServicesAndTheRetryViewOnAnError() {
        // Balance 3 has no services at first, so its total is R$0 and the empty view shows. Moving
        // service 111 into it and tapping retry brings up the list.
        company.getAsJsonArray("balances").add(JsonObject().apply {
            addProperty("id", 3); addProperty("period_start", "2024-06-01T00:00:00-03:00")
            addProperty("period_end", "2024-06-30T23:59:59-03:00"); addProperty("payment_date", "2024-07-30T12:00:00-03:00")
        })
        signIn()
        val balance = launch(BalanceActivity::class.java, Intent(app, BalanceActivity::class.java).putExtra("balanceId", 3))
        waitUntil { "Nenhum servico" in visibleTexts(balance) }
        assertEquals("Total: R$0", text(balance, R.id.activityBalance_txtSum))
        val list = balance.findViewById<View>(R.id.activityBalance_RecyclerView)
        assertTrue(list.isShown.not())

        service(111).addProperty("balance_id", 3)
        balance.findViewById<View>(R.id.status_view_custom_error_btn).performClick()
        waitUntil { list.isShown }

        Backend.stop()
        pullDown(balance.findViewById(R.id.activityBalanceSwipeRefresh))
        waitUntil { "Erro de conexao" in visibleTexts(balance) }
        assertTrue(list.isShown.not())
    }

    @Test
    fun aBalanceWithoutPaymentDateStillShowsItsTotal() {
        // The first balance loses its payment date, but its total of 370 must still show.
        company.getAsJsonArray("balances")[0].asJsonObject.remove("payment_date")
        signIn()
        val balance = launch(BalanceActivity::class.java, Intent(app, BalanceActivity::class.java).putExtra("balanceId", 1))
        waitUntil { balance.findViewById<RecyclerView>(R.id.activityBalance_RecyclerView).isShown }
        assertEquals("Total: R$370", text(balance, R.id.activityBalance_txtSum))
    }

    @Test
    fun allFinancialServicesComePageByPageAndOpenTheirDetails() {
        signIn()
        val all = launch(FinancialAllActivity::class.java, Intent(app, FinancialAllActivity::class.java))
        val list = all.findViewById<RecyclerView>(R.id.fragmentFinancialRecyclerView)
        // The first answer holds 3 services and the next adds 1. A further scroll reaches an empty
        // page and sets isLastPage.
        waitUntil { list.childCount > 0 }
        assertEquals(listOf("Assistencia 480150/1", "Volkswagen Saveiro", "Av. do Estado, 5000 - Cambuci, São Paulo - SP",
            "01/06/2024", "R$180"), list.rowTexts()[0])
        assertEquals(3, list.adapter!!.itemCount)

        list.scrollBy(0, 1000)
        waitUntil { list.adapter!!.itemCount == 4 }
        list.scrollBy(0, 1000)
        waitUntil { all.isLastPage }
        // Scrolling up and down again after the end must not request another page, so page stays
        // 3.
        list.scrollBy(0, -1000)
        list.scrollBy(0, 1000)
        idle()
        assertEquals(3, all.page)
        // Only the rows laid out are read: their last texts are the amounts.
        assertEquals(listOf("R$120", "R$250"), list.rowTexts().map { it.last() })

        val details = tap(list, 3, all)
        assertEquals(108, details.getIntExtra(SolicitationServiceDetailsActivity.EXTRA_ID, 0))

        list.scrollBy(0, -2000)
        pullDown(all.findViewById(R.id.fragmentFinancialSwipeRefresh))
        // A pull refresh drops back to the first answer's 3 services and page 1.
        waitUntil { list.adapter!!.itemCount == 3 }
        assertEquals(1, all.page)
    }
}
