/*
 * Shows one balance summary, chosen by the "balanceId" intent extra, as a period header, two
 * payment lines, a total and a list of service costs. onCreate builds the view, the status view
 * and the list, and onStart subscribes to the view model's balance, loading and error LiveData
 * before asking for the balance. Each balance result goes through balanceStream, which fills the
 * texts and the adapter or falls back to the empty layout. Swipe refresh, paging and the retry
 * buttons all reach loadApiStatusView through getFirebaseToken, which fetches the same balance
 * again.
 */
package br.com.evrovia.company.activities.balance

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.evrovia.company.R
import br.com.evrovia.company.activities.base.ActivityBase
import br.com.evrovia.company.api.viewModel.financial.BalanceViewModel
import br.com.evrovia.company.databinding.ActivityBalanceBinding
import br.com.evrovia.company.pojo.Balance
import br.com.evrovia.company.shared.ServiceCostsAdapter
import br.com.evrovia.company.utils.PaginatedScrollListener
import br.com.evrovia.company.utils.progressManager.ProgressManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

class BalanceActivity : ActivityBase() {

    private val viewModel: BalanceViewModel by viewModel()
    private val adapter : ServiceCostsAdapter by lazy { ServiceCostsAdapter() }

    private lateinit var binding: ActivityBalanceBinding

    private var balanceId:Int = 0
    /**
     * Shared by loadingStream and the scroll listener, so paging does not start another request
     * while one is running.
     */
    var isLoading:Boolean = false



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBalanceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // If the extra is absent, -1 is kept and passed on to getBalance.
        balanceId = intent.getIntExtra("balanceId",-1)


        progressManager = ProgressManager(this, ProgressManager.PROGRESS_STATUS_VIEW)
        progressManager.setRecipientLayoutToStatusView(binding.activityBalanceRoot)
        val linearLayoutManager = LinearLayoutManager(this)

        binding.activityBalanceRecyclerView.setHasFixedSize(true)
        binding.activityBalanceRecyclerView.layoutManager = linearLayoutManager
        setupRecyclerScrollListener(linearLayoutManager)

        binding.activityBalanceSwipeRefresh.setOnRefreshListener { onSwipe() }
        binding.activityBalanceSwipeRefresh.setColorSchemeResources(R.color.colorPrimary,R.color.colorAccent,R.color.colorPrimaryDark)

    }

    override fun onStart() {
        super.onStart()
        viewModel.balance.observe(this) { balanceStream(it) }
        viewModel.isLoading.observe(this) { loadingStream(it) }
        viewModel.error.observe(this) { setErrorLayout() }
        // Called only after the observers are attached, so the result of this request reaches
        // balanceStream.
        viewModel.getBalance(balanceId)
    }



    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    private fun balanceStream(balance: Balance?){


        val dateFormat = SimpleDateFormat("dd/MM/yyyy",Locale("pt","BR"))
        val titleDateFormat = SimpleDateFormat("yyyy - MMMM",Locale("pt","BR"))

        try {
            // The deprecated Date constructor takes years since 1900 and a zero-based month, as
            // the getters return them, so this builds the 15th of the payment month: a payment
            // date of 03/04/2024 gives 15/04/2024.
            val date = Date(balance?.balance?.parsedPaymentDate!!.year,balance.balance.parsedPaymentDate!!.month,15)

            val paymentDate2 = dateFormat.format(balance.balance.parsedPaymentDate!!)
            val paymentDate1 = dateFormat.format(date)
            val periodStart = dateFormat.format(balance.balance.parsedPeriodStart!!)
            val periodEnd = dateFormat.format(balance.balance.parsedPeriodEnd!!)
            // With the pt-BR locale, "yyyy - MMMM" turns a period end of 31/03/2024 into "2024 -
            // março" for the window title.
            val periodEndTitle = titleDateFormat.format(balance.balance.parsedPeriodEnd!!)

            binding.activityBalanceTxtPeriod.text = getString(R.string.balancePeriod,periodStart,periodEnd)
            binding.activityBalanceTxtPayment1.text = getString(R.string.balancePaymentInfo,paymentDate1,balance.balance.paymentCurrency)
            binding.activityBalanceTxtPayment2.text = getString(R.string.balancePaymentInfo,paymentDate2,balance.balance.paymentCurrency)

            title = getString(R.string.balanceSummaryTitle,periodEndTitle)
        }catch (e: Exception){
            // A malformed date (ParseException) or a missing one (the !! above) skips the dates.

            e.printStackTrace()
        }

        // This sits outside the try, so the total is set even when the date fields fail.
        binding.activityBalanceTxtSum.text = getString(R.string.balanceTotalSum,balance?.balance?.totalCurrency)

        // An empty cost list, or no balance at all, shows the empty status view instead of the list.
        if (balance?.serviceCosts.isNullOrEmpty())
            setEmptyLayout()
        else {
            // Here balance is non-null, because isNullOrEmpty returned false for it.
            adapter.updateList(balance!!.serviceCosts)
            binding.activityBalanceRecyclerView.adapter = adapter
            progressManager.statusView.showDefaultLayout()
        }
    }

    private fun onSwipe(){
        // Handler() binds to this thread's looper, so the token request runs on a later pass of
        // the loop, not inside the refresh callback.
        Handler().post { getFirebaseToken(this::loadApiStatusView) }
    }

    private fun loadingStream(loading: Boolean?){
        // A null value throws here; only true or false are expected from the view model.
        isLoading = loading!!

        when {
            loading -> binding.activityBalanceProgressBar.visibility = View.VISIBLE
            // Ending a load also stops the swipe-refresh spinner, which would otherwise keep
            // spinning after a pull.
            !loading -> { binding.activityBalanceProgressBar.visibility = View.GONE
                binding.activityBalanceSwipeRefresh.isRefreshing = false }
        }
    }

    public fun loadApiStatusView(){
        // Resets the progress type to the status view before the new request.
        progressManager.progressType = ProgressManager.PROGRESS_STATUS_VIEW
        viewModel.getBalance(balanceId)
    }

    //Define the empty layout
    private fun setEmptyLayout() {

        // The empty illustration and texts go into the custom status view, and showErrorLayout
        // then displays that content; its button retries the request.
        progressManager.setCustomStatusViewEmpty(ContextCompat.getDrawable(this,R.drawable.il_empty_financial),
            R.string.no_service,
            R.string.noFinancialDescription,
            R.string.update) { getFirebaseToken(this::loadApiStatusView) }
        progressManager.statusView.showErrorLayout()
    }

    private fun setErrorLayout() {
        progressManager.setCustomStatusViewEmpty(ContextCompat.getDrawable(this, R.drawable.ic_empty),
            R.string.error_connection,
            R.string.error_connection_server,
            R.string.connection_try_again) { getFirebaseToken(this::loadApiStatusView) }
        progressManager.statusView.showErrorLayout()
    }

    //Set the recyclerView event for the Load More Items
    private fun setupRecyclerScrollListener(linearLayoutManager: LinearLayoutManager){

        binding.activityBalanceRecyclerView.addOnScrollListener(object : PaginatedScrollListener(linearLayoutManager) {
            // The listener always reports the last page, and it shares the activity's isLoading
            // flag.
            override fun isLastPage(): Boolean { return true }
            override fun isLoading(): Boolean { return isLoading }

            override fun loadMoreItems() {
                isLoading = true
                getFirebaseToken(this@BalanceActivity::loadApiStatusView)
            }
        })
    }
}
