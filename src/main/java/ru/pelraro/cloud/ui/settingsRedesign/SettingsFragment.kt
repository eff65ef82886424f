/*
 * Builds a settings screen as a RecyclerView list of section containers holding options, tumblers
 * and buttons, and rebuilds the whole list through refreshAdapter after every state change. Three
 * click lambdas route taps to SettingsActivity navigation, analytics events and dialogs, then
 * refresh the list. Document recognition requests run through DocumentsInteractor, subscribed on
 * io with results delivered on main; failures open retry dialogs whose answers pass through
 * showDialogWithActions. All of these subscriptions share one CompositeDisposable. The pending
 * flags and folderSizeText are the mutable state the list reads, and the folder-size calculation
 * started on resume feeds the clear-cache button's title and enabled state.
 */
package ru.pelraro.cloud.ui.settingsRedesign

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.clearcache.ClearCacheDialogFragment
import app.documents.dialogs.OneButtonDialogs
import app.ui.hilt.BaseHiltFragment
import cacheconfig.ClearCacheConfig
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.NavigationAnalytics
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.documents.domain.DocumentsInteractor
import ru.pelraro.cloud.documents.ui.dialogs.NetworkErrorDialogController
import ru.pelraro.cloud.documents.ui.dialogs.RecognitionOffDialogController
import ru.pelraro.cloud.documents.ui.dialogs.base.OneButtonController
import ru.pelraro.cloud.net.cloudapi.base.Cancelable
import ru.pelraro.cloud.promocode.PromocodeActivity
import ru.pelraro.cloud.reporting.packets.eventPacket
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.ui.deleteAccount.ui.DeleteAccountBottomSheetFragment
import ru.pelraro.cloud.ui.dialogs.DialogResultListener
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import ru.pelraro.cloud.ui.settings.views.SettingsActivity
import ru.pelraro.cloud.ui.settings.views.SettingsPresenter
import ru.pelraro.cloud.ui.settings.views.SettingsView
import ru.pelraro.cloud.ui.settingsRedesign.models.SettingsScreenButtonType
import ru.pelraro.cloud.ui.settingsRedesign.models.SettingsScreenOptionType
import ru.pelraro.cloud.ui.settingsRedesign.models.SettingsScreenTumblerType
import ru.pelraro.cloud.ui.theme.ThemeReporter
import ru.pelraro.cloud.uikit.config.ThemeEditor
import ru.pelraro.cloud.utils.DirsProvider
import ru.pelraro.cloud.utils.FileActions
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.FolderSizeCalculator
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.RxSchedulers
import functions.ThrowingAction
import settings.items.SettingsButtonItem
import settings.items.SettingsOptionItem
import settings.items.SettingsSectionsContainerItem
import settings.items.SettingsTumblerItem
import menu.items2.OptionType
import menu.items2.SettingsButton
import menu.items2.SettingsButtonClick
import menu.items2.SettingsOption
import menu.items2.SettingsSectionContainer
import menu.items2.SettingsTumbler
import menu.items2.SettingsTumblerId
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import obvomex.ThemeSelectorItem

/**
 * Serves as the screen's UI and also as the callback target for folder-size results, dialog
 * answers and pin events; option navigation happens only when the host activity is a
 * SettingsActivity.
 */
