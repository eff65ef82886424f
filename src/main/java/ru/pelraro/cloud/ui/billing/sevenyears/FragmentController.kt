/*
 * Connects SevenYearsFragment's user actions, received through ChallengeAction, to PromoVM,
 * BillingViewModel, settings and other screens. Each dialog is shown through SevenYearsDialog, and
 * its reply Single goes to subscribeDialogs, which keeps one disposable so only the latest
 * dialog's replies are handled. A reply can scroll the fragment's list with TopSnapScroller, send
 * an error report, or retry participation. The lazy layout manager and scroller need the
 * fragment's view and context, so reply handling works only while the fragment is attached and has
 * a view; disposeDialogs ends the current subscription.
 */
package ru.pelraro.cloud.ui.billing.sevenyears

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.presentation.BillingViewModel
import ru.pelraro.cloud.service.notifications.NotificationsManager
import ru.pelraro.cloud.ui.billing.common_promo.PromoInfoLauncher
import ru.pelraro.cloud.ui.billing.sevenyears.view.SevenYearsRecycler
import ru.pelraro.cloud.ui.billing.sevenyears.view.dialog.SevenYearsDialog
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.ChallengeItem
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.ChallengeItemModel
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.ParticipantItem
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.PromoState
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.PromoVM
import ru.pelraro.cloud.ui.navigation.BillingNavigator
import ru.pelraro.cloud.ui.settings.views.SettingsActivity
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.ErrorReporter
import ru.pelraro.cloud.utils.ReportSender

