package br.com.evrovia.company.activities.main.financial

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.evrovia.company.R
import br.com.evrovia.company.activities.base.FragmentBase
import br.com.evrovia.company.api.viewModel.financial.FinancialListViewModel
import br.com.evrovia.company.databinding.FragmentFinancialListBinding
import br.com.evrovia.company.pojo.BalanceSummaries
import br.com.evrovia.company.pojo.BalanceSummary
import br.com.evrovia.company.shared.FinancialListAdapter
import br.com.evrovia.company.utils.PaginatedScrollListener
import br.com.evrovia.company.utils.SessionInteractor
import br.com.evrovia.company.utils.progressManager.ProgressManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import retrofit2.Response
import java.net.HttpURLConnection

@Suppress("PropertyName")
class FinancialListFragment : FragmentBase() {

    private var _binding: FragmentFinancialListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    internal var isLoading: Boolean = false // Used for pagination
    /**
     * Starts true, so scrolling never loads more pages until a swipe refresh sets it to false. An
     * empty page sets it back to true.
     */
    internal var isLastPage: Boolean = true // Used for pagination
    private lateinit var updatedList: List<BalanceSummary>

    internal var page: Int = 1 // Page numbers to pagination

    // Instance adapter
    private val adapter by lazy { FinancialListAdapter() }

    // View model
    private val viewModel: FinancialListViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentFinancialListBinding.inflate(layoutInflater, container, false)
        val view = binding.root
        val toolbar: Toolbar = view.findViewById(R.id.base_toolbar)
        val title = getString(R.string.financial)
        setToolbar(toolbar, title, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views after its view is destroyed.
        _binding = null
        // A new view loads the list again from the first page, which replaces the rows.
        page = 1
        isLoading = false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // page is 1 here, so this first response replaces the list.
        viewModel.getFinancialList(page)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set the properties of the recycler list and
        // define the layout of the same as a linear
        val layoutManager = LinearLayoutManager(context)

        binding.fragmentFinancialListRecyclerView?.let {
            it.setHasFixedSize(true)
            it.layoutManager = layoutManager
        }

        // Set the listener for pagination
        setupRecyclerScrollListener(layoutManager)

        // Observe the LiveData
        setViewObserver()

        // Manage the SwipeRefreshLayout
        setScrollViewControl()

        // Define the location for the fragment controller
        setProgressManagerStatusView(binding.fragmentFinancialListRoot)
    }

    /*
    * Active the LiveData observer
    *
    * Defines the observers
    * */
    private fun setViewObserver() {
        // LiveData for fragment visibility
        viewModel.isLoading.observe(viewLifecycleOwner) {
            handleComponentVisibility(it)
        }

        // LiveData for error response
        viewModel.error.observe(viewLifecycleOwner) {
            errorStream(it)
        }

        // LiveData to get the financial list response
        viewModel.financialService.observe(viewLifecycleOwner) {
            serviceStream(it)
        }
    }

    /*
    * Rendering the fragment
    *
    * Responsible for the visibility of the loading
    * */
    private fun handleComponentVisibility(showProgress: Boolean?) {
        if (showProgress == true) progressManager.show()
        else if (showProgress == false) progressManager.hide()
    }

    /**
     * Handle the financial list response
     */
    private fun serviceStream(data: BalanceSummaries) {
        // Stops the swipe spinner on every response, even one whose balances are null.
        binding.fragmentFinancialListSwipeRefresh.isRefreshing = false
        isLoading = false

        // A null balances list leaves the adapter, the page state and the layout unchanged. The
        // spinner and isLoading are still reset above.
        data.balances?.let {
            updatedList = it

            if (it.isEmpty()) isLastPage = true

            // Page 1 replaces the adapter's content; later pages add to it.
            if (page == 1) adapter.updateList(updatedList)
            else adapter.addList(updatedList)

            // Checked after the update, so an empty later page keeps the rows already shown. Only
            // an empty result on the first page shows the empty layout.
            if (adapter.itemCount < 1) setEmptyLayout()
            else {
                updateRecyclerView()
                progressManager.statusView.showDefaultLayout()
            }
        }
    }

