/*
 * Runs the account-choice login screen. It lists stored accounts, starts authentication for an
 * account that is tapped, auto-selected or passed in, and after a successful login runs the
 * licence check before it either returns a result to the calling activity or opens the main
 * screen. Launch arguments from the activity intent, or from saved state, can carry pending work:
 * an OAuth code, an account to select, an email to log in with, or a link login.
 * updateProgressView handles that work once both account and auth view models report no progress.
 * Results from AuthViewModel, ChoiceAccountViewModel and LicenceViewModel reach the screen only
 * through the observers registered in onActivityCreated. Activity results for the licence dialog
 * (124) and the auth SDK (32002) come back through onActivityResult.
 */
package ru.pelraro.cloud.ui.auth

import accountlist.Account2
import accountlist.AccountItem
import android.app.Activity
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.format.DateUtils
import android.util.Log
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.pelraro.cloud.ui.views.materialui.SpacingItemDecoration
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityResultContract
import ru.pelraro.authorizationsdk.feature.authactivity.AuthMode
import ru.pelraro.authorizationsdk.feature.authactivity.AuthReadinessGate
import ru.pelraro.authorizationsdk.feature.authactivity.GatedAuthActivityLauncher
import ru.pelraro.authorizationsdk.feature.authactivity.result.AuthResult
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.AnalyticsTracker
import ru.pelraro.cloud.analytics.LoginAnalytics
import ru.pelraro.cloud.analytics.aggregators.v2.AuthEventAggregator
import ru.pelraro.cloud.auth_problems.ui.transferaccount.TransferAccountViewModel
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo
import ru.pelraro.cloud.data.dbs.cloud.entity.MailAccountInfo
import ru.pelraro.cloud.databinding.FragmentMainAuthChoiceAccountListBinding
import ru.pelraro.cloud.feature.license.LicenseAgreementDialog
import ru.pelraro.cloud.feature.license.data.LicenseAgreeRequest
import ru.pelraro.cloud.feature.license.data.datasource.GdprData
import ru.pelraro.cloud.feature.license.presentation.LicenceViewModel
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.feature.upload.uploadsdk.RestoreAutoUploadStateToSdkUseCase
import ru.pelraro.cloud.feature.upload.uploadsdk.UpdateUploadSdkStateOnConditionsUpdateUseCase
import ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.domain.SyncMailAutoUploadSettingsUseCase
import ru.pelraro.cloud.library.extensions.activity.stopLockTaskIfActive
import ru.pelraro.cloud.library.extensions.context.deviceId
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.net.exceptions.AuthRateLimitException
import ru.pelraro.cloud.net.exceptions.GmailRequiredException
import ru.pelraro.cloud.net.exceptions.NoAuthException
import ru.pelraro.cloud.net.exceptions.NoNetworkException
import ru.pelraro.cloud.net.exceptions.OutlookRequiredException
import ru.pelraro.cloud.net.exceptions.RequestException
import ru.pelraro.cloud.net.exceptions.UserBlockedException
import ru.pelraro.cloud.presentation.auth.AuthSource
import ru.pelraro.cloud.presentation.auth.AuthViewModel
import ru.pelraro.cloud.presentation.auth.ChoiceAccountViewModel
import ru.pelraro.cloud.promo.manager.PromoManager
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.service.gdpr.GdprChecker
import ru.pelraro.cloud.service.gdpr.LicenceType
import ru.pelraro.cloud.service.gdpr.LicenceTypeResolver
import ru.pelraro.cloud.service.network.workertasks.WorkerUtils
import ru.pelraro.cloud.ui.AuthErrorDialogFragment
import ru.pelraro.cloud.ui.ErrorBottomSheetFragment
import ru.pelraro.cloud.ui.auth.auto.AutoLoginManager
import ru.pelraro.cloud.ui.settingsRedesign.notifications.SettingsPushNotificationsViewModel
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2
import ru.pelraro.cloud.utils.BrowserLauncher
import ru.pelraro.cloud.utils.HtmlLinkUtils
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind
import ru.pelraro.id.core.MailId
import ru.pelraro.id.ui.screens.registration.RegistrationActivity
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider
import vk.team.cloud.logger.facade.CloudLogger.cLogD
import vk.team.cloud.logger.facade.cLogE

/**
 * The fragment is also the ActionListener2 handed to its own accounts adapter, so taps on list
 * rows come back through onItemAction.
 */
