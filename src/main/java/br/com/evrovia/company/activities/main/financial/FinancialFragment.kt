/*
 * Shows a paged list of financial services and their total value, loaded through
 * SolicitationViewModel. onViewCreated sets up the list, observers and pull-to-refresh, then loads
 * the current page with the full status view. Scrolling near the end raises page and loads the
 * next page without a progress display, while swiping resets to the first page. Every result comes
 * back through the view model's LiveData, and serviceStream then replaces or appends rows. The
 * fields page, isLoading and isLastPage are shared by the scroll listener, the swipe handler, the
 * stream handlers and onDestroyView.
 */
package br.com.evrovia.company.activities.main.financial

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.evrovia.company.R
import br.com.evrovia.company.activities.base.FragmentBase
import br.com.evrovia.company.api.viewModel.solicitation.SolicitationViewModel
import br.com.evrovia.company.databinding.FragmentFinancialBinding
import br.com.evrovia.company.pojo.Financial
import br.com.evrovia.company.pojo.FinancialService
import br.com.evrovia.company.shared.FinancialServiceAdapter
import br.com.evrovia.company.utils.PaginatedScrollListener
import br.com.evrovia.company.utils.SessionInteractor
import br.com.evrovia.company.utils.progressManager.ProgressManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import retrofit2.Response
import java.net.HttpURLConnection

class FinancialFragment : FragmentBase() {

    private val solicitationViewModel: SolicitationViewModel by viewModel()

    /**
     * The adapter lives as long as the fragment, so it keeps its rows when the view is destroyed
     * and rebuilt.
     */
    private val adapter: FinancialServiceAdapter by lazy { FinancialServiceAdapter() }
    /**
     * Assigned only in serviceStream, and only when the response carries a non-null services list.
     */
    private lateinit var updatedList: List<FinancialService>

    /**
     * Paging state read by the scroll listener. It is reset on swipe and in onDestroyView, so a
     * new load starts from the first page.
     */
    private var page: Int = START_PAGE
    private var isLoading: Boolean = false
    private var isLastPage: Boolean = false

    private var _binding: FragmentFinancialBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws.
     */
    private val binding: FragmentFinancialBinding get() = _binding!!

    companion object {
        const val START_PAGE = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFinancialBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_financial, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuFinancialShowAll)
            startActivity(Intent(context, FinancialAllActivity::class.java))

        // The show-all item opens its activity and still returns whatever the superclass returns.
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val linearLayoutManager = LinearLayoutManager(context)
        binding.fragmentFinancialRecyclerView.let {
            it.setHasFixedSize(true)
            it.layoutManager = linearLayoutManager
            setupRecyclerScrollListener(linearLayoutManager)
        }

        setViewObserver()
        setScrollViewControl()