    /**
     * Update the layout
     */
    private fun updateRecyclerView() {
        binding.fragmentFinancialListRecyclerView?.apply {
            // The adapter is attached on the first non-empty result; after that, only a full
            // refresh is requested.
            if (adapter == null) this.adapter = this@FinancialListFragment.adapter
            else adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Alert the user when there is no service
     */
    private fun setEmptyLayout() {
        progressManager.setCustomStatusViewEmpty(
            ContextCompat.getDrawable(myActivity, R.drawable.il_empty_financial),
            R.string.no_service,
            R.string.noFinancialDescription,
            R.string.update
        ){
            getFirebaseToken(::loadApiStatusView)
        }
        progressManager.statusView.showErrorLayout()
    }

    /**
     * Manage the error responses
     */
    private fun errorStream(data: Response<*>?) {
        // 401: the session is no longer valid
        if (data?.code() == HttpURLConnection.HTTP_UNAUTHORIZED)
            // A 401 ends the session instead of showing the connection error view.
            SessionInteractor.logoutUser(myActivity)
        else {
            showError()
        }
    }

    /**
     * Alert the user when the
     * internet connection fails.
     */
    private fun showError() {
        progressManager.setCustomStatusViewEmpty(
            ContextCompat.getDrawable(myActivity, R.drawable.ic_empty),
            R.string.error_connection,
            R.string.error_connection_server,
            R.string.connection_try_again,
        ) {
            getFirebaseToken(::loadApiStatusView)
        }
        progressManager.statusView.showErrorLayout()

        // serviceStream does not run on an error, so the swipe spinner is stopped here.
        binding.fragmentFinancialListSwipeRefresh.isRefreshing = false
    }

    /**
     * Load service without progress
     */
    internal fun loadApiWithoutProgress() {
        progressManager.progressType = ProgressManager.PROGRESS_NONE
        viewModel.getFinancialList(page)
    }

    /**
     * Load service with the status view progress
     */
    internal fun loadApiStatusView() {
        progressManager.progressType = ProgressManager.PROGRESS_STATUS_VIEW
        viewModel.getFinancialList(page)
    }

    /*
    * Define the SwipeRefreshLayout listener.
    *
    * Allows user to refresh the page.
    * */
    private fun setScrollViewControl() {
        binding.fragmentFinancialListSwipeRefresh.apply {
            setOnRefreshListener { onSwipe() }
            setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorPrimaryDark)
        }
    }

    /*
    * Defines the reloading of the swipeRefreshLayout.
    *
    * Responsible for reloading the services.
    * */
    private fun onSwipe() {
        // Reset before the request so the response replaces the list instead of being appended.
        page = 1
        isLastPage = false
        // Posted to the current thread's looper, so the token fetch and reload run after the
        // refresh callback returns.
        Handler().post { getFirebaseToken(::loadApiWithoutProgress) }
    }

    /*
   * Define the setOnScrollListener for the
   * recycler_view
   * */
    private fun setupRecyclerScrollListener(linearLayoutManager: LinearLayoutManager) {
        // Add on scroll listener for pagination
        binding.fragmentFinancialListRecyclerView.addOnScrollListener(object :
            PaginatedScrollListener(linearLayoutManager) {
            override fun isLoading(): Boolean = isLoading

            override fun isLastPage(): Boolean = isLastPage

            override fun loadMoreItems() {
                // Incremented before the request, so the response arrives with page > 1 and is
                // appended. isLoading stays true until serviceStream clears it, which blocks
                // repeated triggers while a page is in flight.
                page++
                isLoading = true
                getFirebaseToken(::loadApiWithoutProgress)
            }
        })
    }
}
