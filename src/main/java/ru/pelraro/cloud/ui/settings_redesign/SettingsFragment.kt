/*
 * Builds the settings screen as a Groupie list and rebuilds the whole list through renderScreen
 * after every click, callback or loaded value. Clicks come in through three callback lambdas. Each
 * one tracks analytics, then writes to CloudSettings, opens a SettingsActivity screen or shows a
 * dialog, and then re-renders. Resuming starts a cache folder size load; its result fills
 * cacheSizeText, which feeds the button titles. Document recognition changes run as Rx
 * Completables held in disposables, and their dialog answers are handled by subscribeDialogResult.
 * onViewCreated re-subscribes to any dialog controllers that still exist, and onDestroyView drops
 * every subscription.
 */
package ru.pelraro.cloud.ui.settings_redesign

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem
import remoteconfig.AppRemoteConfig
import dialogs.DialogControllers
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import items.AboutOptionItem
import ru.pelraro.id.ui.widgets.recycler.ButtonItem
import items.OptionsSection
import items.SectionHeaderItem
import items.TumblerGroupItem
import options.AboutOption
import options.ButtonOption
import options.OptionsList
import com.vk.superapp.api.dto.app.catalog.SectionHeader
import options.SettingsButtonType
import settingsitems.SettingsOptionType
import options.SettingsTumblerItem
import settingsitems.SettingsTumblerType
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.AnalyticsEvents
import ru.pelraro.cloud.base.BaseFragment
import ru.pelraro.cloud.documents.domain.DocumentsInteractor
import ru.pelraro.cloud.documents.domain.DocumentsProcessor
import ru.pelraro.cloud.documents.ui.dialogs.NetworkErrorDialogController
import ru.pelraro.cloud.documents.ui.dialogs.RecognitionOffDialogController
import ru.pelraro.cloud.documents.ui.dialogs.base.OneButtonController
import ru.pelraro.cloud.net.cloudapi.base.CloudRequest
import ru.pelraro.cloud.promocode.PromocodeActivity
import ru.pelraro.cloud.service.CloudFaceTasks
import ru.pelraro.cloud.service.gdpr.GdprChecker
import ru.pelraro.cloud.ui.dialogs.DialogFactory
import ru.pelraro.cloud.ui.dialogs.DialogListener
import ru.pelraro.cloud.ui.settings.views.SettingsActivity
import ru.pelraro.cloud.ui.settings.views.SettingsPresenter
import ru.pelraro.cloud.ui.settings.views.SettingsScreenListener
import ru.pelraro.cloud.ui.settings_redesign.models.SettingsScreenButtonType
import ru.pelraro.cloud.ui.settings_redesign.models.SettingsScreenOptionType
import ru.pelraro.cloud.ui.settings_redesign.models.SettingsScreenTumblerType
import ru.pelraro.cloud.utils.AppSchedulers
import ru.pelraro.cloud.utils.CloudSettings
import ru.pelraro.cloud.utils.DialogResults
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.FolderSizeLoader
import ru.pelraro.cloud.utils.FreeSpace
import ru.pelraro.cloud.utils.ReportProblemUtils

/**
 * Fragment that acts as the dialog, folder-size and settings-screen listener, so results from
 * those sources arrive in the overrides below.
 */
class SettingsFragment: BaseFragment<SettingsPresenter>(), DialogListener, FolderSizeLoader.Listener, SettingsScreenListener {

    /**
     * Pending cache-size load. It is null when no load is running and is cancelled and replaced by
     * reloadFolderSize.
     */
    private var folderSizeRequest: CloudRequest? = null
    /**
     * These two flags are passed as isSwitched to the tumblers. They are set true by a switch and
     * reset to false by the recognition callbacks below.
     */
    private var faceRecognitionEnabled = false
    private var documentsRecognitionEnabled = false
    /**
     * A single adapter kept for the fragment's lifetime; renderScreen replaces its contents rather
     * than creating a new adapter.
     */
    private val adapter = GroupAdapter<GroupieViewHolder>()

    private val settingsStorage: CloudSettings = CloudSettings.getInstance()
    /**
     * Formatted cache size. It stays empty until a non-zero size loads, and getCacheSize then
     * shows a formatted zero in its place.
     */
    private var cacheSizeText = ""

    /**
     * Created on first use, which happens only when document recognition is activated or
     * deactivated.
     */
    private val documentsInteractor by lazy { DocumentsInteractor.getInstance(application) }