class MainAuthFragment : InjectingFragment(R.layout.fragment_main_auth_choice_account_list), ActionListener2 {
    private val binding: FragmentMainAuthChoiceAccountListBinding by viewBinding(CreateMethod.BIND)
    private val choiceAccountViewModel by viewModels<ChoiceAccountViewModel>()
    private val licenceViewModel by viewModels<LicenceViewModel>()
    private val authViewModel by viewModels<AuthViewModel>()
    private val transferAccountViewModel by viewModels<TransferAccountViewModel>()
    private val settingsPushNotificationsViewModel by viewModels<SettingsPushNotificationsViewModel>()
    /**
     * Assigned only in onCreate, and only when the auth SDK flag is on. With the flag off it stays
     * uninitialised, and reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<AuthMode>
    /**
     * Also assigned only under the auth SDK flag. launchCloudLogin reads it, and launchCloudLogin
     * is called only from the SDK-enabled branch of onActivityResult.
     */
    private lateinit var activityLauncher: GatedAuthActivityLauncher

    /**
     * Set whenever showLicenseDialog runs. onActivityResult acts on request 124 only while this is
     * true. The value is saved and restored across recreation.
     */
    private var gdprDialogShown = false
    /**
     * These are the arguments forwarded to MainActivity after login. Keys are removed from this
     * bundle as the pending actions they drive are consumed, so that the copy saved in
     * onSaveInstanceState does not replay them.
     */
    private var launchArguments: Bundle? = null
    /**
     * Account to select once the list has loaded. updateProgressView clears it on first use.
     */
    private var pendingAccountId: String? = null
    /**
     * OAuth code that onActivityCreated exchanges immediately and then nulls.
     */
    private var authCode: String? = null
    private var loginEmail: String? = null
    /**
     * When true, the first idle pass of updateProgressView starts a login with loginEmail and
     * resets this to false.
     */
    private var autoLoginEnabled = false
    /**
     * Passed to loginWithLink on the first idle pass of updateProgressView, then cleared.
     */
    private var pendingAccountEmail: String? = null
    /**
     * When true, the transfer-account list is not shown and auto login on list load is skipped.
     * Auto login then runs only after an auth Cancel event.
     */
    private var isBackLoginEnabled = false
    /**
     * Computed once in onActivityCreated. When true and back login is off, updateProgressView
     * switches to transfer-account mode.
     */
    private var isTransferAccountAvailable = false

    @Inject
    lateinit var thumbBind: ThumbBind

    @Inject
    lateinit var authEventAggregatorV2: AuthEventAggregator

    @Inject
    lateinit var autoUploadSettingsRepository: AutoUploadSettingsRepository

    @Inject
    lateinit var uploadSdkProvider: UploadSdkProvider

    @Inject
    lateinit var updateUploadSdkStateOnConditionsChangedUseCase: UpdateUploadSdkStateOnConditionsUpdateUseCase

    @Inject
    lateinit var restoreAutoUploadStateToSdkUseCase: RestoreAutoUploadStateToSdkUseCase

    @Inject
    lateinit var syncMailAutoUploadSettingsUseCase: SyncMailAutoUploadSettingsUseCase

    @Inject
    lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    /**
     * Starts both upload workers before launching MainActivity with the forwarded arguments, then
     * finishes the activity. The application context comes from a nullable activity and is passed
     * on unchanged.
     */
    private fun openMainScreen(){
        val applicationContext = activity?.applicationContext
        WorkerUtils.startGeneralUpload(applicationContext)
        WorkerUtils.startInternalUpload(applicationContext)

        MainActivity.start(requireContext(), launchArguments)
        closeScreen()
    }


    private val pathSeparator = "/"
    /**
     * Lazy so that the injected thumbBind is read on first use rather than while the fragment is
     * being constructed.
     */
    private val accountsAdapter by lazy { createAccountsAdapter(this) }
    /**
     * Lazy because it reads a dimension from resources, which needs the fragment to be attached.
     */
    private val itemDecoration by lazy { createItemDecoration(this) }

    /**
     * Anything that is not an AccountItem, including null, is ignored. Otherwise the choice is
     * logged, stored as selectedItem (used later by error handling and the back-progress
     * indicator) and auth starts for that account.
     */
    private fun onAccountSelected(item: Account2?) {
        val accountItem = item as? AccountItem
        if (accountItem != null) {
            logLastLoginType(accountItem)
            authViewModel.authEventAggregatorV2.accountsScreenClickAccount()

            choiceAccountViewModel.selectedItem = accountItem
            authViewModel.startAuth(this, accountItem.accountInfo)
        }
    }

    /**
     * Only action code 1 selects the row at position. Every other action code is ignored.
     */
    override fun onItemAction(action: Int, position: Int, arg: Any?) {
        if (action == 1) {
            val item = accountsAdapter.getItem(position)
            onAccountSelected(item)
        }
    }

    /**
     * Picks the first AccountItem that has lastLoginInfo. If none exists, null reaches
     * onAccountSelected, which then does nothing.
     */
    private fun selectFirstAvailableAccount() {
        val item = choiceAccountViewModel.accounts
            .firstOrNull { it is AccountItem && it.lastLoginInfo != null }
        onAccountSelected(item)
    }

