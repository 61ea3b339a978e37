/*
 * Shows a paged list of service solicitations whose status is WORKING or WAITING, and reports the
 * number of loaded rows to the host activity as a badge count. Each fetch hands a loader method to
 * getFirebaseToken, and the loader asks SolicitationViewModel for the current page. The view
 * model's loading, error and service LiveData are observed here and drive the progress views and
 * the adapter. Swipe refresh, the scroll listener and onDestroyView all share the page, isLoading
 * and isLastPage fields and reset or advance them.
 */
package br.com.evrovia.company.activities.main.solicitations

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.evrovia.company.R
import br.com.evrovia.company.activities.base.FragmentBase
import br.com.evrovia.company.api.viewModel.solicitation.SolicitationViewModel
import br.com.evrovia.company.databinding.FragmentSolicitationsBinding
import br.com.evrovia.company.helper.UtilHelper
import br.com.evrovia.company.pojo.SolicitationService
import br.com.evrovia.company.shared.SolicitationServiceAdapter
import br.com.evrovia.company.utils.PaginatedScrollListener
import br.com.evrovia.company.utils.SessionInteractor
import br.com.evrovia.company.utils.progressManager.ProgressManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import retrofit2.Response
import java.net.HttpURLConnection

class SolicitationsFragment : FragmentBase() {

    private var _binding: FragmentSolicitationsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException through the !! operator.
     */
    private val binding get() = _binding!!

    private lateinit var updatedList: List<SolicitationService>

    private var listener: OnCountSolicitationInteractionListener? = null

    private val adapter: SolicitationServiceAdapter by lazy { SolicitationServiceAdapter() }
    private val solicitationViewModel: SolicitationViewModel by viewModel()

    /**
     * Read by the anonymous scroll listener through isLastPage() and isLoading(), so these fields
     * gate when more pages are requested.
     */
    internal var page = START_PAGE
    internal var isLoading = false
    internal var isLastPage = false

    /**
     * Sent as one comma-joined filter, here "WORKING,WAITING".
     */
    private val listStatus = "${STATUS_SERVICE_WORKING},${STATUS_SERVICE_WAITING}"

    override fun onAttach(context: Context) {
        UtilHelper.validClassImplemented(context, OnCountSolicitationInteractionListener::class.java)
        // A context that does not implement the listener makes this cast throw ClassCastException.
        listener = context as OnCountSolicitationInteractionListener?
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSolicitationsBinding.inflate(layoutInflater, container, false)

        val rootView = binding.root
        setToolbar(rootView.findViewById(R.id.base_toolbar), getString(R.string.solicitations), false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mLayoutManager = LinearLayoutManager(context)
        binding.fragmentSolicitationRecyclerView.setHasFixedSize(true)
        binding.fragmentSolicitationRecyclerView.layoutManager = mLayoutManager
        setupRecyclerScrollListener(mLayoutManager)

        setViewObserver()
        setScrollViewControl()

        setProgressManagerStatusView(binding.fragmentSolicitationRoot)

        // The first load uses the status-view progress style, while later page loads and refreshes
        // run without a progress view.
        getFirebaseToken(this::loadApiStatusView)
    }

    private fun setupRecyclerScrollListener(linearLayoutManager: LinearLayoutManager) {
        binding.fragmentSolicitationRecyclerView.addOnScrollListener(object : PaginatedScrollListener(linearLayoutManager) {

            override fun isLastPage(): Boolean = this@SolicitationsFragment.isLastPage

            override fun isLoading(): Boolean = this@SolicitationsFragment.isLoading

            override fun loadMoreItems() {
                // The page number is advanced before the request, so the response for page 2 is
                // appended rather than replacing rows.
                page++
                this@SolicitationsFragment.isLoading = true
                getFirebaseToken(this@SolicitationsFragment::loadApiWithoutProgress)
            }
        })
    }

    private fun setViewObserver() {
        solicitationViewModel.isLoading.observe(viewLifecycleOwner) { handleComponentVisibility(it) }
        solicitationViewModel.error.observe(viewLifecycleOwner) { errorStream(it) }
        solicitationViewModel.service.observe(viewLifecycleOwner) { serviceStream(it.services) }
    }

    private fun setScrollViewControl() {
        binding.fragmentSolicitationsSwipeRefresh.setOnRefreshListener { onSwipe() }
        binding.fragmentSolicitationsSwipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorPrimaryDark)
    }