    /**
     * Read once when the fragment is constructed, so the account-deletion button's visibility does
     * not change for this instance.
     */
    private val gdprEnabled = GdprChecker.isGdprApplicable()
    /**
     * The type is cast to SettingsScreenTumblerType, so a tumbler type from any other class throws
     * a ClassCastException. Every branch ends in a full re-render.
     */
    private val onTumblerSwitched: (SettingsTumblerType, Boolean) -> Unit = { settingsTumblerType, isChecked ->
        when (settingsTumblerType as SettingsScreenTumblerType) {
            SettingsScreenTumblerType.FACE_RECOGNITION -> {
                faceRecognitionEnabled = true
                AnalyticsEvents.trackClick("face_recognition")
                setFaceRecognition(isChecked)
            }
            SettingsScreenTumblerType.DOCUMENTS_RECOGNITION -> {
                AnalyticsEvents.trackClick("document_recognition")
                documentsRecognitionEnabled = true
                // Switching on starts activation at once. Switching off only shows a confirmation
                // dialog, and handleRecognitionOffDialog decides from the answer whether to
                // deactivate.
                if (isChecked) {
                    analyticsDocumentRecognition(true)
                    activateDocRecognition()
                } else {
                    handleRecognitionOffDialog(
                        DialogControllers.show(
                            RecognitionOffDialogController::class.java,
                            context,
                            childFragmentManager
                        )
                    )
                }
            }
            SettingsScreenTumblerType.FREE_SPACE -> {
                AnalyticsEvents.trackClick("clear_up_space")
                analyticsFreeSpace(isChecked)
                // The free-space choice is persisted directly with the checked value.
                settingsStorage.setFreeSpaceEnabled(isChecked)
            }
            else -> {}
        }
        renderScreen()
    }

    /**
     * The host is cast safely, so outside SettingsActivity the click is still tracked but no
     * screen opens.
     */
    private val onOptionItemClicked: (SettingsOptionType) -> Unit = { settingsOptionType ->
        val type = settingsOptionType as SettingsScreenOptionType
        val safeActivity = activity as? SettingsActivity
        when (type) {
            SettingsScreenOptionType.AUTO_UPLOAD -> {
                AnalyticsEvents.trackClick(type.analyticsName)
                safeActivity?.openAutoUpload()
            }
            SettingsScreenOptionType.FREE_SPACE -> {
                AnalyticsEvents.trackClick(type.analyticsName)
                safeActivity?.openFreeSpace(true)
            }
            SettingsScreenOptionType.CLEAR_SPACE -> {
                AnalyticsEvents.trackClick(type.analyticsName)
                safeActivity?.openClearSpace(true)
            }
            SettingsScreenOptionType.PROTECTION_AND_SECURITY -> {
                AnalyticsEvents.trackClick(type.analyticsName)
                // With a null or empty stored pin code the user is sent to pin setup first;
                // otherwise the security screen opens.
                if (settingsStorage.getPinCode().isNullOrEmpty()) {
                    safeActivity?.openPinCodeSetup()
                } else {
                    safeActivity?.openSecurity()
                }
            }
            SettingsScreenOptionType.NOTIFICATIONS -> {
                AnalyticsEvents.trackClick(type.analyticsName)
                safeActivity?.openNotifications()
            }
            SettingsScreenOptionType.ABOUT_APP -> {
                AnalyticsEvents.trackClick(type.analyticsName)
                safeActivity?.openAbout()
            }
            else -> {}
        }
        renderScreen()
    }

    /**
     * Button clicks are cast to SettingsScreenButtonType in the same way, so any other type
     * throws.
     */
    private val onButtonItemClicked: (SettingsButtonType) -> Unit = { settingsButtonType ->
        when (settingsButtonType as SettingsScreenButtonType) {
            SettingsScreenButtonType.PROMO_CODE_ACTIVATION -> {
                AnalyticsEvents.trackClick("activating_promo_code")
                val promoCodeIntent = Intent(context, PromocodeActivity::class.java)
                startActivityForResult(promoCodeIntent, -1)
            }
            SettingsScreenButtonType.CLEAR_CACHE -> {
                AnalyticsEvents.trackClick("clear_up_space")
                // Confirmation dialog with request code 134. Its positive answer reaches
                // onDialogPositive, which clears the cache.
                DialogFactory.create(
                    resources.getBoolean(R.bool.is_light_theme),
                    false
                ).show(this, R.string.settings_clear_cache_dialog_title, R.string.settings_clear_cache_dialog_message, 134, null)
            }
            SettingsScreenButtonType.DELETE_ACCOUNT -> {
                sendAccountDeletionRequest()
            }
            SettingsScreenButtonType.WRITE_TO_DEVELOPER -> {
                sendFeedback()
            }
            else -> {}
        }
        renderScreen()
    }