    /**
     * Called with no arguments, this starts a generic login with a null email. The view model
     * builds the start path from the email and the back-login flag before launching.
     */
    private fun startAuthWithEmail(
        email: String? = null,
        isBackLoginEnabled: Boolean = false,
    ) {
        val startPath = authViewModel.createStartPath(email, isBackLoginEnabled)
        authViewModel.launchLogin(email, this, startPath)
    }

    /**
     * Goes through the gated launcher, so the SDK auth screen opens only after MailId reports it
     * is initialised. Otherwise the launch is aborted with a toast.
     */
    private fun launchCloudLogin(email: String?) {
        activityLauncher.launch(AuthMode.CloudLogin(email))
    }

    private fun openRegistration() {
        RegistrationActivity
            .start(this)
    }

    /**
     * Wires every view, observer and pending launch action. The auth event aggregator is reset
     * only on a fresh start (no saved state), not after recreation.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        launchArguments = if (savedInstanceState == null) {
            authViewModel.authEventAggregatorV2.reset()
            requireActivity().intent
                .getBundleExtra(EXTRA_AFTER_AUTH_INTENT)
        } else {
            savedInstanceState.getBundle(EXTRA_AFTER_AUTH_INTENT)
        }
        // Missing keys leave the fields null or false. The bundle itself stays untouched here.
        launchArguments?.let { bundle ->
            pendingAccountId = bundle.getString("b0011")
            authCode = bundle.getString("code")
            loginEmail = bundle.getString("b0002")
            autoLoginEnabled = bundle.getBoolean("b0004", false)
            pendingAccountEmail = bundle.getString("932de3ac-b356-4fd5-b9ed-362ccb27cf67")
            isBackLoginEnabled = bundle.getBoolean("b0006")
        }
        // A non-blank code is exchanged at once as a VKID login. Global auto login is switched off
        // before the exchange starts.
        if (!authCode.isNullOrBlank()) {
            AutoLoginManager.autoLoginAllowed = false
            authViewModel.handleLoginOAuthCode(AuthInfo.AuthType.VKID, AuthSource.AUTH_CODE, authCode ?: "", null)
            authCode = null
        }
        // Evaluated once per creation. A missing transfer account means the normal list is shown.
        isTransferAccountAvailable = !transferAccountViewModel.isAccountToTransferMissing()
        val layoutManager = LinearLayoutManager(requireContext())
        binding.choiceAccountIncludeList.layoutManager = layoutManager
        binding.choiceAccountIncludeList.addItemDecoration(itemDecoration)
        binding.choiceAccountIncludeList.itemAnimator = DefaultItemAnimator()
        binding.choiceAccountIncludeList.adapter = accountsAdapter
        // The same listener is set again in updateProgressView each time the list is filled.
        binding.choiceAccountIncludeListOtherAccount.setOnClickListener { onOtherAccountClick(this) }

        // The HTML text is applied from the view's message queue via post. A tap on the link opens
        // the terms page in a browser.
        postLicenseLink(binding.choiceAccountLicenseAgreement, getString(R.string.msg_you_agree_with_tos)) { _, _, _ ->
            onLicenseLinkClick(this)
        }

        if (remoteParamsProvider.get().isRoundAvatarEnabled()) {
            binding.avatarImage.setImageResource(R.drawable.avatar_round)
        }

        // Account loading reports through viewLiveState, which in turn runs updateProgressView.
        if (choiceAccountViewModel.isInitialized || choiceAccountViewModel.accounts.isEmpty()) {
            choiceAccountViewModel.loadAccounts()
        }

        // This collector only logs. repeatOnLifecycle cancels it below CREATED and restarts it
        // when the state is reached again.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                authViewModel.authState.collect { state ->
                    cLogD(null, MainAuthFragment::class.java, false) { "updated $state" }
                }
            }
        }
        // The SDK state and event flows are collected, for logging only, when the auth SDK flag is
        // on.
        if (MailId.config.features.isAuthSdkEnabled) {
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    authViewModel.authSdkState.collect { state ->
                        cLogD(null, MainAuthFragment::class.java, false) { "auth-sdk:setup listener $state" }
                    }
                }
            }
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    authViewModel.authSdkEvents.collect { event ->
                        cLogD(null, MainAuthFragment::class.java, false) { "auth-sdk:setup listener $event" }
                    }
                }
            }
        }

        // Any state change in either view model reruns updateProgressView. That method sets
        // spinner visibility and, once both are idle, fills the list and consumes the pending
        // actions.
        choiceAccountViewModel
            .viewLiveState
            .observe(viewLifecycleOwner, Observer { updateProgressView() })
        // Dismiss starts background auto login for the application, then opens a generic login
        // screen.
        choiceAccountViewModel
            .viewLiveEvent
            .observe(viewLifecycleOwner, Observer { event ->
                when (event) {
                    is ChoiceAccountViewModel.ViewEvent.Dismiss -> {
                        AutoLoginManager.startAutoLogin(requireActivity().application)
                        startAuthWithEmail()
                    }
                }
            })
        // The inline terms text is visible only while GDPR consent is not required.
        choiceAccountViewModel
            .gdprRequiredLiveData
            .observe(viewLifecycleOwner, Observer { required ->
                binding.choiceAccountLicenseAgreement.setVisible(!required)
            })

        authViewModel
            .viewLiveState
            .observe(viewLifecycleOwner, Observer { updateProgressView() })

        // gdprData arrives after checkLicenceAndContinue requested a GDPR licence state update.
        licenceViewModel
            .gdprData
            .observe(viewLifecycleOwner, Observer { gdprResult ->
                handleGdprResult(gdprResult)
            })
        // acceptedState follows setLicenceAccepted. Any emission finishes the flow, whatever value
        // it carries.
        licenceViewModel
            .acceptedState
            .observe(viewLifecycleOwner, Observer {
                onAuthFlowFinished()
            })

        authViewModel
            .viewLiveEvent
            .observe(viewLifecycleOwner, Observer { events ->
                when (events) {
                    is AuthViewModel.Events.Cancel -> {
                        // On Cancel the selection is cleared, and in empty mode the activity
                        // finishes. With back login on, auto login is re-allowed and run with
                        // autologinOnCancel = true, which passes the isBackLoginEnabled guard in
                        // autoLoginAccounts.
                        choiceAccountViewModel.selectedItem = null
                        if (choiceAccountViewModel.isEmptyMode) {
                            closeScreen()
                        }

                        if (isBackLoginEnabled) {
                            AutoLoginManager.autoLoginAllowed = true
                            autoLoginAccounts(true)
                        }
                    }
                    is AuthViewModel.Events.Success -> {
                        // The relogin flag is cleared before the version check. An outdated app
                        // shows the update area, and onAuthCompleted is not reached.
                        Preferences.getInstance().setNeedRelogin(false)
                        if (Preferences.getInstance().isAppVersionOutdated()) {
                            showOutdatedAppArea()
                        } else {
                            onAuthCompleted()
                        }
                    }
                    is AuthViewModel.Events.Error -> {
                        // handleAuthError receives the event's account, or falls back to
                        // selectedItem. That fallback must be read before selectedItem is cleared
                        // on the next lines.
                        val tag = javaClass.name
                        cLogE(tag) { (events.e as Exception).toString() }
                        handleAuthError(
                            events.e as Exception,
                            events.accountInfo ?: choiceAccountViewModel.selectedItem?.accountInfo,
                        )
                        choiceAccountViewModel.selectedItem = null
                        if (events.refreshAccountList) {
                            choiceAccountViewModel.loadAccounts()
                        }
                    }
                }
            })
    }

    /**
     * NoAuthException and a RequestException with status 403 both relaunch login prefilled with
     * the account's email. For example, a 403 builds a start path from accountInfo and calls
     * launchLogin. Any other error goes to showErrorDialog.
     */
    private fun handleAuthError(
        error: Exception,
        accountInfo: MailAccountInfo?,
    ) {
        when {
            error is NoAuthException -> {
                val startPath = authViewModel.createStartPathForAccount(accountInfo)
                authViewModel.launchLogin(accountInfo?.email, this, startPath)
            }
            error is RequestException && error.statusCode == 403 -> {
                val startPath = authViewModel.createStartPathForAccount(accountInfo)
                authViewModel.launchLogin(accountInfo?.email, this, startPath)
            }
            else -> showErrorDialog(error)
        }
    }