    internal fun loadApiStatusView() {
        progressManager.progressType = ProgressManager.PROGRESS_STATUS_VIEW
        solicitationViewModel.onGetServiceAsync(page, listStatus)
    }

    internal fun loadApiWithoutProgress() {
        progressManager.progressType = ProgressManager.PROGRESS_NONE
        solicitationViewModel.onGetServiceAsync(page, listStatus)
    }

    private fun onSwipe() {
        // Resetting to the first page makes serviceStream replace the adapter's rows instead of
        // appending to them.
        page = START_PAGE
        isLastPage = false
        // Handler() binds to the current thread's looper, so the reload runs on a later pass of
        // that loop rather than inside the refresh callback.
        Handler().post { getFirebaseToken(this::loadApiWithoutProgress) }
    }

    private fun serviceStream(solicitationsList: List<SolicitationService>?) {
        // The spinner and isLoading are cleared even when the list is null, so a null result still
        // lets the next scroll or swipe request again.
        binding.fragmentSolicitationsSwipeRefresh.isRefreshing = false
        isLoading = false

        if (solicitationsList == null) return
        updatedList = solicitationsList
        // An empty page marks the end of the data, and isLastPage() then reports true to the
        // scroll listener.
        if (solicitationsList.isEmpty()) isLastPage = true

        if (page == START_PAGE) adapter.updateList(updatedList)
        else adapter.addList(updatedList)

        // The badge gets the adapter's item count after this page was applied, not the size of
        // this page alone.
        listener?.onSolicitationNotificationBadge(adapter.itemCount)
        if (adapter.itemCount < 1) {
            setEmptyLayout()
        } else {
            updateRecyclerView()
            progressManager.statusView.showDefaultLayout()
        }
    }

    private fun updateRecyclerView() {
        // The adapter is attached on the first non-empty result; after that, only a data-change
        // notification is sent.
        if (binding.fragmentSolicitationRecyclerView.adapter == null) {
            binding.fragmentSolicitationRecyclerView.adapter = adapter
        } else binding.fragmentSolicitationRecyclerView.adapter?.notifyDataSetChanged()
    }

    private fun setEmptyLayout() {
        // The empty state is shown through the error layout, and its update button reloads with
        // the status-view progress.
        progressManager.setCustomStatusViewEmpty(
            ContextCompat.getDrawable(myActivity, R.drawable.il_solicitations_empty),
            messageId = R.string.noWaitingDescription,
            labelButton = R.string.update
        ) { getFirebaseToken(this::loadApiStatusView) }
        progressManager.statusView.showErrorLayout()
    }

    private fun showError() {
        progressManager.setCustomStatusViewEmpty(
            ContextCompat.getDrawable(myActivity, R.drawable.ic_empty),
            R.string.error_connection,
            R.string.error_connection_server,
            R.string.connection_try_again
        ) { getFirebaseToken(this::loadApiStatusView) }
        progressManager.statusView.showErrorLayout()
        binding.fragmentSolicitationsSwipeRefresh.isRefreshing = false
    }

    private fun errorStream(error: Response<*>?) {
        // A 401 response logs the user out, while any other code, or a null response, shows the
        // connection error view.
        if (error?.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            SessionInteractor.logoutUser(myActivity)
        } else {
            showError()
        }
    }

    private fun handleComponentVisibility(showProgress: Boolean?) {
        // A null value leaves the progress view as it is.
        if (showProgress == true) {
            progressManager.show()
        } else if (showProgress == false) {
            progressManager.hide()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pending request job is cancelled before the binding is dropped.
        solicitationViewModel.onCancelJob()
        _binding = null
        // A new view loads the list again from the first page, which replaces the rows.
        page = START_PAGE
        isLastPage = false
        isLoading = false
    }

    /**
     * Implemented by the host activity to receive the badge count after each loaded page.
     */
    interface OnCountSolicitationInteractionListener {
        fun onSolicitationNotificationBadge(count: Int)
    }

    companion object {
        /**
         * Page numbering starts at 1.
         */
        const val START_PAGE = 1

        const val STATUS_SERVICE_WORKING = "WORKING"
        const val STATUS_SERVICE_WAITING = "WAITING"
    }
}