    private val disposables = CompositeDisposable()

    /**
     * Rebuilt from scratch on every render. The order is: auto upload, tumblers, the free-space
     * area, the security group, promo code, feedback and clear cache, then account deletion.
     */
    private fun buildItems(): List<BindableItem<*>> {
        val items = mutableListOf<BindableItem<*>>()
        items.add(buildAutoUploadOption())
        items.add(OptionsSection(OptionsList(buildTumblers())))

        // The clear-space entry replaces the free-space area only when cleanup is available and
        // the remote config allows it. Otherwise the free-space option appears if FreeSpace is
        // enabled, and the header appears while auto free space is off.
        if (FreeSpace.isCleanupAvailable() && AppRemoteConfig.getInstance().isClearSpaceEnabled()) {
            items.add(buildClearSpaceOption())
        } else {
            if (FreeSpace.isEnabled()) {
                items.add(buildFreeSpaceOption())
            }
            if (!FreeSpace.Auto.isOn) {
                items.add(buildFreeSpaceHeader())
            }
        }

        items.add(OptionsSection(OptionsList(buildSecurityOptions())))

        // In limited mode the promo code button is omitted.
        if (!settingsStorage.isLimitedMode()) {
            items.add(buildPromoCodeButton())
        }
        items.add(buildWriteToDeveloperButton())
        items.add(buildClearCacheButton())

        if (gdprEnabled) {
            items.add(
                wrapButtonOption(
                    ButtonOption(
                        getString(SettingsScreenButtonType.DELETE_ACCOUNT.title, getCacheSize()),
                        SettingsScreenButtonType.DELETE_ACCOUNT,
                        true
                    )
                )
            )
        }
        return items
    }

    /**
     * Three options grouped in one section, whereas single options and buttons each get their own
     * section through the wrap helpers.
     */
    private fun buildSecurityOptions(): List<BindableItem<*>> =
        listOf(
            createOptionItem(
                AboutOption(
                    title = getString(SettingsScreenOptionType.PROTECTION_AND_SECURITY.title),
                    type = SettingsScreenOptionType.PROTECTION_AND_SECURITY
                )
            ),
            createOptionItem(
                AboutOption(
                    title = getString(SettingsScreenOptionType.NOTIFICATIONS.title),
                    type = SettingsScreenOptionType.NOTIFICATIONS
                )
            ),
            createOptionItem(
                AboutOption(
                    title = getString(SettingsScreenOptionType.ABOUT_APP.title),
                    type = SettingsScreenOptionType.ABOUT_APP
                )
            )
        )

    private fun buildPromoCodeButton() = wrapButtonOption(ButtonOption(
        getString(SettingsScreenButtonType.PROMO_CODE_ACTIVATION.title),
        SettingsScreenButtonType.PROMO_CODE_ACTIVATION,
        true
    ))

    /**
     * listOfNotNull drops the null face item in limited mode, so the section has one tumbler there
     * and two otherwise.
     */
    private fun buildTumblers() =
        listOfNotNull(
            if (settingsStorage.isLimitedMode()) {
                null
            } else {
                TumblerGroupItem(
                    SettingsTumblerItem(
                        title = getString(SettingsScreenTumblerType.FACE_RECOGNITION.title),
                        isEnabled = settingsStorage.isFaceRecognitionEnabled() && settingsStorage.isFaceRecognitionAvailable(),
                        isSwitched = faceRecognitionEnabled,
                        type = SettingsScreenTumblerType.FACE_RECOGNITION
                    ),
                    onTumblerSwitched
                )
            },
            TumblerGroupItem(
                SettingsTumblerItem(
                    title = getString(SettingsScreenTumblerType.DOCUMENTS_RECOGNITION.title),
                    isEnabled = DocumentsProcessor.getInstance().enabled,
                    isSwitched = documentsRecognitionEnabled,
                    type = SettingsScreenTumblerType.DOCUMENTS_RECOGNITION
                ),
                onTumblerSwitched
            )
        )

    private fun buildWriteToDeveloperButton() = wrapButtonOption(ButtonOption(
        getString(SettingsScreenButtonType.WRITE_TO_DEVELOPER.title, getCacheSize()),
        SettingsScreenButtonType.WRITE_TO_DEVELOPER,
        true
    ))

