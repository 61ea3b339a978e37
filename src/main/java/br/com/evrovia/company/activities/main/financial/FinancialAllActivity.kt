/*
 * Shows a paginated list of financial services, loaded page by page through SolicitationViewModel.
 * Setup in onPostCreate wires a scroll listener, a swipe refresh and three LiveData observers,
 * then starts the first load through getFirebaseToken. Each load requests the current value of
 * page, and serviceStream either replaces or extends the adapter's list depending on whether that
 * page is START_PAGE. The fields page, isLoading and isLastPage are shared between the scroll
 * listener, the swipe handler and serviceStream.
 */
package br.com.evrovia.company.activities.main.financial

import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.evrovia.company.R
import br.com.evrovia.company.activities.base.ActivityBase
import br.com.evrovia.company.api.viewModel.solicitation.SolicitationViewModel
import br.com.evrovia.company.databinding.ActivityFinancialAllBinding
import br.com.evrovia.company.helper.KeyboardHelper
import br.com.evrovia.company.pojo.Financial
import br.com.evrovia.company.pojo.FinancialService
import br.com.evrovia.company.shared.FinancialServiceAdapter
import br.com.evrovia.company.utils.PaginatedScrollListener
import br.com.evrovia.company.utils.SessionInteractor
import br.com.evrovia.company.utils.progressManager.ProgressManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import retrofit2.Response
import java.net.HttpURLConnection

class FinancialAllActivity : ActivityBase() {

    private val solicitationViewModel: SolicitationViewModel by viewModel()
    private val adapter: FinancialServiceAdapter by lazy { FinancialServiceAdapter() }
    /**
     * Holds the most recently received page of services, not the accumulated list.
     */
    private lateinit var updatedList: List<FinancialService>

    /**
     * Page numbers start at 1, go up by one per scroll load and go back to START_PAGE on swipe
     * refresh.
     */
    var page = START_PAGE
    var isLoading: Boolean = false
    var isLastPage: Boolean = false

    private lateinit var binding: ActivityFinancialAllBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFinancialAllBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setActionTitle(R.string.financial)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        //configure LayoutManager
        val linearLayoutManager = LinearLayoutManager(this)
        binding.fragmentFinancialRecyclerView.setHasFixedSize(true)
        binding.fragmentFinancialRecyclerView.layoutManager = linearLayoutManager

        //setup recyclerView paginated listener
        setupRecyclerScrollListener(linearLayoutManager)

        //init viewModel observer
        setViewObserver()

        //setup scroll view control
        setScrollViewControl()

        //setup loadViewManager
        setProgressManagerStatusView(binding.fragmentFinancialRoot)

        //load apiStatusView request
        getFirebaseToken(::loadApiStatusView)

    }


    private fun setupRecyclerScrollListener(linearLayoutManager: LinearLayoutManager) {
        binding.fragmentFinancialRecyclerView.addOnScrollListener(object : PaginatedScrollListener(linearLayoutManager) {
            override fun loadMoreItems() {
                // The page goes up before the request so that serviceStream sees a value above
                // START_PAGE and appends; for example, page 1 becomes 2 and the response is added
                // after the existing rows.
                page += 1
                // Reported to the listener through isLoading() and stays true until serviceStream
                // clears it.
                isLoading = true
                getFirebaseToken(::loadApiWithoutProgress)
            }
            override fun isLoading(): Boolean {
                return isLoading
            }
            override fun isLastPage(): Boolean {
                return isLastPage
            }
        })
    }

    private fun setViewObserver() {
        solicitationViewModel.isLoading.observe(this, Observer { handleComponentVisibility(it) })
        solicitationViewModel.error.observe(this, Observer { errorStream(it) })
        solicitationViewModel.financialService.observe(this, Observer { serviceStream(it) })
    }

    private fun setScrollViewControl() {
        binding.fragmentFinancialSwipeRefresh.setOnRefreshListener { onSwipe() }
        binding.fragmentFinancialSwipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorPrimaryDark)
    }

    internal fun loadApiStatusView() {
        progressManager.progressType = ProgressManager.PROGRESS_STATUS_VIEW
        // Both load methods request the same current page and differ only in the progress
        // indicator type.
        solicitationViewModel.onGetFinancialAsync(page, false)
    }

    internal fun loadApiWithoutProgress() {
        progressManager.progressType = ProgressManager.PROGRESS_NONE
        solicitationViewModel.onGetFinancialAsync(page, false)
    }

    private fun onSwipe() {
        // Resetting page makes serviceStream replace the list, and clearing isLastPage lets
        // scrolling fetch further pages again.
        page = START_PAGE
        isLastPage = false
        // Posts the reload to the main thread's message queue instead of running it inside the
        // refresh callback.
        Handler().post {
            getFirebaseToken(::loadApiWithoutProgress)
        }
    }

    private fun serviceStream(financial: Financial) {
        // Clears the refresh spinner and the loading flag even when services is null, in which
        // case nothing else changes.
        binding.fragmentFinancialSwipeRefresh.isRefreshing = false
        isLoading = false

        financial.services?.let {
            updatedList = it
            // An empty page marks the end of the data, but page keeps the number that came back
            // empty.
            if (it.isEmpty()) isLastPage = true

            if (page == START_PAGE)
                adapter.updateList(updatedList)
            else
                adapter.addList(updatedList)

            // The count can only be zero when the first page is empty, or when an empty page is
            // appended to an empty list.
            if (adapter.itemCount < 1) {
                setEmptyLayout()

            } else {
                updateRecyclerView()
                progressManager.statusView.showDefaultLayout()
            }
        }

    }

    private fun updateRecyclerView() {

        // The adapter is attached on the first non-empty result, and later results only notify it
        // of the change.
        if (binding.fragmentFinancialRecyclerView.adapter == null)
            binding.fragmentFinancialRecyclerView.adapter = adapter
        else
            binding.fragmentFinancialRecyclerView.adapter?.notifyDataSetChanged()

    }

    private fun setEmptyLayout() {
        progressManager.setCustomStatusViewEmpty(ContextCompat.getDrawable(this, R.drawable.il_empty_financial),
                R.string.no_service,
                R.string.noFinancialDescription,
                R.string.update
        ) { getFirebaseToken(::loadApiStatusView) }

        // The empty message configured above is shown through the status view's error layout.
        progressManager.statusView.showErrorLayout()
    }

    private fun showError() {
        progressManager.setCustomStatusViewEmpty(ContextCompat.getDrawable(this, R.drawable.ic_empty),
                R.string.error_connection,
                R.string.error_connection_server,
                R.string.connection_try_again
        ) { getFirebaseToken(::loadApiStatusView) }

        progressManager.statusView.showErrorLayout()
        binding.fragmentFinancialSwipeRefresh.isRefreshing = false
    }


    private fun errorStream(error: Response<*>?) {
        // A null response gives a null code, which falls into the else branch and shows the
        // connection error. Only 401 logs the user out.
        when (error?.code()) {
            HttpURLConnection.HTTP_UNAUTHORIZED -> SessionInteractor.logoutUser(this)
            else -> showError()
        }
    }

    private fun handleComponentVisibility(showProgress: Boolean?) {
        when (showProgress) {
            true -> progressManager.show()
            false -> progressManager.hide()
            // A null progress value leaves the indicator as it is.
            null -> {}
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancels the view model's pending request when the activity is destroyed.
        solicitationViewModel.onCancelJob()
    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button hides the keyboard before going back.
        if (item.itemId == android.R.id.home) {
            KeyboardHelper.hide(this)
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val START_PAGE = 1
    }


}
