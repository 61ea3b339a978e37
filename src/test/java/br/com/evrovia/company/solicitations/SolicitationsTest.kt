/*
 * Robolectric tests of the solicitations tab, the historic list and the service details screen,
 * run against Backend, the HTTP server inside the test process, and its seed data. openTab signs
 * in, launches MainActivity and selects the tab. rows, scrollDown and row read and page the
 * RecyclerView named by listId, which the historic tests switch to the historic list. Helpers
 * change the company's services in Backend.data between requests, so a swipe, retry or button sees
 * the new state. The last test binds the two adapters directly to check that a reused row is fully
 * rebound.
 */
package br.com.evrovia.company.solicitations

import android.app.Activity
import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import br.com.evrovia.company.R
import br.com.evrovia.company.ScreenTestBase
import br.com.evrovia.company.activities.base.ActivityFragmentBase
import br.com.evrovia.company.activities.login.LoginActivity
import br.com.evrovia.company.activities.main.MainActivity
import br.com.evrovia.company.activities.main.solicitations.SolicitationsFragment
import br.com.evrovia.company.activities.serviceDetails.SolicitationServiceDetailsActivity
import br.com.evrovia.company.backend.Backend
import br.com.evrovia.company.pojo.ServiceCost
import br.com.evrovia.company.pojo.SolicitationService
import br.com.evrovia.company.shared.ServiceCostsAdapter
import br.com.evrovia.company.shared.SolicitationServiceAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SolicitationsTest : ScreenTestBase() {

    private lateinit var main: MainActivity
    /**
     * This is a var because the historic tests point every helper at another RecyclerView; list
     * looks the view up again on each read.
     */
    private var listId = R.id.fragmentSolicitationRecyclerView
    private val list get() = main.findViewById<RecyclerView>(listId)
    /**
     * The badge count is null when no badge is set. The tests expect it to follow the number of
     * rows loaded so far.
     */
    private val badge get() = main.findViewById<BottomNavigationView>(R.id.activityMainNavigation)
        .getBadge(R.id.menuBottomNavigationSolicitations)?.number

    private fun openTab() {
        signIn()
        main = launch(MainActivity::class.java)
        main.findViewById<View>(R.id.menuBottomNavigationSolicitations).performClick()
        idle()
    }

    /**
     * Idles before counting so that pending adapter updates are included. A list with no adapter
     * counts as 0 rows.
     */
    private fun rows(): Int { idle(); return list.adapter?.itemCount ?: 0 }

    /**
     * Scrolling 5000 px passes every loaded row, and this is what brings in the next page in these
     * tests.
     */
    private fun scrollDown() { list.scrollBy(0, 5000); idle() }

    /**
     * Only rows with a bound view holder can be read; !! fails for a row that is off screen or not
     * yet laid out.
     */
    private fun row(position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Compares both the label and its resolved text colour.
     */
    private fun assertStatus(view: View, text: String, color: Int) = with(view as TextView) {
        assertEquals(text, this.text.toString())
        assertEquals(ContextCompat.getColor(app, color), currentTextColor)
    }

    private fun swipe() = pullDown(main.findViewById(R.id.fragmentSolicitationsSwipeRefresh))

    /**
     * The company is looked up on each call, because one test removes its entry from Backend.data.
     */
    private fun company() = Backend.data.getAsJsonArray("contractors").map { it.asJsonObject }.first { it["uid"].asString == COMPANY }
    private fun services(): JsonArray = company().getAsJsonArray("services")
    private fun service(id: Int): JsonObject = services().map { it.asJsonObject }.first { it["id"].asInt == id }
    /**
     * Returns those of the error view's three texts that are visible. A size of 3 means the whole
     * error state is showing.
     */
    private fun errorTexts(screen: Activity) = listOf("Erro de conexao", "Nao foi possivel falar com o servidor", "Tentar novamente")
        .filter { it in visibleTexts(screen) }

    @Test
    fun listsPageByPageAndAcceptsAWorkingService() {
        openTab()
        // Page 1 holds 3 rows, and the badge counts them.
        waitUntil { rows() == 3 }
        assertEquals(3, badge)
        // subList(1, 11) skips the first visible text and checks the first three rows in order.
        // Only the third row, a service in progress, shows a status text.
        assertEquals(listOf("Solaris Seguros", "Fiat Strada", "06/06/2024 às 11:15", "Vale Sul Seguros", "Chevrolet S10",
            "06/06/2024 às 08:00", "Vale Sul Seguros", "Em andamento", "Volkswagen Gol", "04/06/2024 às 14:20"),
            visibleTexts(main).subList(1, 11))
        assertStatus(row(2).findViewById(R.id.itemHistoricVehicleStatus), "Em andamento", R.color.colorAccent)

        scrollDown()
        waitUntil { rows() == 4 }
        assertEquals(4, badge)
        scrollDown() // page 3 is empty: the end
        // With canScrollVertically(1) false, the list sits at its end with no row added by the
        // empty page.
        waitUntil { rows() == 4 && !list.canScrollVertically(1) }

        // Row 3, from page 2, opens SolicitationServiceDetailsActivity.
        row(3).performClick()
        val details = follow(main) as SolicitationServiceDetailsActivity
        waitUntil { "Fiat Argo" in visibleTexts(details) }
        assertStatus(details.findViewById(R.id.activitySolicitationServiceStatus), "Em andamento", R.color.colorAccent)
        val texts = visibleTexts(details)
        assertTrue(texts.containsAll(listOf("Seguradora Horizonte", "03/06/2024 às 09:05", "GHT5J81", "Ativar servico", "Ver QR Code")))
        // A service in progress offers activation and the QR code, but no report.
        assertFalse("Ver relatorio" in texts)

        // Accepting closes the screen with a toast. The database node contractors/<uid>/service
        // then holds service 101, written by the backend's publish route.
        details.findViewById<View>(R.id.activitySolicitationServiceAcceptService).performClick()
        waitUntil { details.isFinishing }
        assertEquals("Servico aceito", ShadowToast.getTextOfLatestToast())
        assertEquals(101, node<Map<String, Any>>("contractors/$COMPANY/service")!!["id"].let { (it as Number).toInt() })
    }

    @Test
    fun swipeStartsOverAndAnEmptyListShowsItsStateWithoutBadge() {
        openTab()
        waitUntil { rows() == 3 }
        scrollDown()
        waitUntil { rows() == 4 }
        // A pull-to-refresh drops page 2 and reloads from page 1.
        swipe()
        waitUntil { rows() == 3 }
        assertEquals(3, badge)

        // Closing every seeded service in the live data means the next list request, filtered by
        // status, returns nothing.
        services().map { it.asJsonObject.getAsJsonObject("solicitation") }.forEach { it.addProperty("status", "CLOSED") }
        swipe()
        waitUntil { "Nenhuma solicitacao em andamento" in visibleTexts(main) }
        // With no rows, the badge is removed rather than set to 0.
        assertNull(badge)
        assertTrue("Atualizar" in visibleTexts(main))
        // The empty state reuses the error view's image and button, and hides the list.
        assertNotNull(main.findViewById<ImageView>(R.id.status_view_custom_error_img).drawable)
        assertFalse(list.isShown)
    }

    /** The fragment's view destroyed and made again, as a return from the back stack would. */
    private fun newView(fragment: Fragment) = with(main.supportFragmentManager) {
        // Each commitNow completes before the next step, so the detach has destroyed the view
        // before the attach builds a new one.
        beginTransaction().detach(fragment).commitNow()
        beginTransaction().attach(fragment).commitNow()
    }

    @Test
    fun aNewViewStartsOverFromTheFirstPage() {
        openTab()
        waitUntil { rows() == 3 }
        scrollDown()
        waitUntil { rows() == 4 }
        // The tab fragment is found by its class-name tag.
        newView(main.supportFragmentManager.findFragmentByTag(SolicitationsFragment::class.java.name)!!)
        waitUntil { rows() == 3 && badge == 3 }

        // This is the same reflective switch to the historic list as in the historic test.
        // Renaming either member breaks it only at run time.
        val historic = MainActivity::class.java.getDeclaredField("historicServiceFragment").apply { isAccessible = true }.get(main)
        ActivityFragmentBase::class.java.getDeclaredMethod("manualControlFragment", Fragment::class.java)
            .apply { isAccessible = true }.invoke(main, historic)
        listId = R.id.fragmentHistoricRecyclerView
        waitUntil { rows() == 3 }
        scrollDown()
        // The historic list has 5 rows over two pages: 3, then 2.
        waitUntil { rows() == 5 }
        newView(historic as Fragment)
        // Rebuilding the historic view also starts again from page 1.
        waitUntil { rows() == 3 }
    }

    @Test
    fun anErrorOffersARetryAndA401SignsOut() {
        val pageSize = Backend.data.remove("page_size") // the server fails every list request without it
        openTab()
        // With the key gone, page() dereferences a null page_size, and the handler turns any
        // RuntimeException into a 400. Every list request then fails, the three error texts appear
        // and the list is hidden.
        waitUntil { errorTexts(main).size == 3 }
        assertFalse(list.isShown)
        // The value is restored before Retry, so the same button reloads page 1.
        Backend.data.add("page_size", pageSize)
        main.findViewById<View>(R.id.status_view_custom_error_btn).performClick()
        waitUntil { rows() == 3 && list.isShown }

        // With the company removed, the Authorization header names no contractor and the backend
        // answers 401. The app then signs out and opens LoginActivity.
        Backend.data.getAsJsonArray("contractors").remove(company())
        swipe()
        waitUntil { main.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun historicListsClosedAndCancelledAndOpensAReport() {
        signIn()
        main = launch(MainActivity::class.java)
        // No tab shows the historic list: show MainActivity's own fragment as its tabs show theirs.
        val historic = MainActivity::class.java.getDeclaredField("historicServiceFragment").apply { isAccessible = true }.get(main)
        ActivityFragmentBase::class.java.getDeclaredMethod("manualControlFragment", Fragment::class.java)
            .apply { isAccessible = true }.invoke(main, historic)
        listId = R.id.fragmentHistoricRecyclerView
        // Each closed or cancelled status shows its own text and colour.
        waitUntil { rows() == 3 }
        assertStatus(row(0).findViewById(R.id.itemHistoricVehicleStatus), "Cancelado", R.color.colorAppCancelled)
        assertStatus(row(1).findViewById(R.id.itemHistoricVehicleStatus), "Finalizado", R.color.colorAppClosed)
        scrollDown()
        waitUntil { rows() == 5 }
        // Scrolling again brings the last row, 4, into view so that it is bound before the click.
        scrollDown()

        row(4).performClick()
        val details = follow(main) as SolicitationServiceDetailsActivity
        waitUntil { "Volkswagen Saveiro" in visibleTexts(details) }
        assertStatus(details.findViewById(R.id.activitySolicitationServiceStatus), "Finalizado", R.color.colorAppClosed)
        assertFalse("Ativar servico" in visibleTexts(details))
        // The report button asks the backend for report_url, whose file name carries the service
        // id 108. It then starts an intent that wraps a PDF VIEW intent in EXTRA_INTENT, as a
        // chooser does.
        details.findViewById<View>(R.id.activitySolicitationServiceShowPDF).performClick()
        var started: Intent? = null
        // The intent is started only after the request returns, so the test waits and keeps the
        // first intent seen.
        waitUntil { shadowOf(details).nextStartedActivity?.also { started = it } != null }
        val view = started!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://arquivos.evrovia.example/relatorios/servico-108.pdf", view.dataString)
        assertEquals("application/pdf", view.type)

        details.findViewById<View>(R.id.activitySolicitationServiceQRCode).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun detailsShowARetryViewOrTheServersMessage() {
        signIn()
        // Service 113 is taken out of the live data, so the first load gets a 404 and shows the
        // error view. It is put back before Retry.
        val cancelled = service(113)
        services().remove(cancelled)
        val details = launch(SolicitationServiceDetailsActivity::class.java,
            SolicitationServiceDetailsActivity.newIntent(app, 113))
        waitUntil { errorTexts(details).size == 3 }
        services().add(cancelled)
        details.findViewById<View>(R.id.status_view_custom_error_btn).performClick()
        waitUntil { "Honda Biz 125" in visibleTexts(details) }
        assertStatus(details.findViewById(R.id.activitySolicitationServiceStatus), "Cancelado", R.color.colorAppCancelled)
        val texts = visibleTexts(details)
        assertTrue("Ver relatorio" in texts)
        // A cancelled service offers the report, but neither the QR code nor activation.
        assertFalse("Ver QR Code" in texts || "Ativar servico" in texts)

        // With the service removed again, the report request gets a 404. The backend's message
        // appears as a toast, while the loaded details stay and no error view replaces them.
        services().remove(cancelled)
        details.findViewById<View>(R.id.activitySolicitationServiceShowPDF).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Serviço não encontrado" }
        assertTrue(errorTexts(details).isEmpty() && "Honda Biz 125" in visibleTexts(details))
    }

    @Test
    fun aRecycledRowKeepsNothingOfTheEntryBoundBefore() {
        // The parent is themed so the adapters can inflate their row layouts outside an activity.
        val parent = FrameLayout(ContextThemeWrapper(app, R.style.AppTheme))
        val services = SolicitationServiceAdapter()
        // Each second entry lacks the id that the first has. Binding both entries into one holder
        // checks that nothing of the first survives.
        services.updateList(Gson().fromJson("""[{"id": 101, "solicitation": {"status": "WORKING"}},
            {"solicitation": {"status": "WAITING"}}]""", Array<SolicitationService>::class.java).toList())
        val costs = ServiceCostsAdapter()
        costs.updateList(Gson().fromJson("""[{"service_id": 101, "created_at": "2024-06-04T14:20:00-03:00"},
            {"created_at": "2024-06-06T11:15:00-03:00"}]""", Array<ServiceCost>::class.java).toList())
        val serviceRow = services.onCreateViewHolder(parent, 0)
        val costRow = costs.onCreateViewHolder(parent, 0)
        services.onBindViewHolder(serviceRow, 0)
        services.onBindViewHolder(serviceRow, 1)
        costs.onBindViewHolder(costRow, 0)
        costs.onBindViewHolder(costRow, 1)
        // The waiting entry shows no status, so the earlier in-progress label must have been
        // cleared.
        assertEquals("", serviceRow.itemView.findViewById<TextView>(R.id.itemHistoricVehicleStatus).text.toString())
        // performClick returns false when no click listener is set, so an entry without an id
        // leaves its row unclickable.
        assertFalse(serviceRow.itemView.performClick())
        assertFalse(costRow.itemView.performClick())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