    /**
     * Switches the screen to transfer-account mode. It registers the back handler, shows the back
     * arrow, and puts the transfer account's email in the title. The filtered candidates go back
     * to the caller through setAccounts. The progress indicator next to the arrow shows only when
     * the selected account has lastLoginInfo.
     */
    private fun showAccountList(setAccounts: (List<AccountItem>) -> Unit) {
        registerBackHandler()
        binding.ivBackArrowButton.isVisible = true
        binding.accountBackProgress.isVisible = choiceAccountViewModel.selectedItem?.lastLoginInfo != null
        binding.ivBackArrowButton.setOnClickListener { selectFirstAvailableAccount() }
        binding.titleText.text = getString(
            R.string.auth_main_title_transfer_account,
            transferAccountViewModel.getAccountToTransfer().email,
        )

        val transferAccounts = transferAccountViewModel.filterTransferCandidates(
            choiceAccountViewModel.accounts,
        )

        setAccounts(transferAccounts)
    }

    // While the transfer-account list is shown, back selects the first account with a known last login.
    private fun createBackPressedCallback() = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isTransferAccountAvailable && !isBackLoginEnabled) {
                selectFirstAvailableAccount()
            }
        }
    }

    /**
     * Resets onboarding and promo state, syncs folders and refreshes push tags for this device's
     * ANDROID_ID. It then branches on the intent action. The result-returning actions go to the
     * licence check and return early. "a0002" starts a forwarded Intent, or returns if there is
     * none. Any other action sends a forwarded PendingIntent, and without one it goes to the
     * licence check and returns.
     */
    private fun onAuthCompleted() {
        cLogD(null, MainAuthFragment::class.java, false) { "authCompleted started" }
        cLogD(null, MainAuthFragment::class.java, true) { "[Promomanager] Reset onboarding show flag" }
        Preferences.getInstance().setOnboardingWasShown(false)
        PromoManager.getInstance().reset()
        CloudServiceHelper.syncAllFolders()

        val intent = requireActivity().intent
        val androidId = Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)
        settingsPushNotificationsViewModel.updatePushTagsFromRemoteDeviceInfo(androidId)

        val action = intent.action
        when (action) {
            "a0001", RETURN_RESULT_AFTER_REGISTRATION_ACTION -> {
                checkLicenceAndContinue()
                return
            }
            "a0002" -> {
                // The same extra key is read as an Intent here and as a PendingIntent in the
                // default branch.
                val intent1 = intent.getParcelableExtra<Intent?>("b0000") ?: return
                startActivity(intent1)
            }
            else -> {
                val intent1 = intent.getParcelableExtra<PendingIntent?>("b0000")
                if (intent1 == null) {
                    checkLicenceAndContinue()
                    return
                }
                cLogD(null, MainAuthFragment::class.java, false) { "AuthActivity:authCompleted pendIntent found!" }
                try {
                    intent1.send()
                } catch (e: Exception) {
                    cLogE(MainAuthFragment::class.java.name) { e.toString() }
                    MainActivity.start(requireContext(), launchArguments)
                }
            }
        }

        // Reached only from the "a0002" branch with an Intent present, or from the PendingIntent
        // branch. The upload SDK state is updated before auto-upload state is restored.
        updateUploadSdkStateOnConditionsChangedUseCase.updateUploadSdkState()
        restoreAutoUploadStateToSdkUseCase.restoreAutoUploadState()

        // The suspend sync runs in the fragment's lifecycleScope, so its lifetime is bound to the
        // fragment's.
        lifecycleScope.launch {
            syncMailAutoUploadSettingsUseCase()
        }

        CloudServiceHelper.cancelAllCopies()

        closeScreen()
    }

    /**
     * If the licence is not yet agreed, the GDPR type requests a licence state update, whose
     * answer arrives through the gdprData observer. Other types accept directly, and the flow
     * continues through acceptedState. Both requests carry the device id. An already agreed
     * licence finishes at once.
     */
    private fun checkLicenceAndContinue() {
        if (!Preferences.getInstance().isLicenseAgreed()) {
            val type = LicenceTypeResolver.resolveLicenceType(requireContext())
            when (type) {
                LicenceType.GDPR -> {
                    licenceViewModel.updateLicenceState(LicenseAgreeRequest(requireContext().deviceId()))
                }
                else -> {
                    licenceViewModel.setLicenceAccepted(LicenseAgreeRequest(requireContext().deviceId()))
                }
            }
        } else {
            onAuthFlowFinished()
        }
    }

    /**
     * Uses the same action test as onAuthCompleted. The two result-returning actions send
     * RESULT_OK back to the caller, and every other action opens the main screen.
     */
    private fun onAuthFlowFinished() {
        val intent = requireActivity().intent
        val action = intent.action
        if (action == "a0001" || action == RETURN_RESULT_AFTER_REGISTRATION_ACTION) {
            returnResultToCaller()
        } else {
            openMainScreen()
        }
    }

    /**
     * The spinner shows while either view model is busy, and everything below runs only when both
     * are idle. For example, accounts loaded but auth still running leaves the spinner visible and
     * the list untouched.
     */
    private fun updateProgressView() {
        binding.choiceAccountProgress.isVisible =
            choiceAccountViewModel.isProgress || authViewModel.isProgress()
        val require = !choiceAccountViewModel.isProgress && !authViewModel.isProgress()

        if (require) {
            // In transfer mode, showAccountList calls its callback synchronously, so the adapter
            // gets the filtered list. count and the view analytics still use the full list.
            var accounts = choiceAccountViewModel.accounts
            val count = accounts.size
            if (isTransferAccountAvailable && !isBackLoginEnabled) {
                AutoLoginManager.autoLoginAllowed = false
                showAccountList {
                    accounts = it
                }
            } else {
                // A single account plus a stored last-login email switches the title to the
                // used-account wording.
                if (count == 1) {
                    val userEmail = Preferences.getInstance().getLastLoginUserEmail()
                    if (!userEmail.isNullOrEmpty()) {
                        binding.titleText.setText(R.string.auth_main_title_with_used_account)
                    }
                }
            }

            authViewModel.authEventAggregatorV2.showAuthScreenAccounts(count)

            binding.run {
                choiceAccountIncludeList.isVisible = true
                choiceAccountIncludeListOtherAccount.isVisible = true
            }

            logAccountsViewed(choiceAccountViewModel.accounts)

            accountsAdapter.setItems(accounts, true)
            binding.choiceAccountIncludeListOtherAccount.setOnClickListener { onOtherAccountClick(this) }
            // Auto login is tried before the pending link, account and email actions below.
            autoLoginAccounts()

            // Each pending action is cleared, and its bundle key removed where it has one, before
            // or right after it runs, so later idle passes and a restored state skip it.
            pendingAccountEmail?.let {
                loginWithLink(it)
                pendingAccountEmail = null
            }
            pendingAccountId?.let { accountId ->
                pendingAccountId = null
                launchArguments?.remove("b0011")
                // The id is looked up with findAccountByEmail. If there is no match, nothing is
                // selected.
                choiceAccountViewModel.findAccountByEmail(accountId)?.let {
                    onAccountSelected(it)
                }
            }
            // Consumes the flag and removes both related keys. The login then starts with the
            // stored email and the back-login flag.
            if (autoLoginEnabled) {
                autoLoginEnabled = false
                launchArguments?.remove("b0004")
                launchArguments?.remove("b0002")
                startAuthWithEmail(loginEmail, isBackLoginEnabled)
            }
        }
    }

    /**
     * Every exit path ends here. Lock task mode is stopped, if active, before the host activity
     * finishes.
     */
    private fun closeScreen() {
        requireActivity().stopLockTaskIfActive()

        requireActivity().finish()
    }

    /**
     * The "auto-" prefix marks logins whose source AutoLoginManager reports as current. For
     * example, a last login of type X is logged as "auto-X". Accounts without lastLoginInfo are
     * not logged.
     */
    private fun logLastLoginType(item: AccountItem) {
        val typeLogin = if (AutoLoginManager.isLoginSourceCurrent()) "auto-" else ""
        if (item.lastLoginInfo != null) {
            AnalyticsTracker.logEvent(
                "login_registration_last_type_login",
                "click",
                mapOf(
                    "type_login" to typeLogin + item.lastLoginInfo.authType.name,
                ),
            )
        }
    }

    /**
     * Logs one view event per AccountItem that has lastLoginInfo, without the auto prefix. Other
     * entries are skipped.
     */
    private fun logAccountsViewed(accounts: List<Account2>) {
        accounts.forEach { account2 ->
            val item = account2 as? AccountItem
            if (item != null && item.lastLoginInfo != null){

                AnalyticsTracker.logEvent(
                    "login_registration_last_type_login",
                    "view",
                    mapOf(
                        "type_login" to item.lastLoginInfo.authType.name,
                    ),
                )
            }
        }
    }

    /**
     * Skipped while accounts are loading. With back login on, it runs only when called with
     * autologinOnCancel = true. The chosen account is stored as selectedItem and auth starts, with
     * logging after the start rather than before as in onAccountSelected.
     */
    private fun autoLoginAccounts(autologinOnCancel: Boolean = false) {
        if (!choiceAccountViewModel.isProgress &&
            (!isBackLoginEnabled || autologinOnCancel)
        ) {
            AutoLoginManager.tryAutoLogin(
                requireActivity().application,
                choiceAccountViewModel.accounts,
                isBackLoginEnabled,
            ) {
                choiceAccountViewModel.selectedItem = it
                authViewModel.startAuth(this, it.accountInfo)
                logLastLoginType(it)
            }
        }
    }

    /**
     * The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed. It
     * is created enabled.
     */
    private fun registerBackHandler() {
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, createBackPressedCallback())
    }

    /**
     * A null exception shows a generic bottom sheet. Error code 250 or an outdated-version
     * preference shows the update area instead. Otherwise the dialog appears only when
     * getErrorMessage returns text, and rate-limit errors get their own title.
     */
    private fun showErrorDialog(exception: Exception?) {
        cLogD(null, MainAuthFragment::class.java, false) { "showErrorDialog started" }
        if (exception == null) {
            ErrorBottomSheetFragment.showFromFragment(this) {
                title = resolveString(R.string.error_dialog_unknown_error_title)
                text = resolveString(R.string.unexpected_error_occurred)
            }
            return
        }

        val isOutdatedClientError = exception is RequestException && exception.CE_CODE == 250
        if (!Preferences.getInstance().isAppVersionOutdated() && !isOutdatedClientError) {
            val message = getErrorMessage(exception)
            if (message != null) {
                val title = when (exception) {
                    is AuthRateLimitException -> R.string.login_limit_dialog_title
                    else -> R.string.error_dialog_unknown_error_title
                }
                AuthErrorDialogFragment.show(this, getString(title), message, exception)
            }
        } else {
            showOutdatedAppArea()
        }
    }

    /**
     * For a rate limit, retryAfter × 1000 is used as milliseconds relative to time 0, with 1 s
     * minimum resolution. For example, retryAfter 120 gives 120000 against 0, a two-minute
     * relative span in the device locale. It is then inserted into the dialog text.
     */
    private fun getErrorMessage(e1: Exception): String? {
        return when {
            e1 is RequestException && e1.statusCode == 403 -> {
                getString(R.string.user_is_forbidden_cloud)
            }
            e1 is UserBlockedException -> {
                getString(R.string.user_blocked_cloud_unavailable_error)
            }
            e1 is GmailRequiredException || e1 is OutlookRequiredException -> {
                getString(R.string.login_gmail_or_outlook_required)
            }
            e1 is AuthRateLimitException -> {
                val retryAt =
                    DateUtils
                        .getRelativeTimeSpanString(e1.retryAfter * 1000, 0L, 1000L)
                        .toString()
                String.format(getString(R.string.launch_limit_dialog_text), retryAt)
            }
            e1 is NoNetworkException -> {
                // No-network errors go to the host activity, which must be a MainAuthActivity,
                // wrapped in the ID library's exception. Returning null suppresses the dialog.
                val activity = requireActivity() as MainAuthActivity
                activity.noNetworkHandler(ru.pelraro.id.core.NoNetworkException(e1))
                null
            }
            else -> getString(R.string.unexpected_error_occurred)
        }
    }

    /**
     * Shows the licence dialog when the stored preferences say this GDPR data needs a new consent.
     * Otherwise the flow finishes directly.
     */
    private fun handleGdprResult(gdprResult: GdprData) {
        val preferences = Preferences.getInstance()
        if (preferences.isGdprUpdateRequired(gdprResult)) {
            showLicenseDialog(gdprResult)
        } else {
            onAuthFlowFinished()
        }
    }

    /**
     * The dialog appears only when GdprChecker allows it, but the flag is set either way. Request
     * code 124 links the dialog's result to onActivityResult.
     */
    private fun showLicenseDialog(gdprData: GdprData) {
        if (GdprChecker.shouldCheckGdpr()) {
            LicenseAgreementDialog.showFromFragment(parentFragmentManager, 124, this, authEventAggregatorV2, gdprData)
        }
        gdprDialogShown = true
    }

    /**
     * The request bundle extra is copied into the result Intent. Without it, RESULT_OK is set with
     * null data.
     */
    private fun returnResultToCaller() {
        val requestBundle = requireActivity().intent.getBundleExtra("a0045")
        val requestIntent = if (requestBundle != null) Intent().apply { putExtras(requestBundle) } else null
        requireActivity().setResult(Activity.RESULT_OK, requestIntent)
        closeScreen()
    }

    /**
     * The submit button opens the app's store page through the market scheme. When no activity
     * handles that scheme, it falls back to the web store page.
     */
    private fun showOutdatedAppArea() {
        binding.run {
            choiceAccountOutdatedArea.isVisible = true
            submitButton.setOnClickListener {
                try {
                    requireActivity().startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            "market://details?id=com.example.cloud".toUri(),
                        ),
                    )
                } catch (e: ActivityNotFoundException) {
                    requireActivity().startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            "http://play.google.com/store/apps/details?id=com.example.cloud".toUri(),
                        ),
                    )
                }
            }
        }
    }

    /**
     * The HTML is applied from the view's message queue rather than immediately.
     */
    private fun postLicenseLink(
        targetView: TextView,
        html: String,
        clicked: HtmlLinkUtils.LinkClickListener,
    ) {
        targetView.post {
            showLicenseLink(targetView, html, clicked)
        }
    }

    private fun showLicenseLink(
        targetView: TextView,
        html: String,
        clicked: HtmlLinkUtils.LinkClickListener,
    ) {
        HtmlLinkUtils.setHtmlText(targetView.context, targetView, html, clicked)
    }

    private fun loginWithLink(accountId: String) {
        authViewModel.loginWithLink(accountId)
    }

    /**
     * The auth view model gets the first chance at every result, and only results it does not
     * consume are handled here. For 124, the flag is cleared first. RESULT_OK with a
     * result-returning action sends the result back. Any other non-OK result logs the user out
     * from the licence screen after resetting progress and reloading accounts. RESULT_OK otherwise
     * opens the main screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (!authViewModel.handleActivityResult(requestCode, resultCode, data)) {
            if (requestCode == 124) {
                if (gdprDialogShown) {
                    gdprDialogShown = false
                    val intent = requireActivity().intent
                    val action = intent.action
                    val payload = bundleOf(
                        "EXTRA_IS_LOGOUT_AUTH_SCREEN" to true,
                    )
                    if (null != action && (action == "a0001" || action == RETURN_RESULT_AFTER_REGISTRATION_ACTION) &&
                        resultCode == Activity.RESULT_OK
                    ) {
                        returnResultToCaller()
                    } else {
                        if (resultCode != Activity.RESULT_OK) {
                            authViewModel.resetProgress()
                            choiceAccountViewModel.selectedItem = null
                            choiceAccountViewModel.loadAccounts()
                            LoginAnalytics.logLogoutFromScreen("license")
                            CloudServiceHelper.logoutWithPayload(payload)
                        } else {
                            openMainScreen()
                        }
                    }
                }
            } else if (requestCode == 32002) {
                // With the SDK on, RESULT_OK is re-dispatched to the view model as request 32009.
                // RESULT_CANCELED falls back to the cloud login with no email.
                if (MailId.config.features.isAuthSdkEnabled) {
                    when (resultCode) {
                        Activity.RESULT_OK -> authViewModel.handleActivityResult(32009, Activity.RESULT_OK, data)
                        Activity.RESULT_CANCELED -> if (MailId.config.features.isAuthSdkEnabled) launchCloudLogin(null)
                    }
                }
            }
        }
    }

    /**
     * The launcher is registered in onCreate, since AndroidX requires registration before the
     * fragment reaches STARTED. Null results from the contract are dropped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (MailId.config.features.isAuthSdkEnabled) {
            activityResultLauncher = registerForActivityResult(AuthActivityResultContract()) { result: AuthResult? ->
                result?.let {
                    authViewModel.handleAuthResult(it)
                }
            }
            // Holds the auth screen launch back until the auth SDK is ready.
            activityLauncher = GatedAuthActivityLauncher(
                activityResultLauncher,
                this,
                object : AuthReadinessGate {
                    // Readiness is read live from MailId on each check.
                    override fun isReady(): Boolean = MailId.isInitialized
                },
                {
                    // The progress bar is looked up by id on the current view. A null view skips
                    // the update.
                    view?.findViewById<ProgressBar>(R.id.authActivityProgressBar)?.isVisible = true
                },
                {
                    view?.findViewById<ProgressBar>(R.id.authActivityProgressBar)?.isVisible = false
                },
                {
                    // Runs when the gate gives up. It logs a warning and shows a long toast.
                    Log.w("MainAuthFragment", "AuthActivity launch aborted: auth SDK init timed out")
                    Toast.makeText(context, R.string.auth_sdk_init_failed, Toast.LENGTH_LONG).show()
                },
                { true },
            )
        }
    }

    /**
     * Saves the flag and the arguments, including any keys not yet consumed.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(GDPR_DIALOG_SHOWN, gdprDialogShown)
        launchArguments?.let {
            outState.putBundle(EXTRA_AFTER_AUTH_INTENT, it)
        }
    }

    /**
     * The flag is restored here rather than in onActivityCreated. Missing state yields false.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        gdprDialogShown = savedInstanceState?.getBoolean(GDPR_DIALOG_SHOWN, false) ?: false
    }

    companion object {
        private const val EXTRA_AFTER_AUTH_INTENT = "b0005"
        private const val GDPR_DIALOG_SHOWN = "b0010"
        /**
         * Handled the same way as "a0001" in all three action checks.
         */
        private const val RETURN_RESULT_AFTER_REGISTRATION_ACTION = "RETURN_RESULT_AFTER_REGISTRATION_ACTION"

        /**
         * The companion helpers take the fragment explicitly and reach its private members through
         * it.
         */
        private fun createAccountsAdapter(fragment: MainAuthFragment) =
            AccountListAdapter(fragment.thumbBind, fragment)

        private fun createItemDecoration(fragment: MainAuthFragment) =
            SpacingItemDecoration(fragment.resources.getDimensionPixelSize(R.dimen.padding_16), 0)

        /**
         * Logs the other-account click, then opens a generic login with no email.
         */
        private fun onOtherAccountClick(fragment: MainAuthFragment) {
            fragment.authViewModel.authEventAggregatorV2.accountsScreenClickOtherAccount()
            fragment.startAuthWithEmail()
        }

        private fun onLicenseLinkClick(
            fragment: MainAuthFragment,
        ) {
            // Returns without action when the fragment has no context. Otherwise it opens the
            // terms page in a browser.
            val context = fragment.context ?: return
            BrowserLauncher.openUrl(
                context,
                "https://help.example/legal/terms/cloud/LA",
            )
        }
    }
}
