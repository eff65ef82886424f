/*
 * Decides which screen the app opens at launch, hands off to it, and times the splash with a
 * performance tracker. onCreate registers observers for GDPR data, licence status and the
 * beta-transition state. The beta state either shows a blocking dialog or runs
 * checkSessionAndProceed, which routes to auth, to a licence check or to the start screen. A
 * revision presenter loads revisions on every resume, and its success or failure callback picks
 * the main or auth screen. Dialog buttons and activity results arrive by request code, and every
 * route that leaves this screen goes through launchScreen, which starts the next activity and
 * finishes this one.
 */
package ru.pelraro.cloud.ui.views

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import accesscontrol.AccessControlAnalytics
import java.net.HttpURLConnection
import javax.inject.Inject
import ru.pelraro.cloud.analytics.AccountAnalytics
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.FaceRecognitionAnalytics
import ru.pelraro.cloud.analytics.performance.CloudMetrics
import ru.pelraro.cloud.analytics.performance.CloudPerformance
import ru.pelraro.cloud.authorization.AuthHelper
import ru.pelraro.cloud.beta.BetaTransitionState
import ru.pelraro.cloud.beta.BetaTransitionViewModel
import ru.pelraro.cloud.feature.license.LicenseAgreementDialog
import ru.pelraro.cloud.feature.license.data.LicenseAgreeRequest
import ru.pelraro.cloud.feature.license.data.LicenseAgreementStatus
import ru.pelraro.cloud.feature.license.data.datasource.GdprData
import ru.pelraro.cloud.feature.license.presentation.LicenceViewModel
import ru.pelraro.cloud.library.extensions.context.deviceId
import ru.pelraro.cloud.library.utils.locators.CloudLocator
import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision
import ru.pelraro.cloud.net.exceptions.RequestException
import ru.pelraro.cloud.promo.trial.TariffManagerV2
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.service.gdpr.LicenceType
import ru.pelraro.cloud.service.gdpr.LicenceTypeResolver
import ru.pelraro.cloud.service.lostfiles.LostFilesWorker
import ru.pelraro.cloud.service.pushes.unauth.UnAuthPusher
import ru.pelraro.cloud.service.viewModels.DataBaseViewModel
import ru.pelraro.cloud.ssh.SslInteractor
import ru.pelraro.cloud.ui.auth.auto.AutoLoginManager
import ru.pelraro.cloud.ui.base.PresenterInjector
import ru.pelraro.cloud.ui.defrost.DefrostActivity
import ru.pelraro.cloud.ui.dialogs.DialogResultListener
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs
import ru.pelraro.cloud.utils.DirsProvider
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.OemLabelProvider
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.RemoteParamsLoader
import team.vk.cloud.core.perfomance.TimeTracker
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

class SplashActivity : HiltSplashActivityBase(), DialogResultListener, RevisionView {
    companion object {
        /**
         * Key under which onCreate looks up a presenter id in the saved-state bundle; when there
         * is no saved state the id falls back to -1.
         */
        private val SAVED_STATE_KEY = SplashActivity::class.java.name + "b001"
    }

    /**
     * Measures CloudMetrics.SplashTime from onCreate until launchScreen. Paths that wait on a
     * dialog or send the user to auth set it to null first, so launchScreen's stop() has nothing
     * to stop and that run is not recorded by it.
     */
    private var splashTracker: TimeTracker? = null
    /**
     * Started only when checkSessionAndProceed sends a licence request, and stopped and cleared in
     * handleLicenseResponse when the answer comes back.
     */
    private var licenseRequestTracker: TimeTracker? = null
    private var skipBackNavigation = false
    private var skipForwardNavigation = false

    @Inject
    lateinit var oemLabelProvider: OemLabelProvider

    @Inject
    lateinit var dirsProvider: DirsProvider

    @Inject
    lateinit var unAuthPusher: UnAuthPusher

    /**
     * Set through setPresenter; onDestroy releases it through PresenterInjector only when the
     * activity is finishing.
     */
    private var presenter: RevisionPresenter? = null
    /**
     * Makes onPresenterAttached run at most once per activity instance, however often setPresenter
     * is called.
     */
    private var presenterAttached = false

    private val licenceViewModel: LicenceViewModel by viewModels()
    private val dataBaseViewModel: DataBaseViewModel by viewModels()
    private val betaTransitionViewModel: BetaTransitionViewModel by viewModels()
    private val splashViewModel: SplashViewModel by viewModels()

    val appContext: Context
        get() = application

