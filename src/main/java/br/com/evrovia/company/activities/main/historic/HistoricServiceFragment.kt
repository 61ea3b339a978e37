/*
 * Shows a paged, pull-to-refresh list of service solicitations filtered to closed and cancelled
 * ones. onViewCreated sets up the list, the LiveData observers, the swipe refresh and the status
 * view, then requests the first page once getFirebaseToken calls back. The view model sends
 * results back through three streams: a loading flag that shows or hides the progress manager, an
 * error that either logs the user out or shows a retry screen, and a service page that replaces or
 * extends the rows. The fields page, isLastPage and isLoading are shared by the scroll listener,
 * the swipe handler and the response handler, and onDestroyView resets them.
 */
package br.com.evrovia.company.activities.main.historic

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
import br.com.evrovia.company.api.viewModel.solicitation.SolicitationViewModel
import br.com.evrovia.company.databinding.FragmentHistoricServiceBinding
import br.com.evrovia.company.pojo.SolicitationService
import br.com.evrovia.company.shared.SolicitationServiceAdapter
import br.com.evrovia.company.utils.PaginatedScrollListener
import br.com.evrovia.company.utils.SessionInteractor
import br.com.evrovia.company.utils.progressManager.ProgressManager

import org.koin.androidx.viewmodel.ext.android.getViewModel

import retrofit2.Response
import java.net.HttpURLConnection

class HistoricServiceFragment : FragmentBase() {

    /**
     * The comma-joined filter, "CLOSED,CANCELLED", is sent as the status argument with every
     * request.
     */
    private val listStatus = "$STATUS_SERVICE_CLOSED,$STATUS_SERVICE_CANCELLED"
    private val solicitationViewModel: SolicitationViewModel by lazy { getViewModel<SolicitationViewModel>() }

    private lateinit var updatedList: MutableList<SolicitationService>

    private var _binding: FragmentHistoricServiceBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView, and it throws once _binding has
     * been nulled.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentHistoricServiceBinding.inflate(layoutInflater, container, false)
        setToolbar(binding.root.findViewById<Toolbar>(R.id.base_toolbar), getString(R.string.historic), false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val linearLayoutManager = LinearLayoutManager(context)
        binding.fragmentHistoricRecyclerView.setHasFixedSize(true)
        binding.fragmentHistoricRecyclerView.layoutManager = linearLayoutManager
        setupRecyclerScrollListener(linearLayoutManager)
        setViewObserver()
        setScrollViewControl()
        setProgressManagerStatusView(binding.fragmentHistoricRoot)
        // The first request is issued last, after the observers and the status view it reports
        // into are set up.
        getFirebaseToken { loadApiStatusView() }
    }

    private val adapter: SolicitationServiceAdapter by lazy { SolicitationServiceAdapter() }
    /**
     * isLastPage stops the scroll listener from paging, and it is set once a page comes back
     * empty.
     */
    private var isLastPage = false
    /**
     * isLoading is true from when a next page is requested until serviceStream handles the
     * response.
     */
    private var isLoading = false
    private var page: Int = START_PAGE

    private fun setupRecyclerScrollListener(linearLayoutManager: LinearLayoutManager) {
        binding.fragmentHistoricRecyclerView.addOnScrollListener(object : PaginatedScrollListener(linearLayoutManager) {
            override fun isLastPage(): Boolean =
                this@HistoricServiceFragment.isLastPage
            override fun isLoading(): Boolean =
                this@HistoricServiceFragment.isLoading

            // isLoading is set first so the listener's isLoading() check blocks repeat triggers.
            // page is raised before the request, so page 1 leads to asking for page 2.
            override fun loadMoreItems() {
                this@HistoricServiceFragment.isLoading = true
                this@HistoricServiceFragment.page++
                getFirebaseToken { this@HistoricServiceFragment.loadApiWithoutProgress() }
            }
        })
    }

    private fun setViewObserver() {
        solicitationViewModel.isLoading.observe(viewLifecycleOwner, { show ->
            handleComponentVisibility(show)
        })
        solicitationViewModel.error.observe(viewLifecycleOwner, { error ->
            errorStream(error)
        })
        solicitationViewModel.service.observe(viewLifecycleOwner, { response ->
            serviceStream(response.services)
        })
    }