    // A true answer runs ifPositive, no answer runs ifNeutral when given, anything else runs ifNegative.
    private fun subscribeDialogResult(
        controller: OneButtonController<*, *>?,
        ifPositive: Completable,
        ifNegative: Completable,
        ifNeutral: Completable? = null
    ) {
        // A null controller means the dialog was neither shown nor found, so there is nothing to
        // listen to.
        if (controller == null) {
            return
        }
        // Held in disposables so that onDestroyView ends the subscription together with the view.
        disposables.add(
            controller.observeResult()
                .flatMapCompletable { (positive, _) ->
                    if (positive == true) {
                        ifPositive
                    } else if (positive == null && ifNeutral != null) {
                        ifNeutral
                    } else {
                        ifNegative
                    }
                }.subscribe()
        )
    }

    /**
     * On the disable error dialog, a positive answer retries deactivation and any other answer
     * does nothing.
     */
    private fun handleDocRecognitionDisableDialog(controller: OneButtonController<*, *>?) {
        subscribeDialogResult(
            controller,
            Completable.fromAction { deactivateDocRecognition() },
            Completable.complete()
        )
    }

    /**
     * On the enable error dialog, a positive answer retries activation and any other answer does
     * nothing.
     */
    private fun handleDocRecognitionEnableDialog(controller: OneButtonController<*, *>?) {
        subscribeDialogResult(
            controller,
            Completable.fromAction { activateDocRecognition() },
            Completable.complete()
        )
    }

    /**
     * Positive and neutral answers both just clear the documents flag and re-render; a negative
     * answer runs deactivateDocRecognition.
     */
    private fun handleRecognitionOffDialog(controller: OneButtonController<*, *>?) {
        subscribeDialogResult(
            controller,
            Completable.fromAction {
                documentsRecognitionEnabled = false
                renderScreen()
            },
            Completable.fromAction { deactivateDocRecognition() },
            Completable.fromAction {
                documentsRecognitionEnabled = false
                renderScreen()
            }
        )
    }

    /**
     * Puts one button in a section of its own, so each button renders as a separate group.
     */
    private fun wrapButtonOption(option: ButtonOption<SettingsScreenButtonType>) =
        OptionsSection(
            OptionsList(
                listOf(
                    createButtonItem(option = option)
                )
            )
        )

    private fun createButtonItem(option: ButtonOption<SettingsScreenButtonType>) =
        ButtonItem(
            option,
            onButtonItemClicked
        )

    private fun wrapOptionItem(option: AboutOption<SettingsScreenOptionType>) =
        OptionsSection(
            OptionsList(
                listOf(
                    createOptionItem(option = option)
                )
            )
        )

    private fun createOptionItem(option: AboutOption<SettingsScreenOptionType>) =
        AboutOptionItem(
            option,
            onOptionItemClicked
        )

    /**
     * The first value sent is the negation of isSwitched, so isSwitched true sends "false" then
     * "true".
     */
    private fun analyticsFaceRecognition(isSwitched: Boolean) {
        val switchOn = !isSwitched
        val switchOff = isSwitched
        AnalyticsEvents.trackFaceRecognitionSwitch("face_recognition", "$switchOn", "$switchOff")
    }

    private fun renderScreen() {
        // Groupie's update diffs the new list against the current items and refreshes only the
        // items that changed.
        adapter.update(buildItems())
    }

    /**
     * The work runs on the io scheduler, and the callbacks run on main because they touch the
     * adapter and show dialogs.
     */
    private fun scheduleCompletable(completable: Completable): Completable =
        completable
            .observeOn(AppSchedulers.main())
            .subscribeOn(AppSchedulers.io())

    private fun analyticsDocumentRecognition(isSwitched: Boolean) {
        val switchOn = !isSwitched
        val switchOff = isSwitched
        AnalyticsEvents.trackDocumentRecognitionSwitch("document_recognition", "$switchOn", "$switchOff")
    }

    private fun analyticsFreeSpace(isSwitched: Boolean) {
        val switchOn = !isSwitched
        val switchOff = isSwitched
        AnalyticsEvents.trackFreeSpaceSwitch("clear_up_space", "$switchOn", "$switchOff")
    }

    private fun sendFeedback() {
        // Opens an email composer with the report subject and no body or attachment, then records
        // two analytics events.
        ReportProblemUtils.sendEmail(
            requireContext(),
            "feedback@app.example",
            getString(R.string.report_subject),
            null,
            null
        )
        AnalyticsEvents.trackAction("feedback")
        Analytics.getInstance().trackWriteToDeveloper()
    }