class FragmentController(
    val promoVM: PromoVM,
    private val billingViewModel: BillingViewModel,
    val fragment: SevenYearsFragment
): ChallengeAction {

    /**
     * Looked up once from the fragment's view on first use; requireView throws if the view does
     * not exist yet, and the cast requires the recycler to use a LinearLayoutManager.
     */
    private val layoutManager: LinearLayoutManager by lazy {
        fragment.requireView().findViewById<SevenYearsRecycler>(R.id.seven_years_fragment_recycler).layoutManager as LinearLayoutManager
    }

    /**
     * Created on first use from the fragment's context and reused, with its target position reset
     * before each scroll.
     */
    private val scroller by lazy { TopSnapScroller(fragment.requireContext()) }
    /**
     * Error handler for dialog subscriptions: only Exception instances are reported, and other
     * Throwables are dropped.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            if (t is Exception) ErrorReporter.report(t)
        }
    }

    /**
     * Holds the subscription to the current dialog's replies; each subscribeDialogs call replaces
     * it.
     */
    private var disposable: Disposable? = null

    private fun subscribeDialogs(dialogsObv: Single<SevenYearsDialog.Reply>) {
        // Disposing the previous subscription first stops an older dialog's replies from still
        // acting once a new dialog is shown.
        disposable?.dispose()
        disposable = dialogsObv.subscribe(
            { reply ->
                when(reply.dialog) {
                    SevenYearsDialog.Dialogs.BuyToJoin -> {
                        // Scrolls to the last ChallengeItem in the current list; getState().value
                        // must be a non-null PromoState or this throws.
                        scroller.targetPosition =
                            (promoVM.getState().value!! as PromoState).list.indexOfLast { it is ChallengeItem }
                        layoutManager.startSmoothScroll(scroller)
                    }
                    SevenYearsDialog.Dialogs.YouArePatricipant -> {
                        scroller.targetPosition =
                            (promoVM.getState().value!! as PromoState).list.indexOfLast { it is ParticipantItem }
                        // The scroll starts only when a ParticipantItem exists, because
                        // indexOfLast gives -1 when none is found.
                        if (scroller.targetPosition >= 0) {
                            layoutManager.startSmoothScroll(scroller)
                        }
                    }
                    is SevenYearsDialog.Dialogs.ParticipateError -> {
                        // An ERROR reply sends a report with the localized subject, empty text and
                        // the dialog's error; any other reply type retries participation. Replies
                        // from dialog kinds that have no branch here are ignored.
                        if (reply.replyType == SevenYearsDialog.Type.ERROR) {
                            fragment.context?.let { context ->
                                fragment.context
                                    ?.resources
                                    ?.getString(R.string.ge_report_subject)
                                    ?.also { subj ->
                                        ReportSender.send(
                                            ctx = context,
                                            subj = subj,
                                            text = "",
                                            error = (reply.dialog as SevenYearsDialog.Dialogs.ParticipateError).error
                                        )
                                    }
                            }
                        } else {
                            promoVM.participate("billing_fragment_seven_years")
                        }
                    }
                }
            }, ErrorLogger)
    }

    fun subscribeComeBack() {
        // Registers an onError callback with the notifications manager that reloads the promo
        // conditions.
        NotificationsManager.from(fragment.requireContext()).onError { promoVM.refreshConditions() }
    }

    fun disposeDialogs() {
        disposable?.dispose()
    }

    /**
     * Reattaches to the replies of a dialog already present in childFragmentManager, such as one
     * kept across fragment recreation; does nothing when findReplies returns null.
     */
    fun showCachedDialog() {
        SevenYearsDialog.findReplies(fragment.childFragmentManager)?.also {
            subscribeDialogs(it)
        }
    }


    fun showParticipantDialog() {
        subscribeDialogs(
            SevenYearsDialog.show(
                fragment.childFragmentManager,
                SevenYearsDialog.Dialogs.YouArePatricipant
            ).getReplies())
    }

    override fun showAccomplishDialog() {
        subscribeDialogs(
            SevenYearsDialog.show(
                fragment.childFragmentManager,
                SevenYearsDialog.Dialogs.AccomplishChallengeWithoutParticipant
            ).getReplies())
    }

    override fun showAddEmailDialog() {
        subscribeDialogs(
            SevenYearsDialog.show(
                fragment.childFragmentManager,
                SevenYearsDialog.Dialogs.AddEmailToJoin
            ).getReplies())
    }

    /**
     * Throwables that are not Exceptions become null here, so the dialog receives no error to
     * report.
     */
    fun showParticipateError(error: Throwable) {
        subscribeDialogs(
            SevenYearsDialog.show(
                fragment.childFragmentManager,
                SevenYearsDialog.Dialogs.ParticipateError(error as? Exception)
            ).getReplies())
    }

    override fun showBuyToJoinDialog() {
        subscribeDialogs(
            SevenYearsDialog.show(
                fragment.childFragmentManager,
                SevenYearsDialog.Dialogs.BuyToJoin
            ).getReplies())
    }

    override fun openTermsLink() {
        // Does nothing when the manager has no terms link.
        SevenYearsManager.getTermsLink()?.let {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
        }
    }

    override fun openDocumentsSettings() {
        fragment.context?.also {
            // The action string picks the settings screen to open, and "promo_7_years" is passed
            // along as the source.
            SettingsActivity.start(it, "ru.pelraro.cloud.ACTION_SHOW_DOCUMENTS_SETTINGS_FRAGMENT", null, "promo_7_years", false)
        }
    }

    override fun openAutoUploadSettings() {
        fragment.context?.also {
            SettingsActivity.start(it, "ru.pelraro.cloud.ACTION_SHOW_AUTO_UPLOADED_FRAGMENT", null, "promo_7_years", false)
        }
    }

    override fun openOtherTariffs() {
        // The event is logged before navigating to the general billing screen.
        SevenYearsManager.logEvent("other_tariffs")
        BillingNavigator.openBilling(fragment, "none", "promo_7_years", true)
    }

    override fun openFilesTab() {
        fragment.context?.also {
            // Explicit intent to MainActivity with a custom action that asks it to open the files
            // tab.
            Intent(it, MainActivity::class.java).apply {
                action = "ru.pelraro.cloud.ACTION_OPEN_FILES_TAB"
                fragment.startActivity(this)
            }
        }
    }

    override fun openLink(link: String) {
        // Fragment.startActivity throws if the fragment is not attached to a host.
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    override fun openPromoInfo() {
        fragment.context?.let { PromoInfoLauncher.open(it) }
    }

    override fun buySku(cloudSkuDetails: CloudSkuDetails) {
        cloudSkuDetails.run {
            // requireActivity throws if the fragment is detached, so a purchase can only start
            // while the fragment is attached.
            billingViewModel.buy(fragment.requireActivity(), cloudSkuDetails)
        }
    }

    override fun submitState(uiModel: ChallengeItemModel) {
        // Delegates to the view model's expandItem.
        promoVM.expandItem(uiModel)
    }

    override fun submitModel(uiModel: ChallengeItemModel) {
        // Delegates to collapseItem, the counterpart of submitState.
        promoVM.collapseItem(uiModel)
    }

    override fun onTabSelected(position: Int) {
        // The tab position is passed on so the view model can update progress.
        promoVM.updateProgress(position)
    }

    override fun trackFragmentAnalytics() {
        // Calls participate with the same source string that the error dialog's retry uses.
        promoVM.participate("billing_fragment_seven_years")
    }

    /**
     * Same ACTION_VIEW launch as openLink.
     */
    override fun openUrl(url: String) {
        fragment.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)
            )
        )
    }
}