        setProgressManagerStatusView(binding.fragmentFinancialRoot)
        // For a new view, page is START_PAGE, so this first load replaces any rows the adapter
        // kept.
        getFirebaseToken(::loadApiStatusView)
    }

    private fun setupRecyclerScrollListener(linearLayoutManager: LinearLayoutManager) {
        binding.fragmentFinancialRecyclerView.addOnScrollListener(object :
            PaginatedScrollListener(linearLayoutManager) {

            override fun isLastPage(): Boolean {
                return isLastPage
            }

            override fun isLoading(): Boolean {
                return isLoading
            }

            override fun loadMoreItems() {
                // The page number is raised before the request, so the load sends the next page.
                // Setting isLoading keeps the listener from asking again until serviceStream
                // clears it.
                page++

                isLoading = true

                getFirebaseToken(::loadApiWithoutProgress)
            }
        })
    }

    private fun setViewObserver() {
        solicitationViewModel.isLoading.observe(viewLifecycleOwner, { showProgress -> handleComponentVisibility(showProgress) })
        solicitationViewModel.error.observe(viewLifecycleOwner, { response -> errorStream(response) })
        solicitationViewModel.financialService.observe(viewLifecycleOwner, { response -> serviceStream(response) })
    }

    private fun setScrollViewControl() {
        binding.fragmentFinancialSwipeRefresh.setOnRefreshListener { onSwipe() }
        binding.fragmentFinancialSwipeRefresh.setColorSchemeResources(
            R.color.colorPrimary,
            R.color.colorAccent,
            R.color.colorPrimaryDark
        )
    }

    //region - Load API

    private fun loadApiStatusView() {
        // Only this path shows the full status view. Paging and swipe loads use PROGRESS_NONE.
        progressManager.progressType = ProgressManager.PROGRESS_STATUS_VIEW
        solicitationViewModel.onGetFinancialAsync(page, true)
    }

    private fun loadApiWithoutProgress() {
        progressManager.progressType = ProgressManager.PROGRESS_NONE
        solicitationViewModel.onGetFinancialAsync(page, true)
    }

    private fun onSwipe() {
        page = START_PAGE
        isLastPage = false

        // The reset fields are set right away, but the load is posted to run on a later
        // main-thread message.
        Handler().post {
            getFirebaseToken(::loadApiWithoutProgress)
        }
    }

    //endregion

    //region - Stream

    private fun serviceStream(financial: Financial) {
        // Stops the swipe spinner and lets the scroll listener request more pages again.
        binding.fragmentFinancialSwipeRefresh.isRefreshing = false
        isLoading = false

        binding.fragmentFinancialTxtTotalValue.text = financial.totalCurrency

        // If services is null, only the total text changes, and the rows and status view stay as
        // they were.
        financial.services?.let {
            updatedList = it

            // An empty page ends paging. For example, if page 3 comes back empty, isLastPage
            // becomes true and scrolling stops asking for more.
            if (updatedList.isEmpty())
                isLastPage = true

            // A page-1 result, such as after a swipe, replaces the rows. Any later page is added
            // to the end.
            if (page == START_PAGE)
                adapter.updateList(updatedList)
            else
                adapter.addList(updatedList)

            // This counts every row in the adapter, not only this page. If page 3 is empty after
            // two full pages, the earlier rows stay visible.
            if (adapter.itemCount < 1)
                setEmptyLayout()
            else {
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
        progressManager.setCustomStatusViewEmpty(
            ContextCompat.getDrawable(myActivity, R.drawable.il_empty_financial),
            R.string.no_service, R.string.noFinancialDescription, R.string.update, {
                // The retry button reloads the current page number with the full status view.
                getFirebaseToken(::loadApiStatusView)
            })
        progressManager.statusView.showErrorLayout()
    }

    private fun showError() {
        progressManager.setCustomStatusViewEmpty(
            ContextCompat.getDrawable(myActivity, R.drawable.ic_empty),
            R.string.error_connection, R.string.error_connection_server, R.string.connection_try_again, {
                getFirebaseToken(::loadApiStatusView)
            })

        progressManager.statusView.showErrorLayout()
        binding.fragmentFinancialSwipeRefresh.isRefreshing = false
    }

    private fun errorStream(error: Response<*>?) {
        // A null error response has no code and also leads to showError. Only HTTP 401 logs the
        // user out.
        if (error?.code() != HttpURLConnection.HTTP_UNAUTHORIZED)
            showError()
        else
            SessionInteractor.logoutUser(myActivity)
    }

    private fun handleComponentVisibility(showProgress: Boolean?) {
        // A null value changes nothing. Only an explicit true or false shows or hides the
        // progress.
        if (showProgress == true)
            progressManager.show()
        else if (showProgress == false)
            progressManager.hide()
    }

    //endregion

    override fun onDestroyView() {
        super.onDestroyView()
        // The job is cancelled and the binding is cleared. The observers stop on their own because
        // they are bound to viewLifecycleOwner.
        solicitationViewModel.onCancelJob()
        _binding = null
        // A new view loads the list again from the first page, which replaces the rows.
        page = START_PAGE
        isLastPage = false
        isLoading = false
    }
}
