/*
 * Runs the contractor's main screen: a bottom navigation that swaps fragments in one frame, a
 * bound location-updates service, and two Firebase Realtime Database listeners under the
 * contractor's uid. The service-node listener picks which home fragment is shown and arms a
 * proximity notification toward the destination. The offer-node listener opens an offer dialog,
 * and an accepted result is sent through SolicitationViewModel. Both view models report loading,
 * errors and results through LiveData observed in setViewObservable, and those handlers set the
 * session's turned-on flag and start location updates. The service is bound in onStart and unbound
 * in onStop, while the database listeners stay from the first onStart that has a user until
 * onDestroy.
 */
package br.com.evrovia.company.activities.main

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import br.com.evrovia.company.R
import br.com.evrovia.company.activities.base.ActivityFragmentBase
import br.com.evrovia.company.activities.dialog.ServiceFinishDialogActivity
import br.com.evrovia.company.activities.dialog.ServiceOfferDialogActivity
import br.com.evrovia.company.activities.main.financial.FinancialListFragment
import br.com.evrovia.company.activities.main.historic.HistoricServiceFragment
import br.com.evrovia.company.activities.main.home.HomeActivateServiceFragment
import br.com.evrovia.company.activities.main.home.HomeMapServiceFragment
import br.com.evrovia.company.activities.main.profile.ProfileFragment
import br.com.evrovia.company.activities.main.solicitations.SolicitationsFragment
import br.com.evrovia.company.api.retrofitConfig.BaseClient
import br.com.evrovia.company.api.retrofitConfig.ErrorParser
import br.com.evrovia.company.api.viewModel.solicitation.SolicitationViewModel
import br.com.evrovia.company.api.viewModel.userModel.UserVerificationViewModel
import br.com.evrovia.company.databinding.ActivityMainBinding
import br.com.evrovia.company.helper.DialogMessageHelper
import br.com.evrovia.company.helper.ImageViewHelper
import br.com.evrovia.company.helper.PermissionHelpers
import br.com.evrovia.company.pojo.AppVersion
import br.com.evrovia.company.pojo.DeviceToken
import br.com.evrovia.company.pojo.SolicitationService
import br.com.evrovia.company.pojo.User
import br.com.evrovia.company.pojo.firebase.DataSolicitationOffer
import br.com.evrovia.company.pojo.firebase.DataSolicitationService
import br.com.evrovia.company.services.LocationUpdatesService
import br.com.evrovia.company.utils.FirebaseChannel
import br.com.evrovia.company.utils.NotificationUtils
import br.com.evrovia.company.utils.SessionInteractor

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging

import org.koin.androidx.viewmodel.ext.android.viewModel

import retrofit2.Response
import java.net.HttpURLConnection

/**
 * Implements the callbacks of the home, activate-service and solicitations fragments, so those
 * fragments reach the service, the view models and the navigation badge through this activity.
 */