class SettingsFragment : BaseHiltFragment<SettingsView>(), DialogResultListener,
    FolderSizeCalculator.FolderSizeListener, SettingsPresenter {

    companion object {
        @JvmStatic
        fun create(): SettingsFragment = SettingsFragment()
    }

    /**
     * One adapter is kept for the fragment's life; each refresh hands it a complete new item list
     * instead of editing single rows.
     */
    private val adapter: GroupAdapter<GroupieViewHolder> = GroupAdapter<GroupieViewHolder>()
    private val preferences = Preferences.getInstance()
    /**
     * Formatted total size of the storage folders. It stays empty until a non-zero size arrives,
     * and the clear-cache button is disabled while it is empty.
     */
    private var folderSizeText = ""

    /**
     * All tumbler rows share this lambda. The cast holds because buildTumblerItems only creates
     * SettingsScreenTumblerType ids.
     */
    private val onTumblerToggled: (SettingsTumblerId, Boolean) -> Unit = { tumblerId, isActive ->
        val settingsTumblerType = tumblerId as SettingsScreenTumblerType

        when (settingsTumblerType) {
            SettingsScreenTumblerType.FACE_RECOGNITION -> {
                // Set before applying the setting so the refresh at the end of this lambda draws
                // the row as loading. Only the pin callbacks clear it again.
                isFaceRecognitionPending = true
                NavigationAnalytics.openSettingsSection("face_recognition")
                applyFaceRecognitionSetting(isActive)
            }

            SettingsScreenTumblerType.DOCUMENTS_RECOGNITION -> {
                NavigationAnalytics.openSettingsSection("document_recognition")
                // Stays true until the enable or disable request finishes or the off dialog is
                // dismissed, so the row shows loading for the whole round trip.
                isDocumentsRecognitionPending = true
                if (isActive) {
                    logDocumentRecognitionToggle(true)
                    runDocumentsEnable()
                } else {
                    // Turning recognition off asks for confirmation first. The disable request
                    // runs only when this dialog returns a negative answer, which
                    // showRecognitionOffDialog wires up.
                    val dialog = OneButtonDialogs.createAndShow(
                        RecognitionOffDialogController::class.java,
                        context,
                        childFragmentManager
                    )
                    // Attaches the keep, disable and close actions to the dialog that was just
                    // shown.
                    showRecognitionOffDialog(dialog)
                }
            }
        }
        refreshAdapter()
    }

    /**
     * The activity cast is soft: if the host is not a SettingsActivity, the analytics still fire
     * but no screen opens.
     */
    private val onOptionClicked: (OptionType) -> Unit = { optionType ->
        val settingsActivity = activity as? SettingsActivity
        val settingsOptionType = optionType as SettingsScreenOptionType
        when (settingsOptionType) {
            SettingsScreenOptionType.AUTO_UPLOAD -> {
                NavigationAnalytics.openSettingsSection(settingsOptionType.navigationAnalyticsKey)
                settingsActivity?.showAutoUploadFragment()
            }

            SettingsScreenOptionType.PROTECTION_AND_SECURITY -> {
                NavigationAnalytics.openSettingsSection(settingsOptionType.navigationAnalyticsKey)
                // Both a null and an empty pin count as no pin, which leads to pin setup. A stored
                // pin must be verified first.
                if (preferences.pinCode.isNullOrEmpty()) {
                    settingsActivity?.showPinConfigurationFragment()
                } else {
                    settingsActivity?.openPinVerify()
                }
            }

            SettingsScreenOptionType.NOTIFICATIONS -> {
                NavigationAnalytics.openSettingsSection(settingsOptionType.navigationAnalyticsKey)
                settingsActivity?.showPushNotificationsFragment()
            }

            SettingsScreenOptionType.ABOUT_APP -> {
                NavigationAnalytics.openSettingsSection(settingsOptionType.navigationAnalyticsKey)
                settingsActivity?.openAbout()
            }

            SettingsScreenOptionType.CHANGE_ICON -> {
                NavigationAnalytics.openSettingsSection(settingsOptionType.navigationAnalyticsKey)
                // Change icon is the only option that also sends its own event packet, in addition
                // to the navigation analytics.
                reportPacket(eventPacket("event_settings_icon_app_click"))
                settingsActivity?.showChangeIconFragment()
            }
        }

        refreshAdapter()
    }

    /**
     * Button types without a branch fall to else and only trigger a refresh.
     */
    private val onButtonClicked: (SettingsButtonClick) -> Unit = { buttonType ->
        val settingsButtonType = buttonType as SettingsScreenButtonType
        when (settingsButtonType) {
            SettingsScreenButtonType.PROMO_CODE_ACTIVATION -> {
                NavigationAnalytics.openSettingsSection("activating_promo_code")
                startActivityForResult(Intent(context, PromocodeActivity::class.java), -1)
            }

            SettingsScreenButtonType.CLEAR_CACHE -> {
                NavigationAnalytics.openSettingsSection("clear_up_space")
                // Remote configuration chooses between ClearCacheDialogFragment and the older
                // confirmation dialog built just below.
                if (ClearCacheConfig.from(remoteParamsProvider()).isDialogEnabled()) {
                    showClearCacheDialog()
                } else {
                    // Request code 134 links this dialog's positive answer to the matching branch
                    // in onDialogPositive, which is where the cache is actually cleared.
                    GeneralDialogs.create(
                        resources.getBoolean(R.bool.two_rows_title),
                        false
                    )
                        .showOkDialogFragmentWithArgs(
                            this,
                            R.string.settings_clear_cache_confirmation_message,
                            R.string.settings_clear_cache_selected_not_enough_space,
                            134,
                            null
                        )
                }
            }

            SettingsScreenButtonType.DELETE_ACCOUNT -> {
                showDeleteAccountDialog()
            }

            else -> {}
        }

        refreshAdapter()
    }

    /**
     * Holds every dialog observer and recognition request. It is cleared in onDestroyView so that
     * no callback touches a view that no longer exists.
     */
    private val disposables = CompositeDisposable()

    /**
     * Handle for the running size calculation; it is reset to null when a result or an error
     * arrives.
     */
    private var folderSizeCall: Cancelable? = null
    /**
     * Read by buildTumblerItems as the isLoading value of the face recognition row.
     */
    private var isFaceRecognitionPending = false
    /**
     * Read by buildTumblerItems as the isLoading value of the documents recognition row.
     */
    private var isDocumentsRecognitionPending = false


    /**
     * Invoked both as remoteParamsProvider() and as remoteParamsProvider.get(); both forms read
     * the same provider.
     */
    @Inject
    lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    @Inject
    lateinit var billing: Billing

    @Inject
    lateinit var documentsInteractor: DocumentsInteractor

    @Inject
    lateinit var themeEditor: ThemeEditor

    @Inject
    lateinit var dirsProvider: DirsProvider


    /**
     * Retry repeats the disable request. Cancel completes immediately and leaves the pending flag
     * as it is.
     */
    private fun showDisableErrorDialog(dialog: OneButtonController<*, *>?) {
        val onRetry = Completable.fromAction {
            this.runDocumentsDisable()
        }
        val onCancel = Completable.complete()
        showDialogWithActions(dialog, onRetry, onCancel)
    }

    /**
     * Retry repeats the enable request. Cancel does nothing else.
     */
    private fun showEnableErrorDialog(dialog: OneButtonController<*, *>?) {
        val onRetry = Completable.fromAction {
            this.runDocumentsEnable()
        }
        val onCancel = Completable.complete()
        showDialogWithActions(dialog, onRetry, onCancel)
    }

    /**
     * Keeping the setting and closing without a choice both clear the pending flag and redraw, so
     * the tumbler returns to its stored state. Only the negative answer sends the disable request.
     */
    private fun showRecognitionOffDialog(dialog: OneButtonController<*, *>?) {
        val onKeep = Completable.fromAction {
            this.isDocumentsRecognitionPending = false
            this.refreshAdapter()
        }
        val onDisable = Completable.fromAction {
            this.runDocumentsDisable()
        }
        val onClose = Completable.fromAction {
            this.isDocumentsRecognitionPending = false
            this.refreshAdapter()
        }
        showDialogWithActions(dialog, onKeep, onDisable, onClose)
    }

    /**
     * Wraps one button in its own single-item section container, so it renders as a separate
     * section.
     */
    private fun buildButtonItem(settingsButton: SettingsButton): BindableItem<*> =
        SettingsSectionsContainerItem(
            SettingsSectionContainer(listOf(createButtonViewModel(settingsButton)))
        )

    private fun createButtonViewModel(settingsButton: SettingsButton) =
        SettingsButtonItem(settingsButton, onButtonClicked)

    /**
     * Same wrapping as buildButtonItem, but for a single option row.
     */
    private fun buildOptionItem(settingsOption: SettingsOption): BindableItem<*> =
        SettingsSectionsContainerItem(
            SettingsSectionContainer(listOf(createOptionViewModel(settingsOption)))
        )

    private fun createOptionViewModel(settingsOption: SettingsOption) =
        SettingsOptionItem(settingsOption, onOptionClicked)

    /**
     * Never shown for isPddAccount accounts. Otherwise it is hidden only when web billing is
     * enabled and the remote flag is true. Example: web billing off shows the button whatever the
     * flag says; web billing on with the flag false also shows it.
     */
    private fun shouldShowPromoCodeButton(): Boolean {
        return !preferences.isPddAccount() && (!billing.isWebBillingEnabled() || !RemoteParams.getInstance().isDontShowPromoCodeActivationButtonToTouch)
    }

    /**
     * Starts from the current theme; picking another one reports the switch before applying it.
     */
    private fun buildThemeItem(): BindableItem<*> = ThemeSelectorItem(themeEditor.getTheme()) { theme ->
        ThemeReporter.reportThemeSwitch(theme)
        themeEditor.selectTheme(theme)
    }

    // A positive result runs ifPositive; a result without a choice runs close when it is given.
    private fun showDialogWithActions(
        dialog: OneButtonController<*, *>?,
        ifPositive: Completable,
        ifNegative: Completable,
        close: Completable? = null
    ) {
        // A null controller means there is nothing to observe, so all the actions are dropped.
        dialog ?: return

        disposables.add(
            dialog.observe()
                .flatMapCompletable {
                    // The first element of each emitted pair is read as the dialog's choice: true,
                    // false or null.
                    val result = it.first as Boolean?
                    if (result == true) {
                        return@flatMapCompletable ifPositive
                    }
                    // Example: null with close supplied runs close; null without close falls
                    // through to ifNegative, the same as false.
                    if (result == null && close != null) {
                        return@flatMapCompletable close
                    }
                    return@flatMapCompletable ifNegative
                }.subscribe()
        )
    }

    /**
     * Passes the negated state ahead of the new state; for example, turning the setting on sends
     * "false" and then "true".
     */
    private fun logFaceRecognitionToggle(faceRecognitionSettingCurrentState: Boolean) {
        NavigationAnalytics.logFaceRecognitionTumblers(
            "face_recognition",
            faceRecognitionSettingCurrentState.not().toString(),
            faceRecognitionSettingCurrentState.toString()
        )
    }

    /**
     * Every row is rebuilt from current state and the new list is passed to adapter.X. Callers
     * rely on this call to show changed flags, sizes and settings.
     */
    private fun refreshAdapter() {
        adapter.X(buildItems())
    }

    /**
     * Despite its name, only the subscription runs on io. Downstream callbacks arrive on main, so
     * success and error handlers may touch views and dialogs.
     */
    private fun Completable.scheduleOnIoThread(): Completable =
        observeOn(RxSchedulers.main()).subscribeOn(RxSchedulers.io())

    /**
     * Same argument order as logFaceRecognitionToggle: the negated state first, then the current
     * one.
     */
    private fun logDocumentRecognitionToggle(currentTumblerState: Boolean) {
        NavigationAnalytics.logDocRecTumblers(
            """document_recognition""",
            currentTumblerState.not().toString(),
            currentTumblerState.toString()
        )
    }

    /**
     * Saving a pin clears the face recognition pending flag and also turns face recognition off in
     * preferences.
     */
    override fun onPinSaved() {
        isFaceRecognitionPending = false
        preferences.setFaceRecognitionEnabled(false)
        refreshAdapter()
    }

    /**
     * Cancels any running calculation before starting a new one, so only one handle is kept in
     * folderSizeCall.
     */
    override fun onPinRequested() {
        folderSizeCall?.let {
            it.cancel()
            folderSizeCall = null
        }
        startFolderSizeCalculation()
    }

    /**
     * Clearing the pin only removes the loading state from the face recognition row.
     */
    override fun onPinCleared() {
        isFaceRecognitionPending = false
        refreshAdapter()
    }

    /**
     * A pin error also just removes the loading state; preferences are left untouched.
     */
    override fun onPinError() {
        isFaceRecognitionPending = false
        refreshAdapter()
    }

    /**
     * Saves the choice, starts or stops FaceRecognitionScheduler to match, resyncs all folders and
     * marks the activity result as changed. The pending flag is left set for the pin callbacks to
     * clear.
     */
    private fun applyFaceRecognitionSetting(isEnabled: Boolean) {
        logFaceRecognitionToggle(isEnabled)
        preferences.setFaceRecognitionEnabled(isEnabled)
        if (isEnabled.not()) {
            FaceRecognitionScheduler.stop()
        } else {
            FaceRecognitionScheduler.start(true)
        }
        CloudServiceHelper.syncAllFolders()
        (activity as? SettingsActivity)?.markResultChanged()
    }

    /**
     * A failed calculation keeps the previous folderSizeText, so the button keeps its previous
     * title and enabled state.
     */
    override fun onError(e: Exception?) {
        folderSizeCall = null
        refreshAdapter()
    }

    /**
     * Results that arrive after detaching are ignored, because formatting needs the activity. A
     * total of zero leaves the text empty, which keeps the clear-cache button disabled even though
     * the calculation has finished.
     */
    override fun onResult(folderSize: FolderSizeCalculator.SizeInfo) {
        if (isAdded) {
            folderSizeCall = null
            folderSizeText = if (folderSize.totalSize != 0L) {
                FileUtils.convertFileSizeToStringNoZeroes(
                    activity,
                    3,
                    folderSize.totalSize
                )
            } else {
                ""
            }
            refreshAdapter()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as AppCompatActivity?)?.supportActionBar?.setTitle(
            R.string.fragment_title_configuration
        )
        // Lets this fragment take part in the host's options menu.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_settings_redesign, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the size reflects changes made while the screen was paused.
        startFolderSizeCalculation()
    }

    /**
     * Clearing the disposables stops dialog observers and recognition callbacks. Resetting the
     * documents flag keeps a recreated view from showing a stale loading row.
     */
    override fun onDestroyView() {
        disposables.clear()
        isDocumentsRecognitionPending = false
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val recyclerView = view.findViewById<RecyclerView>(R.id.rvSettings)
        recyclerView.setAdapter(adapter)
        // With no item animator, rows swap without animation when the full list is rebuilt.
        recyclerView.setItemAnimator(null)
        // Draws the initial list before the size is known, so clear cache starts out disabled.
        refreshAdapter()

        // Redraws when a child fragment posts a result under this key. The listener is tied to the
        // view lifecycle, so it is removed with the view.
        childFragmentManager.setFragmentResultListener("ClearCacheDialogFragment.REQUEST_KEY", viewLifecycleOwner) { _, _ ->
            refreshAdapter()
        }

        // Re-observes dialogs by controller type and tag, using the same tags that createAndShow
        // uses, so their answers still reach the right actions. A null return from launch adds no
        // observer.
        val dialogsFactory = OneButtonDialogs
        showRecognitionOffDialog(
            dialogsFactory.launch(
                RecognitionOffDialogController::class.java,
                this
            )
        )
        showDisableErrorDialog(
            dialogsFactory.launch(
                NetworkErrorDialogController::class.java,
                this,
                "disable"
            )
        )
        showEnableErrorDialog(
            dialogsFactory.launch(
                NetworkErrorDialogController::class.java,
                this,
                "enable"
            )
        )
        // Starts a sync of all folders each time the view is created.
        CloudServiceHelper.syncAllFolders()
    }

    /**
     * Code 134 clears the cache, redraws and reports the answer as handled; every other code goes
     * to FileActions.handlePermissionResult.
     */
    override fun onDialogPositive(requestCode: Int, data: Bundle?): Boolean =
        when (requestCode) {
            134 -> {
                CloudServiceHelper.clearCache()
                refreshAdapter()
                true
            }

            else -> FileActions.handlePermissionResult(context, requestCode)
        }

    private fun showClearCacheDialog() {
        // showNow throws after the state has been saved, so the dialog is skipped in that case.
        if (childFragmentManager.isStateSaved) return
        // An existing fragment with this tag means the dialog is already showing, so no duplicate
        // is added.
        if (childFragmentManager.findFragmentByTag("ClearCacheDialogFragment") != null) return

        ClearCacheDialogFragment().showNow(childFragmentManager, "ClearCacheDialogFragment")
    }

    private fun startFolderSizeCalculation() {
        // Measures every storage path together; the result arrives through onResult or onError on
        // this fragment.
        val parentsOfDownloadFolder = dirsProvider.storagePaths
        folderSizeCall = FolderSizeCalculator.calculateSizeAsync(
            parentsOfDownloadFolder.toTypedArray(),
            this
        )
    }

    /**
     * On success the documents dialog is shown; on failure a retry dialog tagged "enable" is
     * shown.
     */
    private fun runDocumentsEnable() {
        disposables.add(
            documentsInteractor
                .enableRecognition(Analytics.DocumentAnalytics.Source.SETTINGS)
                .scheduleOnIoThread()
                .subscribe(
                    ThrowingAction { enableDocumentsRecognition() },
                    { e -> onEnableDocumentsError(e) }
                )
        )
    }

    /**
     * On success the change is logged; on failure a retry dialog tagged "disable" is shown.
     */
    private fun runDocumentsDisable() {
        disposables.add(
            documentsInteractor
                .disableRecognition(Analytics.DocumentAnalytics.Source.SETTINGS)
                .scheduleOnIoThread()
                .subscribe(
                    ThrowingAction { onDisableDocumentsSuccess() },
                    { e -> onDisableDocumentsError(e) }
                )
        )
    }

    /**
     * This is the success handler of runDocumentsEnable and does not enable anything itself. It
     * shows the documents dialog, then clears the loading state.
     */
    private fun enableDocumentsRecognition() {
        documentsInteractor.documentsProcessor.showDocumentsDialog(childFragmentManager)
        isDocumentsRecognitionPending = false
        refreshAdapter()
    }

    /**
     * The off state is logged only after the request succeeds, unlike enabling, which is logged
     * before the request.
     */
    private fun onDisableDocumentsSuccess() {
        logDocumentRecognitionToggle(false)
        isDocumentsRecognitionPending = false
        refreshAdapter()
    }

    /**
     * The pending flag stays set while the retry dialog is open, so the row keeps showing loading.
     */
    private fun onDisableDocumentsError(error: Throwable) {
        val dialog = OneButtonDialogs.createAndShow(
            NetworkErrorDialogController::class.java,
            context,
            childFragmentManager,
            Bundle(),
            "disable"
        )
        showDisableErrorDialog(dialog)
    }

    /**
     * Mirrors onDisableDocumentsError, with the "enable" tag and an enable retry.
     */
    private fun onEnableDocumentsError(error: Throwable) {
        val dialog = OneButtonDialogs.createAndShow(
            NetworkErrorDialogController::class.java,
            context,
            childFragmentManager, Bundle(),
            "enable"
        )
        showEnableErrorDialog(dialog)
    }

    /**
     * Sends the event before showing the bottom sheet.
     */
    private fun showDeleteAccountDialog() {
        reportPacket(eventPacket("event_sidebar_settings_delete_account"))
        DeleteAccountBottomSheetFragment().show(childFragmentManager, "")
    }

    /**
     * Sets the screen order: auto-upload, the recognition tumblers, change icon, the protection
     * group, theme, promo code, clear cache and delete account. The conditional rows are checked
     * again on every refresh.
     */
    private fun buildItems(): List<BindableItem<*>> = mutableListOf<BindableItem<*>>().apply {

        add(buildAutoUploadItem())

        buildTumblerItems().apply {
            val tumblerContainer = SettingsSectionContainer(this)
            add(SettingsSectionsContainerItem(tumblerContainer))
        }

        // Both the remote flag and a non-isPddAccount account are required.
        if (remoteParamsProvider().isChangeAppIconEnabled() && !preferences.isPddAccount()) {
            add(buildChangeIconItem())
        }

        buildProtectionItems().apply {
            val protectionContainer = SettingsSectionContainer(this)
            add(SettingsSectionsContainerItem(protectionContainer))
        }

        // The theme row appears only on devices where the ThemeEditor reports dynamic theme
        // support.
        if (themeEditor.isDynamicThemeSupported) {
            add(buildThemeItem())
        }

        if (shouldShowPromoCodeButton()) {
            add(buildPromoCodeItem())
        }
        add(buildClearCacheItem())

        // Shown only when the remote param allows it and the MenuHelper flag is off.
        if (remoteParamsProvider.get().isAccountDeleteEnabled && !MenuHelper.isRemoteConfigFlagEnabled()) {
            SettingsScreenButtonType.DELETE_ACCOUNT.also {
                val item = buildButtonItem(
                    SettingsButton(
                        title = getString(it.title),
                        buttonType = it,
                    )
                )
                add(item)
            }
        }
    }

    /**
     * Auto-upload is always present and sits in its own container.
     */
    private fun buildAutoUploadItem(): BindableItem<*> =
        SettingsScreenOptionType.AUTO_UPLOAD.let {
            buildOptionItem(
                SettingsOption(
                    title = getString(it.title),
                    optionType = it
                )
            )
        }

    /**
     * The face recognition row exists only for non-isPddAccount accounts; the documents row is
     * always added.
     */
    private fun buildTumblerItems(): List<BindableItem<*>> = mutableListOf<BindableItem<*>>().apply {

        if (!preferences.isPddAccount()) {
            SettingsScreenTumblerType.FACE_RECOGNITION.also {
                SettingsTumblerItem(
                    SettingsTumbler(
                        title = getString(it.title),
                        isEnabled = preferences.isFaceRecognitionEnabled(),
                        isLoading = isFaceRecognitionPending,
                        tumblerId = it
                    ),
                    onTumblerToggled
                ).also { tumblerItem ->
                    add(tumblerItem)
                }
            }
        }

        // Its enabled state comes from the processor itself rather than from preferences.
        SettingsScreenTumblerType.DOCUMENTS_RECOGNITION.also {
            SettingsTumblerItem(
                SettingsTumbler(
                    title = getString(it.title),
                    isEnabled = documentsInteractor.documentsProcessor.enabled,
                    isLoading = isDocumentsRecognitionPending,
                    tumblerId = it
                ),
                onTumblerToggled
            ).also { tumblerItem ->
                add(tumblerItem)
            }
        }
    }

    /**
     * Same single-container form as auto-upload.
     */
    private fun buildChangeIconItem(): BindableItem<*> =
        SettingsScreenOptionType.CHANGE_ICON.let {
            buildOptionItem(
                SettingsOption(
                    title = getString(it.title),
                    optionType = it
                )
            )
        }

    /**
     * These three options share one container, unlike the rows that each get their own container.
     */
    private fun buildProtectionItems(): List<BindableItem<*>> =
        listOf(
            SettingsScreenOptionType.PROTECTION_AND_SECURITY.let {
                createOptionViewModel(
                    SettingsOption(
                        title = getString(it.title),
                        optionType = it
                    )
                )
            },
            SettingsScreenOptionType.NOTIFICATIONS.let {
                createOptionViewModel(
                    SettingsOption(
                        title = getString(it.title),
                        optionType = it
                    )
                )
            },
            SettingsScreenOptionType.ABOUT_APP.let {
                createOptionViewModel(
                    SettingsOption(
                        title = getString(it.title),
                        optionType = it
                    )
                )
            },
        )

    /**
     * Called only when shouldShowPromoCodeButton returns true.
     */
    private fun buildPromoCodeItem(): BindableItem<*> =
        SettingsScreenButtonType.PROMO_CODE_ACTIVATION.let {
            buildButtonItem(
                SettingsButton(
                    title = getString(it.title),
                    buttonType = it,
                )
            )
        }

    /**
     * The title is formatted with the folder size, so it changes on every refresh after a result
     * arrives.
     */
    private fun buildClearCacheItem(): BindableItem<*> =
        SettingsScreenButtonType.CLEAR_CACHE.let {
            buildButtonItem(
                SettingsButton(
                    title = getString(it.title, getFolderSizeText()),
                    buttonType = it,
                    // Every button this list builds is shown (no visibility slot); this one is enabled once the size is known.
                    isEnabled = folderSizeText.isNotEmpty()
                )
            )
        }

    /**
     * Until a size is known, this falls back to the formatted zero size so the title always has a
     * value. Example: with folderSizeText empty, the title shows the zero-size string while the
     * button stays disabled.
     */
    private fun getFolderSizeText(): String =
        folderSizeText.ifEmpty {
            FileUtils.convertFileSizeToStringNoZeroes(
                activity,
                3,
                0L
            )
        }
}