    private fun setFaceRecognition(isSwitched: Boolean) {
        analyticsFaceRecognition(isSwitched)
        // The stored flag always follows the switch. Turning it off also clears acceptance and
        // face upload and cancels the scheduler; turning it on marks it active and schedules it.
        settingsStorage.setFaceRecognitionEnabled(isSwitched)
        if (!isSwitched) {
            settingsStorage.setFaceRecognitionAccepted(false)
            settingsStorage.setFaceUploadEnabled(false)
            FaceRecognitionScheduler.cancel()
        } else {
            settingsStorage.setFaceRecognitionActive(true)
            FaceRecognitionScheduler.schedule(true)
        }
        // After either branch the face settings are refreshed and the host activity is told about
        // the change.
        CloudFaceTasks.refreshFaceSettings()
        (activity as? SettingsActivity)?.onFaceRecognitionChanged()
    }

    private fun loadFolderSize() {
        // The results come back to this fragment through onFolderSizeLoaded or onFolderSizeError.
        folderSizeRequest = FolderSizeLoader.load(settingsStorage.getCachePath(), this)
    }

    /**
     * On success the documents dialog is shown, the flag is reset and the screen re-renders. On
     * failure a network error dialog tagged "enable" is shown, and a positive answer there retries
     * this method.
     */
    private fun activateDocRecognition() {
        val activateCompletable = documentsInteractor
            .activate(Analytics.DocumentAnalytics.Source.SETTINGS)
        disposables.add(scheduleCompletable(activateCompletable)
            .subscribe({
                DocumentsProcessor.getInstance().showDocumentsDialog(childFragmentManager)
                documentsRecognitionEnabled = false
                renderScreen()
            }, {
                handleDocRecognitionEnableDialog(
                    DialogControllers.show(
                        NetworkErrorDialogController::class.java,
                        context,
                        childFragmentManager,
                        Bundle(),
                        "enable"
                    )
                )
            })
        )
    }

    /**
     * On success the switch-off is tracked, the flag is reset and the screen re-renders. On
     * failure a network error dialog tagged "disable" is shown, and a positive answer there
     * retries this method.
     */
    private fun deactivateDocRecognition() {
        val deactivateCompletable = documentsInteractor
            .deactivate(Analytics.DocumentAnalytics.Source.SETTINGS)
        disposables.add(scheduleCompletable(deactivateCompletable)
            .subscribe({
                analyticsDocumentRecognition(false)
                documentsRecognitionEnabled = false
                renderScreen()
            }, {
                handleDocRecognitionDisableDialog(
                    DialogControllers.show(
                        NetworkErrorDialogController::class.java,
                        context,
                        childFragmentManager,
                        Bundle(),
                        "disable"
                    )
                )
            })
        )
    }

    /**
     * Builds an email intent (message/rfc822 type) with a fixed recipient and subject and starts
     * it as a new task.
     */
    private fun sendAccountDeletionRequest() {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "message/rfc822"
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@app.example"))
            putExtra(Intent.EXTRA_SUBJECT, "Account deletion request")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
    }

    private fun buildAutoUploadOption() =
        wrapOptionItem(
            AboutOption(
                title = getString(SettingsScreenOptionType.AUTO_UPLOAD.title),
                type = SettingsScreenOptionType.AUTO_UPLOAD
            )
        )

    /**
     * The last ButtonOption argument is true only once a non-zero cache size has loaded.
     */
    private fun buildClearCacheButton() =
        wrapButtonOption(
            ButtonOption(
                getString(SettingsScreenButtonType.CLEAR_CACHE.title, getCacheSize()),
                SettingsScreenButtonType.CLEAR_CACHE,
                true,
                cacheSizeText.isNotEmpty()
            )
        )

    private fun buildClearSpaceOption() =
        wrapOptionItem(
            AboutOption(
                title = getString(SettingsScreenOptionType.CLEAR_SPACE.title),
                type = SettingsScreenOptionType.CLEAR_SPACE
            )
        )

    private fun getCacheSize() =
        cacheSizeText.ifEmpty {
            FileUtils.convertFileSizeToString(activity, 3, 0L)
        }