class MainActivity :
    ActivityFragmentBase(),
    BottomNavigationView.OnNavigationItemSelectedListener,
    HomeMapServiceFragment.OnHomeFragmentInteractionListener,
    HomeActivateServiceFragment.OnTurnOnFragmentInteractionListener,
    SolicitationsFragment.OnCountSolicitationInteractionListener {
    /**
     * Set only by onServiceConnected and cleared by onStop's unbind or onServiceDisconnected, so
     * unbindService runs only for a connection that was actually established.
     */
    private var mBound: Boolean = false
    /**
     * Null until the first connection; every call goes through ?., so a call made before the
     * binding completes does nothing.
     */
    private var mService: LocationUpdatesService? = null
    private lateinit var binding: ActivityMainBinding
    private lateinit var solicitationsFragment: SolicitationsFragment
    private lateinit var homeActivateServiceFragment: HomeActivateServiceFragment
    private lateinit var homeMapServiceFragment: HomeMapServiceFragment
    private lateinit var financialListFragment: FinancialListFragment
    private lateinit var historicServiceFragment: HistoricServiceFragment
    private lateinit var profileFragment: ProfileFragment
    /**
     * The fragment the home tab shows. It starts as the activate fragment and is switched to the
     * map fragment by the service listener or a successful acceptance.
     */
    private lateinit var currentHomeFragment: Fragment
    private lateinit var serviceConnection: ServiceConnection
    /**
     * Id of the last selected tab, 0 before any selection; onBackPressed compares it with the home
     * id.
     */
    private var selectedMenuId = 0
    private var currentSolicitationReference: DatabaseReference? = null
    private var solicitationOfferReference: DatabaseReference? = null
    private var solicitationOfferListener: ValueEventListener? = null
    private var currentSolicitationListener: ValueEventListener? = null
    /**
     * True between onStart and onStop; an offer that changes outside that window opens no dialog.
     */
    private var isActivityVisible = false
    private var user: User? = null
    /**
     * Last non-null snapshot of the service node; the cancel and finish buttons read its id and
     * solicitation type.
     */
    private var currentSolicitationService: DataSolicitationService? = null
    /**
     * Service details fetched from the API for the current service; the QR code dialog reads its
     * first form.
     */
    private var solicitationService: SolicitationService? = null
    /**
     * Read once in onCreate; it gates binding the service, requesting updates and the settings
     * dialog in onTurnOnLocation.
     */
    private var requestPermissionLocation = false

    /**
     * Koin creates these lazily, scoped to this activity, on their first use.
     */
    private val userViewVerificationViewModel: UserVerificationViewModel by viewModel()
    private val solicitationViewModel: SolicitationViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Whether the location permission was granted
        requestPermissionLocation = SessionInteractor.getRequestPermission(this)
        // Fragments are created before the observers are attached, because the observer handlers
        // call into the home fragments.
        setupFragments()
        // The connection object must exist before onStart binds with it.
        setupServiceConnection()
        setViewObservable()
    }

    /**
     * Only the two home fragments are passed to addControlFragment here; the other tabs reach the
     * frame through manualControlFragment when selected.
     */
    private fun setupFragments() {
        homeActivateServiceFragment = HomeActivateServiceFragment()
        homeMapServiceFragment = HomeMapServiceFragment()
        currentHomeFragment = homeActivateServiceFragment
        solicitationsFragment = SolicitationsFragment()
        financialListFragment = FinancialListFragment()
        historicServiceFragment = HistoricServiceFragment()
        profileFragment = ProfileFragment()

        addControlFragment(homeActivateServiceFragment)
        addControlFragment(homeMapServiceFragment)
    }

    private fun setupFirebaseChild() {
        // The listeners outlive onStop, so a later onStart must not add a second pair; onDestroy
        // removes them.
        if (currentSolicitationReference != null) return
        // The user is read from the session each time this setup runs, not cached from onCreate.
        user = SessionInteractor.getUser(this)
        // Without a uid no reference is stored, so the guard above lets a later onStart try again.
        val uid = user?.uid ?: return
        // For uid abc this is contractors/abc/service; the offer reference below is
        // contractors/abc/solicitation_offer.
        currentSolicitationReference = Firebase.database.reference
            .child(FIREBASE_CHILD_CONTRACTORS)
            .child(uid)
            .child(FIREBASE_CHILD_SERVICE)
        solicitationOfferReference = Firebase.database.reference
            .child(FIREBASE_CHILD_CONTRACTORS)
            .child(uid)
            .child(FIREBASE_CHILD_OFFER)

        // Value listeners fire once with the current value when attached and again on every
        // change; an empty node yields null, which openDialogSolicitationOffer ignores.
        val solicitationOfferListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val solicitationOffer = dataSnapshot
                    .getValue(object : GenericTypeIndicator<DataSolicitationOffer>() {})
                openDialogSolicitationOffer(solicitationOffer)
            }

            override fun onCancelled(databaseError: DatabaseError) {}
        }

        val currentSolicitationListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val data = dataSnapshot.getValue(object : GenericTypeIndicator<DataSolicitationService>() {})

                // A non-null value means the contractor has an active service, so the map fragment
                // takes over the home tab.
                if (data != null) {
                    currentSolicitationService = data
                    homeMapServiceFragment.setServiceSolicitation(data)
                    // The details arrive later through the solicitationService LiveData into
                    // setSolicitationService.
                    solicitationViewModel.onGetSolicitationServiceAsync(data.id!!)
                    currentHomeFragment = homeMapServiceFragment
                    setFragmentHome()
                    // Notify solicitation service close to destiny
                    val locationDestiny = data.solicitation
                    // Any earlier trigger is stopped first, so each snapshot replaces the alert
                    // rather than adding one; if either destination coordinate is missing, none is
                    // armed.
                    mService?.stopNotificationTrigger()
                    if (locationDestiny?.location_destiny_lat != null && locationDestiny.location_destiny_lng != null) {
                        mService?.startNotificationTrigger(
                            locationDestiny.location_destiny_lat!!,
                            locationDestiny.location_destiny_lng!!
                        ) { notifyDestinyProximity() }
                    }
                } else {
                    // The service node was cleared: the alert is dropped and the home tab goes
                    // back to the activate fragment.
                    mService?.stopNotificationTrigger()
                    currentHomeFragment = homeActivateServiceFragment
                    setFragmentHome()
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {}
        }
        // addValueEventListener returns the listener it was given, kept so onDestroy can remove
        // it.
        this.solicitationOfferListener = solicitationOfferReference?.addValueEventListener(solicitationOfferListener)
        this.currentSolicitationListener = currentSolicitationReference?.addValueEventListener(currentSolicitationListener)
    }

    private fun setupServiceConnection() {
        // The same connection object is reused for every bind and unbind pair across starts and
        // stops.
        serviceConnection = object : ServiceConnection {
            override fun onServiceDisconnected(name: ComponentName?) {
                mService = null
                mBound = false
            }

            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                // The cast holds only for the in-process LocationUpdatesService binder.
                val binder = service as LocationUpdatesService.LocalBinder
                mService = binder.service
                mBound = true
                // Check that user is turn on now, get location updates
                if (requestPermissionLocation && SessionInteractor.isUserTurnOn(this@MainActivity)) {
                    mService?.requestLocationUpdates()
                }
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The listener is set before selecting home, so the selection runs
        // onNavigationItemSelected and shows currentHomeFragment.
        binding.activityMainNavigation.setOnNavigationItemSelectedListener(this)
        binding.activityMainNavigation.selectedItemId = R.id.menuBottomNavigationHome
        // The app version check is passed to getFirebaseToken to run as its callback.
        getFirebaseToken(::onVerifyAppVersionAsync)
    }

    /**
     * Uses the fixed notification id 0, so a repeated proximity alert replaces the earlier one
     * instead of stacking; tapping it opens this activity.
     */
    private fun notifyDestinyProximity() {
        val intent = Intent(this, MainActivity::class.java)
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(
            0,
            NotificationUtils.buildNotification(
                this,
                intent,
                FirebaseChannel().CHANNEL_ID,
                getString(R.string.solicitationCloseTitle),
                getString(R.string.solicitationCloseMessage)
            )
        )
    }

    private fun onVerifyAppVersionAsync() {
        userViewVerificationViewModel.onVerifyAppVersionAsync()
    }

    /**
     * Three gates apply: the activity is visible, the offer is non-null and the user is turned on.
     */
    private fun openDialogSolicitationOffer(solicitationOffer: DataSolicitationOffer?) {
        if (!isActivityVisible) return
        solicitationOffer?.let {
            if (SessionInteractor.isUserTurnOn(this)) {
                // The dialog's answer comes back in onActivityResult under
                // REQUEST_CODE_ACCEPT_SERVICE.
                startActivityForResult(
                    ServiceOfferDialogActivity.newIntent(this, it),
                    REQUEST_CODE_ACCEPT_SERVICE
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ACCEPT_SERVICE) {
            // Null only when no result Intent came back, which the check below skips; a missing
            // extra reads as 0.
            val solicitationOfferId = data?.getIntExtra("EXTRA_ID", 0)

            setProgressManagerDialog()
            getFirebaseToken {
                if (solicitationOfferId != null) {
                    onSetSolicitationOffer(solicitationOfferId)
                }
            }
        }
    }

    private fun setFragmentHome() {
        // The navigation is changed only while started (a dialog activity on top only pauses this
        // one). Otherwise currentHomeFragment is still updated, and the next selection of the home
        // tab shows it.
        if (this@MainActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            selectedMenuId = R.id.menuBottomNavigationHome
            binding.activityMainNavigation.selectedItemId = R.id.menuBottomNavigationHome
        }
    }

    /**
     * The observers are tied to this activity's lifecycle, so values are delivered only while it
     * is at least started.
     */
    private fun setViewObservable() {
        userViewVerificationViewModel.isLoading.observe(this) { handleComponentVisibility(it) }
        solicitationViewModel.isLoading.observe(this) { handleComponentVisibility(it) }

        userViewVerificationViewModel.error.observe(this) { handleComponentsError(it) }
        // Solicitation errors only show a message or log out, while verification errors also turn
        // the user off.
        solicitationViewModel.error.observe(this) { handleComponentsSolicitationError(it) }

        userViewVerificationViewModel.userVerificationResult.observe(this) {
            handleComponentsResult(it)
        }

        userViewVerificationViewModel.appVersionResult.observe(this) {
            handleComponentsAppVersion(it)
        }

        // Any value from currentSolicitation counts as a successful acceptance; the payload is not
        // read.
        solicitationViewModel.currentSolicitation.observe(this) {
            handleSolicitationResult()
        }

        solicitationViewModel.solicitationService.observe(this) { setSolicitationService(it) }
    }

    private fun setSolicitationService(solicitationServiceApi: SolicitationService) {
        solicitationService = solicitationServiceApi
    }

    private fun handleComponentsAppVersion(appVersion: AppVersion?) {
        if (appVersion != null) {
            homeActivateServiceFragment.setContentVisibleVersion(appVersion)
        }
    }

    /**
     * The map fragment is shown at once, without waiting for the Firebase service node to change.
     */
    private fun handleSolicitationResult() {
        Toast.makeText(this, getString(R.string.solicitationSendSuccess), Toast.LENGTH_SHORT).show()
        currentHomeFragment = homeMapServiceFragment
        setFragmentHome()
    }

    private fun handleComponentsResult(user: User?) {
        // The account type returned by verification decides: company turns the user on and starts
        // updates, user turns them off with a message, and any other value or null does nothing.
        when (user?.type) {
            "company" -> {
                onUpdateLocation(isTurnOn = true)
                // If the service is not bound yet, nothing starts here; onServiceConnected
                // requests updates later when the flag and permission allow.
                mService?.requestLocationUpdates()
            }
            "user" -> {
                onUpdateLocation(isTurnOn = false)
                Toast.makeText(
                    this,
                    getString(R.string.authentication_failure_company),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * A null loading value leaves the progress dialog as it is.
     */
    private fun handleComponentVisibility(showProgress: Boolean?) {
        when (showProgress) {
            true -> progressManager.show()
            false -> progressManager.hide()
            else -> {}
        }
    }

    private fun handleComponentsError(error: Response<*>?) {
        // A 401 logs the user out, and every verification error also turns the user off with the
        // unexpected-error toast.
        if (error?.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            SessionInteractor.logoutUser(this)
        }
        onUpdateLocation(isTurnOn = false, hasError = true)
    }

    private fun handleComponentsSolicitationError(error: Response<*>?) {
        // A 401 logs the user out; otherwise the toast shows the server's parsed error text, or
        // the connection error text when parsing yields none.
        when (error?.code()) {
            HttpURLConnection.HTTP_UNAUTHORIZED ->
                SessionInteractor.logoutUser(this)
            else -> Toast.makeText(
                this,
                ErrorParser.parse(BaseClient.getApi(), error)?.error
                    ?: getText(R.string.error_connection_server),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * The flag is saved to the session first, and then the activate fragment is asked to recolor
     * its button.
     */
    private fun onUpdateLocation(isTurnOn: Boolean, hasError: Boolean = false) {
        SessionInteractor.setUserTurnOn(this, isTurnOn)
        homeActivateServiceFragment.setColorButton()
        if (hasError) {
            Toast.makeText(this, getText(R.string.unexpectedError), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onStart() {
        super.onStart()
        isActivityVisible = true

        // Without the permission flag no binding is made, so mService stays as it was.
        if (requestPermissionLocation) {
            val localIntent = Intent(this, LocationUpdatesService::class.java)
            bindService(localIntent, serviceConnection, Context.BIND_AUTO_CREATE)

            // Check that user is turn on, get location updates
            if (SessionInteractor.isUserTurnOn(this)) {
                mService?.requestLocationUpdates()
            }
        }

        // Check user in firebase solicitation
        setupFirebaseChild()
    }

    override fun onStop() {
        isActivityVisible = false
        // A bind that has not yet connected leaves mBound false, so no unbind is attempted for it
        // here.
        if (mBound) {
            unbindService(serviceConnection)
            mBound = false
        }
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending view-model jobs are cancelled along with the activity.
        solicitationViewModel.onCancelJob()
        userViewVerificationViewModel.onCancelJob()
        // The database listeners end with the activity, so no callback reaches it after this.
        solicitationOfferListener?.let { solicitationOfferReference?.removeEventListener(it) }
        currentSolicitationListener?.let { currentSolicitationReference?.removeEventListener(it) }
    }

    /**
     * Always returns true, so the tapped tab is shown as selected; an id with no branch updates
     * selectedMenuId but switches no fragment.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        selectedMenuId = item.itemId
        when (item.itemId) {
            R.id.menuBottomNavigationHome -> {
                manualControlFragment(currentHomeFragment)
            }
            R.id.menuBottomNavigationSolicitations -> {
                manualControlFragment(solicitationsFragment)
            }
            R.id.menuBottomNavigationFinancial -> {
                manualControlFragment(financialListFragment)
            }
            R.id.menuBottomNavigationProfile -> {
                manualControlFragment(profileFragment)
            }
        }
        return true
    }

    override fun onBackPressed() {
        // Back from another tab returns to home first; only from home does it leave the activity.
        if (selectedMenuId == R.id.menuBottomNavigationHome) {
            super.onBackPressed()
        } else {
            binding.activityMainNavigation.selectedItemId = R.id.menuBottomNavigationHome
        }
    }

    /**
     * isTurnOn is the current state: false means the user asks to go on, which is checked through
     * the API and ends in handleComponentsResult; true means going off, done locally with updates
     * removed.
     */
    override fun onTurnOnLocation(isTurnOn: Boolean) {
        if (requestPermissionLocation) {
            if (!isTurnOn) {
                getFirebaseToken(::onCheckUserApi)
            }
            if (isTurnOn) {
                onUpdateLocation(false)
                mService?.removeLocationUpdates()
            }
        } else {
            // Without the permission, a dialog offers the app settings instead, whatever the
            // requested state.
            AlertDialog.Builder(this)
                .setTitle(R.string.alert_heads_up)
                .setMessage(R.string.permission_location_denied_message)
                .setCancelable(true)
                .setPositiveButton(getString(R.string.alert_yes)) { _, _ ->
                    PermissionHelpers.openAppSettings(this, this.packageName)
                }
                .setNegativeButton(
                    getString(R.string.alert_no)
                ) { dialog, _ -> dialog.dismiss() }
                .create()
                .apply {
                    setCanceledOnTouchOutside(false)
                    show()
                }
        }

        // On a request to go on, the FCM token is also fetched, saved to the session and sent to
        // the server, even when the permission is missing.
        if (!isTurnOn) {
            FirebaseMessaging.getInstance().token
                .addOnSuccessListener { deviceToken ->
                    if (deviceToken != null) {
                        val device = DeviceToken(deviceToken)
                        SessionInteractor.setFCMToken(this, deviceToken)
                        userViewVerificationViewModel.sendDeviceIdAsync(device)
                    }
                }
        }
    }

    /**
     * Opens the finish dialog with the current service id and type, the delete warning text and
     * the SERVICE_CANCEL tag.
     */
    override fun onClickCancelSolicitation() {
        startActivity(
            ServiceFinishDialogActivity.newIntent(
                this,
                currentSolicitationService?.id!!,
                getString(R.string.alertDeleteService),
                "SERVICE_CANCEL",
                currentSolicitationService?.solicitation?.type!!
            )
        )
    }

    /**
     * Uses the same arguments as cancel, except for the SERVICE_FINISH tag and the message.
     */
    override fun onClickFinishSolicitation() {
        startActivity(
            ServiceFinishDialogActivity.newIntent(
                this,
                currentSolicitationService?.id!!,
                "",
                "SERVICE_FINISH",
                currentSolicitationService?.solicitation?.type!!
            )
        )
    }

    override fun onClickQRCodeSolicitation() {
        // Shown only after the API details have arrived and include at least one form; the image
        // loads the first form's signatureSlug inside a dialog whose button dismisses it.
        solicitationService?.let {
            if (!it.listServiceForm.isNullOrEmpty()) {
                val contentConstraint = onCreateConstraintLayout(this)
                val imageView = onCreateImageView(this)

                contentConstraint.addView(imageView)
                setConstraintImageView(contentConstraint, imageView)
                ImageViewHelper.loadImage(
                    imageView,
                    it.listServiceForm!![0].signatureSlug
                )
                DialogMessageHelper.with(this)
                    .setQRCodeCustomDialog(this, contentConstraint) { dialog, _ ->
                        dialog.dismiss()
                    }
            }
        }
    }

    private fun onSetSolicitationOffer(solicitationOfferId: Int) {
        solicitationViewModel.acceptSolicitationOfferAsync(solicitationOfferId)
    }

    /**
     * The frame the base class places the tab fragments in.
     */
    override val frameActivityId: Int get() {
        return R.id.activityMainFrameLayout
    }

    private fun onCheckUserApi() {
        userViewVerificationViewModel.onCheckUser()
    }

    /**
     * Called with the count from the solicitations fragment: 3 shows a badge reading 3, while 0 or
     * less removes the badge.
     */
    override fun onSolicitationNotificationBadge(count: Int) {
        if (count >= 1) {
            binding.activityMainNavigation.getOrCreateBadge(
                R.id.menuBottomNavigationSolicitations
            ).number = count
        } else {
            binding.activityMainNavigation.removeBadge(
                R.id.menuBottomNavigationSolicitations
            )
        }
    }

    /**
     * The Firebase constants are path segments under the database root, joined with the
     * contractor's uid.
     */
    companion object {
        const val FIREBASE_CHILD_CONTRACTORS = "contractors"
        const val FIREBASE_CHILD_OFFER = "solicitation_offer"
        const val FIREBASE_CHILD_PRESENCE = "online"
        const val FIREBASE_CHILD_SERVICE = "service"
        private const val BOTTOM_NAVIGATION_HOME = 0x00
        const val REQUEST_CODE_ACCEPT_SERVICE = 4598
    }
}