    override fun onCreate(savedInstanceState: Bundle?) {
        // The tracker is created and started before super.onCreate, so the measured time includes
        // the base class's own setup.
        splashTracker = CloudPerformance.newTimeTracker(CloudMetrics.SplashTime)
        splashTracker?.start()
        SslInteractor.instance.warmUp(this)
        CloudLogger.cLogD(clazz = SplashActivity::class.java) { "onCreate: start" }
        clearVpnSuspension()
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        WindowCompat.getInsetsController(window, window.decorView)
            .hide(WindowInsetsCompat.Type.systemBars())

        Analytics.getInstance().scheduleFirstTimeEvent("mail_first_open")
        // Each observer ends in either a licence dialog or launchScreen; these two handlers are
        // the only places the view-model results are consumed.
        licenceViewModel.gdprData.observe(this) { data ->
            handleGdprResult(data)
        }
        licenceViewModel.licenceData.observe(this) { response ->
            handleLicenseResponse(response)
        }
        FileUtils.createNoMediaFiles(dirsProvider)
        // A fresh start has no saved state, so -1 is passed to linkViewToPresenter.
        val presenterId: Long = savedInstanceState?.getLong(SAVED_STATE_KEY) ?: -1
        PresenterInjector.getInstance().linkViewToPresenter(presenterId, this)
        // A null pair means no result yet, so nothing happens. A pair with a null half means there
        // is no beta dialog to show, so startup goes on to the session check. Otherwise a dialog
        // blocks startup, and its buttons are handled in onNegativeButton and
        // onPositiveButton.
        betaTransitionViewModel.stateLiveData.observe(this) { pair ->
            if (pair != null) {
                val (dialogInfo, status) = pair
                if (dialogInfo == null || status == null) {
                    checkSessionAndProceed()
                } else {
                    // A dialog waits for the user, so the tracker is dropped and this launch is
                    // left out of SplashTime.
                    splashTracker = null
                    val mandatory = status.dogfoodingForce
                    // 127 marks a mandatory transition and 126 an optional one; onNegativeButton
                    // and onPositiveButton branch on these codes. The transition URL travels in
                    // the dialog's bundle and is read back in onPositiveButton.
                    val requestCode = if (mandatory) 127 else 126
                    GeneralDialogs.DEFAULT.createTwoButtonDialogActivity(
                        this@SplashActivity,
                        "",
                        dialogInfo.mainText,
                        dialogInfo.okButtonText,
                        dialogInfo.skipButtonText,
                        requestCode,
                        bundleOf(
                            "param_key_dogfooding_url" to dialogInfo.transitionUrl
                        ),
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // On a configuration change isFinishing is false, so the presenter survives for the
        // recreated activity; only a finishing activity destroys it.
        if (isFinishing) {
            PresenterInjector.getInstance().destroyPresenter(presenter)
            presenter = null
        }
    }

    override fun onPause() {
        super.onPause()
        // Passing isChangingConfigurations lets the presenter tell a recreation pause from a real
        // one.
        presenter?.pauseUpdate(isChangingConfigurations)
    }

    override fun onResume() {
        super.onResume()
        presenter?.resumeUpdate()
        // Revision loading restarts on every resume; its result arrives in onRevisionLoaded or
        // onRevisionFailed, and each of these launches the next screen.
        presenter?.loadRevisions()
    }

    override fun onListItemSelected(requestCode: Int, data: Bundle, tag: String): Boolean {
        return false
    }

    override fun onDialogResult(requestCode: Int, resultCode: Int, data: Bundle): Boolean {
        return false
    }

    override fun isFrozenCheckEnabled(): Boolean = skipBackNavigation

    override val isVpnDetectionEnabled: Boolean get() = skipForwardNavigation

    override fun onNegativeButton(requestCode: Int, data: Bundle): Boolean {
        // 124 and 125 both reject the licence, log out and open auth. 126 declines an optional
        // beta and continues normal startup. 127 declines a mandatory one and only finishes this
        // activity, with no next screen started.
        return when (requestCode) {
            124 -> rejectLicense()
            125 -> rejectLicense()
            126 -> {
                checkSessionAndProceed()
                BetaTransitionState.onDeclined(false)
                true
            }
            127 -> {
                finish()
                BetaTransitionState.onDeclined(true)
                true
            }
            else -> false
        }
    }

    override fun onPositiveButton(requestCode: Int, data: Bundle): Boolean {
        return when (requestCode) {
            124 -> openMainScreen()
            125 -> openMainScreen()
            126, 127 -> {
                // A mandatory transition is reported as true. The activity is not finished here,
                // so the splash stays behind the opened link.
                BetaTransitionState.onAccepted(requestCode == 127)
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(data.getString("param_key_dogfooding_url"))
                    )
                )
                return true
            }
            else -> false
        }
    }

    override fun onRevisionFailed(fullCloudFilePath: String, exception: Exception) {
        // Examples: a RequestException with status 401 opens auth and sets needRelogin to true.
        // Status 200 with CE_CODE 250 does the same. Status 500 opens auth without touching the
        // flag.
        CloudLogger.cLogD(clazz = SplashActivity::class.java) { "test request fail!" }
        // Every branch below sets a class on the Intent. An HTTP_OK failure with a CE_CODE other
        // than 250 goes to the auth screen without requiring a relogin.
        var authOrMainIntent = Intent()
        if (exception is RequestException) {
            CloudLogger.cLogD(clazz = SplashActivity::class.java) { "test request fail RequestException received!" }
            when (exception.statusCode) {
                HttpURLConnection.HTTP_OK -> {
                    CloudLogger.cLogD(clazz = SplashActivity::class.java) { "test request fail HTTP_OK CE_CODE = ${exception.CE_CODE}" }
                    if (exception.CE_CODE == 250) {
                        authOrMainIntent.setClass(this, AuthHelper.getAuthActivityClass())
                        authOrMainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        Preferences.getInstance().setNeedRelogin(true)
                    } else {
                        authOrMainIntent.setClass(this, AuthHelper.getAuthActivityClass())
                        authOrMainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    }
                }
                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    CloudLogger.cLogD(clazz = SplashActivity::class.java) { "test request fail HTTP_UNAUTHORIZED" }
                    authOrMainIntent.setClass(this, AuthHelper.getAuthActivityClass())
                    authOrMainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    Preferences.getInstance().setNeedRelogin(true)
                }
                else -> {
                    authOrMainIntent.setClass(this, AuthHelper.getAuthActivityClass())
                    authOrMainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                }
            }
        } else {
            // Any other exception, such as a network error, still opens MainActivity unless stored
            // preferences mark the user as not invited or the version as outdated.
            val preferences = Preferences.getInstance()
            if (preferences.isNotInvited() || preferences.isAppVersionOutdated()) {
                CloudLogger.cLogD(clazz = SplashActivity::class.java) { "test request fail not invited or outdated" }
                authOrMainIntent.setClass(this, AuthHelper.getAuthActivityClass())
                authOrMainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                Preferences.getInstance().setNeedRelogin(true)
            } else {
                CloudLogger.cLogD(clazz = SplashActivity::class.java) { "test request fail normal start" }
                authOrMainIntent.setClass(this, MainActivity::class.java)
            }
        }
        launchScreen(authOrMainIntent)
    }

    override fun onRevisionLoaded(fullCloudFilePath: String, revision: BaseRevision) {
        CloudLogger.log(SplashActivity::class.java.name) { "onRequestSuccess: test request success!" }
        // A successful revision load clears any pending relogin flag before MainActivity opens.
        Preferences.getInstance().setNeedRelogin(false)
        val intent = Intent()
        intent.setClass(this, MainActivity::class.java)
        launchScreen(intent)
    }

    override fun onPresenterAttached(presenter: RevisionPresenter) {}

    override fun setPresenter(presenter: RevisionPresenter) {
        this.presenter = presenter
        if (!presenterAttached) {
            onPresenterAttached(presenter)
            presenterAttached = true
        }
    }

    private fun openAuthScreen() {
        CloudLogger.log(SplashActivity::class.java.name) { "onCreate: start AuthActivity" }
        val intent = Intent(this, AuthHelper.getAuthActivityClass())
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        launchScreen(intent)
    }

    private fun launchScreen(intent: Intent) {
        CloudLogger.cLogD(clazz = SplashActivity::class.java) { "openNextScreen" }
        // Every hand-off first asks the located RemoteParamsLoader to load and refreshes the
        // tariff with reason "application_visible_screen", so each next screen is preceded by both
        // calls.
        CloudLocator.fromContext(appContext)
            .getService(RemoteParamsLoader::class.java)
            .load()
        TariffManagerV2.refreshIfNeeded("application_visible_screen")
        startActivity(intent)
        // Zero enter and exit animations, together with FLAG_ACTIVITY_NO_ANIMATION on the auth
        // intents, make the switch from the splash instant.
        overridePendingTransition(0, 0)
        splashTracker?.stop()
        splashTracker = null
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish()
    }

    private fun checkSessionAndProceed() {
        val preferences = Preferences.getInstance()
        // An outdated client always leads to auth with action "a0004", even when a cookie and
        // email are stored.
        if (preferences.isAppVersionOutdated()) {
            // The outdated-version check comes before the authorization check, so even an
            // authorized user is sent to auth.
            splashTracker = null
            val intent = Intent()
            intent.setClass(this, AuthHelper.getAuthActivityClass())
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            intent.setAction("a0004")
            launchScreen(intent)
            return
        }
        // An unauthorized user never reaches the licence check; startAuthFlow hands off to the
        // view model and opens auth from its callback.
        if (!preferences.isAuthorized()) {
            splashTracker = null
            startAuthFlow()
            return
        }

        CloudLogger.log(SplashActivity::class.java.name) { "onCreate: cookie and email are available!" }

        // Auto-login is switched off, and the local database cleaned, only for a user who already
        // has a stored session.
        AutoLoginManager.autoLoginAllowed = false
        dataBaseViewModel.cleanupDB()

        CloudServiceHelper.syncAllFolders()

        if (preferences.isFaceRecognitionEnabled()) {
            FaceRecognitionAnalytics.sendFaceRecognitionStatusInfo()
        }
        AccessControlAnalytics.sendAccessControlStatusInfo()

        // Only licence types other than OTHER need a server check. Its answer arrives
        // asynchronously through licenceData in handleLicenseResponse, which then shows the dialog
        // or opens the start screen.
        if (LicenceTypeResolver.resolveLicenceType(requireContext()) != LicenceType.OTHER) {
            licenseRequestTracker = CloudPerformance.newTimeTracker(CloudMetrics.UserLaRequest)
            licenseRequestTracker?.start()
            licenceViewModel.updateLicenceState(
                LicenseAgreeRequest(requireContext().deviceId())
            )
        } else {
            // openStartScreen calls finish() through launchScreen, but finish() does not return
            // from this method, so the lost-files scheduling below still runs.
            openStartScreen(Preferences.getInstance())
        }

        // Scheduling depends only on the remote flag, not on which licence branch was taken above.
        if (RemoteParams.getInstance().isLostFilesEnabled()) {
            LostFilesWorker.schedule(applicationContext)
        }
    }

    private fun handleGdprResult(gdprResult: GdprData) {
        val preferences = Preferences.getInstance()
        // When an update is required, the same request code 124 as the licence dialog is used, so
        // accept and reject are handled by the shared 124 branches.
        if (preferences.isGdprUpdateRequired(gdprResult)) {
            splashTracker = null
            LicenseAgreementDialog.showFromActivity(
                supportFragmentManager,
                124,
                this, gdprResult
            )
        } else {
            openStartScreen(preferences)
        }
    }

    private fun handleLicenseResponse(licResponse: LicenseAgreementStatus?) {
        // The tracker is stopped before the response is inspected, so the request time is recorded
        // for accepted, not-accepted and null responses alike.
        licenseRequestTracker?.stop()
        licenseRequestTracker = null
        // A null response, or one where isNotAccepted() is false, goes straight to the start
        // screen.
        if (licResponse?.isNotAccepted() == true) {
            splashTracker = null
            // Passing null instead of GDPR data distinguishes this licence prompt from the one in
            // handleGdprResult; both use request code 124.
            LicenseAgreementDialog.showFromActivity(
                supportFragmentManager,
                124,
                this, null
            )
            return
        }
        openStartScreen(Preferences.getInstance())
    }

    private fun openStartScreen(preferences: Preferences) {
        // A frozen account goes to DefrostActivity instead of MainActivity; the true and null
        // arguments are passed as they stand.
        val intent = if (preferences.isAccountFrozen()) {
            DefrostActivity.createIntent(this, true, null)
        } else {
            createMainIntent()
        }
        launchScreen(intent)
    }

    private fun startAuthFlow() {
        // The callback subscribes the unauthorized-user pushes and then opens auth; it runs only
        // when processUnauthorizedUser invokes it.
        splashViewModel.processUnauthorizedUser {
            unAuthPusher.subscribeCheckAndSchedule()
            openAuthScreen()
        }
    }

    private fun openMainScreen(): Boolean {
        // Returns true so the button handlers report the click as consumed.
        launchScreen(createMainIntent())
        return true
    }

    private fun rejectLicense(): Boolean {
        // The user is leaving without a measured start, so the splash time is dropped before the
        // logout.
        splashTracker = null
        AccountAnalytics.sendLogoutEvent("license")
        // Logout runs before the auth screen is launched, so auth opens with the session already
        // cleared.
        CloudServiceHelper.logout()
        CloudLogger.cLogD(clazz = SplashActivity::class.java) { "start AuthActivity" }
        val intent = Intent(this, AuthHelper.getAuthActivityClass())
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        launchScreen(intent)
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 124 also arrives here as an activity result: RESULT_OK opens the main screen, and
        // any other result, including a cancel, rejects the licence and logs out.
        if (requestCode == 124) {
            if (resultCode == RESULT_OK) {
                openMainScreen()
            } else {
                rejectLicense()
            }
        }
    }

    /**
     * Plain MainActivity intent with no flags or extras, shared by openStartScreen and
     * openMainScreen.
     */
    private fun createMainIntent(): Intent =
        Intent(this, MainActivity::class.java)

}