    /**
     * buildItems adds this header only while auto free space is off, so from there the else text
     * is the one shown.
     */
    private fun buildFreeSpaceHeader() =
        SectionHeaderItem(
            SectionHeader(
                if (FreeSpace.Auto.isOn) {
                    resources.getString(R.string.settings_free_space_header_text)
                } else {
                    resources.getString(R.string.settings_free_space_header_new_text)
                }
            )
        )

    private fun buildFreeSpaceOption() =
        wrapOptionItem(
            AboutOption(
                title = getString(SettingsScreenOptionType.FREE_SPACE.title),
                type = SettingsScreenOptionType.FREE_SPACE
            )
        )

    override fun onFolderSizeLoaded(folderSize: FolderSizeLoader.Result) {
        // Results that arrive after the fragment is detached are ignored, and folderSizeRequest is
        // left set in that case.
        if (!isAdded) return
        folderSizeRequest = null
        // A size of 0 maps to empty text, so the clear-cache button falls back to the formatted
        // zero.
        cacheSizeText = if (folderSize.size != 0L) {
            FileUtils.convertFileSizeToString(activity, 3, folderSize.size)
        } else {
            ""
        }
        renderScreen()
    }

    /**
     * Resets the face tumbler and the stored enabled flag. The active flag is cleared only when
     * face recognition is no longer available.
     */
    override fun onFaceRecognitionDisabled() {
        faceRecognitionEnabled = false
        settingsStorage.setFaceRecognitionEnabled(false)
        if (!settingsStorage.isFaceRecognitionAvailable()) {
            settingsStorage.setFaceRecognitionActive(false)
        }
        renderScreen()
    }

    override fun reloadFolderSize() {
        // Cancels any load still in flight before starting a fresh one.
        folderSizeRequest?.cancel()
        folderSizeRequest = null
        loadFolderSize()
    }

    override fun onDialogPositive(
        requestCode: Int, data: Bundle?
    ): Boolean {
        // Code 134 matches the clear-cache dialog: it clears the cache, re-renders and reports the
        // answer as handled. Every other code is delegated to DialogResults.
        return when (requestCode) {
            134 -> {
                CloudFaceTasks.clearCache()
                renderScreen()
                true
            }
            else -> DialogResults.handle(context, requestCode)
        }
    }

    /**
     * On error the request is dropped and the screen re-renders with whatever cache text it
     * already had.
     */
    override fun onFolderSizeError(e: Exception) {
        folderSizeRequest = null
        renderScreen()
    }

    /**
     * Resets the face tumbler's flag, not the documents flag, and re-renders.
     */
    override fun onDocumentsDialogDismissed() {
        faceRecognitionEnabled = false
        renderScreen()
    }

    /**
     * Sets the action bar title, turns on the options menu and inflates the list container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as AppCompatActivity?)?.supportActionBar?.setTitle(R.string.sidebar_settings)
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_settings_default_container, container, false)
    }

    override fun onDestroyView() {
        // clear disposes every running subscription but keeps the container usable for the next
        // view.
        disposables.clear()
        documentsRecognitionEnabled = false
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The cache size is reloaded on every resume, so it reflects any changes made on other
        // screens.
        loadFolderSize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.adapter = adapter
        // No item animator, so full rebuilds replace items without animation.
        recyclerView.itemAnimator = null
        renderScreen()

        // Re-attaches to dialogs that are still present by class and tag, so their answers are
        // handled after the view is recreated.
        handleRecognitionOffDialog(
            controller = DialogControllers.findController(
                RecognitionOffDialogController::class.java,
                this
            )
        )
        handleDocRecognitionDisableDialog(
            controller = DialogControllers.findController(
                NetworkErrorDialogController::class.java,
                this,
                "disable"
            )
        )
        handleDocRecognitionEnableDialog(
            controller = DialogControllers.findController(
                NetworkErrorDialogController::class.java,
                this,
                "enable"
            )
        )

        CloudFaceTasks.refreshFaceSettings()
    }

    /**
     * Clears face acceptance and resets the face tumbler, and clears the active flag only when
     * face recognition is unavailable.
     */
    override fun onEmailNotificationsDisabled() {
        faceRecognitionEnabled = false
        settingsStorage.setFaceRecognitionAccepted(false)
        if (!settingsStorage.isFaceRecognitionAvailable()) {
            settingsStorage.setFaceRecognitionActive(false)
        }
        renderScreen()
    }

    /**
     * Factory that takes no arguments; all state comes from singletons and lifecycle callbacks.
     */
    companion object {

        @JvmStatic
        fun newInstance() =
            SettingsFragment()
    }
}