    private fun setScrollViewControl() {
        binding.fragmentHistoricSwipeRefresh.setOnRefreshListener { onSwipe() }
        binding.fragmentHistoricSwipeRefresh.setColorSchemeResources(
            R.color.colorPrimary,
            R.color.colorAccent,
            R.color.colorPrimaryDark
        )
    }

    private fun loadApiStatusView() {
        progressManager.progressType = ProgressManager.PROGRESS_STATUS_VIEW
        solicitationViewModel.onGetServiceAsync(page, listStatus)
    }

    /**
     * No progress overlay is shown, because paging and swiping keep the list or the swipe spinner
     * visible.
     */
    private fun loadApiWithoutProgress() {
        progressManager.progressType = ProgressManager.PROGRESS_NONE
        solicitationViewModel.onGetServiceAsync(page, listStatus)
    }

    private fun onSwipe() {
        page = START_PAGE
        isLastPage = false
        // page is already reset to START_PAGE, so the response replaces the rows instead of
        // appending them.
        Handler().post { getFirebaseToken { loadApiWithoutProgress() } }
    }

    private fun serviceStream(solicitationsList: MutableList<SolicitationService>?) {
        // The spinner and the loading flag are cleared even when the list is null. A null list
        // leaves the adapter and layout as they were.
        binding.fragmentHistoricSwipeRefresh.isRefreshing = false
        isLoading = false

        solicitationsList?.let {
            updatedList = it

            // An empty page ends paging. For example, if page 3 returns 0 items, isLastPage
            // becomes true and the rows from pages 1 and 2 stay.
            if (it.isEmpty()) {
                isLastPage = true
            }

            // Page 1, whether it comes from the first load, a swipe or a retry, replaces the rows.
            // Later pages append to them.
            if (page == START_PAGE) {
                adapter.updateList(updatedList)
            } else {
                adapter.addList(updatedList)
            }

            // The empty screen appears only when the adapter holds no rows at all, which in
            // practice means the first page was empty.
            if (adapter.itemCount < 1) {
                setEmptyLayout()
            } else {
                updateRecyclerView()
                progressManager.statusView.showDefaultLayout()
            }
        }
    }

    private fun updateRecyclerView() {
        // The adapter is attached on the first non-empty result. After that, a full data-set
        // change notification redraws it.
        if (binding.fragmentHistoricRecyclerView.adapter == null) {
            binding.fragmentHistoricRecyclerView.adapter = adapter
        } else {
            binding.fragmentHistoricRecyclerView.adapter?.notifyDataSetChanged()
        }
    }

    private fun setEmptyLayout() {
        // The retry action reloads the current page with the status-view progress.
        progressManager.setCustomStatusViewEmpty(
                ContextCompat.getDrawable(myActivity, R.drawable.il_solicitations_empty),
                R.string.no_service,
                R.string.noServiceDescription,
                R.string.update
        ) { getFirebaseToken { loadApiStatusView() } }
        progressManager.statusView.showErrorLayout()
    }

    private fun showError() {
        progressManager.setCustomStatusViewEmpty(
                ContextCompat.getDrawable(myActivity, R.drawable.ic_empty),
                R.string.error_connection,
                R.string.error_connection_server,
                R.string.connection_try_again
        ) { getFirebaseToken { loadApiStatusView() } }
        progressManager.statusView.showErrorLayout()
        // A failed request never reaches serviceStream, so the swipe spinner is stopped here.
        binding.fragmentHistoricSwipeRefresh.isRefreshing = false
    }

    private fun errorStream(error: Response<*>?) {
        // A null error gives a null code, which falls to the else branch and shows the connection
        // error.
        when (error?.code()) {
            // Unauthorized: the session is no longer valid
            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                SessionInteractor.logoutUser(myActivity)
            }
            else -> {
                showError()
            }
        }
    }

    private fun handleComponentVisibility(show: Boolean?) {
        // A null loading value is ignored and leaves the progress manager as it is.
        show?.let {
            if (it) progressManager.show() else progressManager.hide()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model's request job is cancelled before the binding is dropped.
        solicitationViewModel.onCancelJob()
        _binding = null
        // A new view loads the list again from the first page, which replaces the rows.
        page = START_PAGE
        isLastPage = false
        isLoading = false
    }

    companion object {
        const val STATUS_SERVICE_CLOSED = "CLOSED"
        const val STATUS_SERVICE_CANCELLED = "CANCELLED"

        const val START_PAGE = 1
    }
}
