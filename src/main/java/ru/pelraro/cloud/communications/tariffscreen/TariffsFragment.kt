/*
 * Shows a list of storage tariff cards, lets the user buy one through the billing view model, and
 * ends the hosting activity when the user skips, picks a manual or automatic option, or completes
 * a purchase. Card data flows from TariffsViewModel into the recycler through onViewState, and
 * user actions on cards come back through TariffsControllerCallbacks. Purchase outcomes arrive
 * either through the BillingView overrides or through PurchaseCallbacks, and both paths open a
 * FullScreenInfoFragment tagged with an InfoOpenPurposes value. Child dialogs (delete and info)
 * hide the main group while open. Their result subscriptions live in one CompositeDisposable that
 * is cleared in onStop and rebuilt in onStart from the fragments found by tag.
 */
package ru.pelraro.cloud.communications.tariffscreen

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import billingevents.BillingEventObserver
import by.kirich1409.viewbindingdelegate.viewBinding
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.melralor.scanner.uploads.NeedToUploadCalculator
import ru.pelraro.cloud.billing.domains.CloudPurchase
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper
import ru.pelraro.cloud.billing.presentation.BillingViewModel
import ru.pelraro.cloud.communications.gridscreen.TextResolver
import ru.pelraro.cloud.communications.messaging.MessageExtras
import ru.pelraro.cloud.communications.messaging.ui.FullScreenInfoFragment
import ru.pelraro.cloud.communications.messaging.ui.ResourceProvider
import ru.pelraro.cloud.communications.messaging.ui.TextProvider
import ru.pelraro.cloud.communications.tariffscreen.delete.DeleteFragment
import ru.pelraro.cloud.communications.tariffscreen.widgets.MelraLorTariffsRecycler
import ru.pelraro.cloud.data.dbs.cloud.db.CloudDB
import ru.pelraro.cloud.databinding.MelralorFragmentTariffsBinding
import ru.pelraro.cloud.interactors.common_promo.GetSkiesInteractor
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import ru.pelraro.cloud.ui.billing.three_btn.BillingRender
import ru.pelraro.cloud.ui.billing.three_btn.BillingView
import ru.pelraro.cloud.uploadeddb.data.db.UploadedDao
import ru.pelraro.cloud.utils.UserAgentProvider
import team.vk.cloud.core.arch.provider.Provider

/**
 * Acts as the BillingView for purchase results and hosts the delete dialog and the full-screen
 * info screens as child fragments in R.id.fullscreen_info_fragment.
 */
class TariffsFragment : EventGenerator(R.layout.melralor_fragment_tariffs), BillingView {

    /**
     * Each value is handed to FullScreenInfoFragment.showIn and comes back in Event.purpose, where
     * onInfoResult casts it back to pick the action. NoTariffs finishes without a result,
     * BuySuccess and DelayedPurchase finish with RESULT_OK, and BuyProblem only closes the info
     * screen.
     */
    enum class InfoOpenPurposes {
        NoTariffs,
        BuyProblem,
        BuySuccess,
        DelayedPurchase,
    }

    /**
     * Read once from the "description_key" argument on first use; the cast to a non-null type
     * throws if that argument is absent.
     */
    private val tariffDescription: TariffScreenDescription by lazy { readDescription() }

    /**
     * Both values are read lazily from the arguments through MessageExtras and are only used as
     * analytics parameters; requestId throws on first access if no request id was stored.
     */
    private val requestId: String by lazy { readRequestId() }
    private val sizeGb: Int by lazy { readSizeGb() }

    private val binding by viewBinding<MelralorFragmentTariffsBinding>()

    /**
     * Built on first access through a fragment-scoped provider, so the same instance survives
     * recreation of the view.
     */
    private val tariffsViewModel: TariffsViewModel by lazy { createTariffsViewModel() }

    /**
     * Holds only subscriptions to child dialog results, so clearing it in onStop detaches this
     * fragment from dialogs that stay in the child fragment manager.
     */
    private val disposables = CompositeDisposable()
    @Inject
    lateinit var rustoreBillingHelper: RustoreBillingHelper
    @Inject
    lateinit var googleBillingHelper: GoogleBillingHelper
    @Inject
    lateinit var huaweiBillingHelper: HuaweiBillingHelper

    @Inject
    lateinit var billingVmFactory: BillingViewModel.Factory
    /**
     * Scoped to the activity, so purchase events are shared with anything else in that activity
     * using this model; billingVmFactory must be injected before the first access in
     * onViewCreated.
     */
    private val billingViewModel: BillingViewModel by activityViewModels {
        billingVmFactory
    }

    /**
     * Lazy because createCallbacks needs requireActivity and the injected helpers, which are
     * available only once the fragment is attached and injected.
     */
    private val billingCallbacks by lazy { createCallbacks() }

    @Inject
    lateinit var userAgentProvider: UserAgentProvider

    @Inject
    lateinit var remoteParamsProvider: Provider<RemoteParams>

    @Inject
    lateinit var uploadedDaoProvider: Provider<UploadedDao>

    private fun readDescription(): TariffScreenDescription {
        return requireArguments().getSerializable("description_key")
                as TariffScreenDescription
    }

    private fun readRequestId(): String {
        return MessageExtras.getRequestId(requireArguments())!!
    }

    private fun readSizeGb(): Int {
        return MessageExtras.getSizeGb(requireArguments())
    }

    /**
     * A null dialog leaves the view untouched and subscribes nothing, so onStart can call this
     * whether or not a delete dialog was restored.
     */
    private fun showDeleteDialog(deleteDialog: DeleteFragment?) {
        if (deleteDialog != null) {
            binding.group.visibility = View.INVISIBLE
        }
        deleteDialog?.resultSubject?.subscribe { onDeleteResult(it) }?.let {
            disposables.add(it)
        }
    }

    /**
     * The dialog is always dismissed and the group shown again. Only a true result ends the screen
     * with RESULT_OK; false keeps the user on the tariff list.
     */
    private fun onDeleteResult(b: Boolean) {
        binding.group.visibility = View.VISIBLE
        DeleteFragment.dismiss(childFragmentManager)
        if (!b) return
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    /**
     * Hides the tariff group behind the info screen and routes its single event to onInfoResult;
     * the subscription is dropped in onStop and recreated in onStart.
     */
    private fun showInfoScreen(infoScreen: FullScreenInfoFragment?) {
        if (infoScreen == null) return
        binding.group.visibility = View.INVISIBLE
        disposables.add(
                infoScreen.getEvents()
                        .subscribe { onInfoResult(it) }
        )
    }

    /**
     * The flag reset, visibility restore and dismiss run after the switch in every case, including
     * the cases that finish the activity.
     */
    private fun onInfoResult(result: FullScreenInfoFragment.Event) {
        when (result.purpose as InfoOpenPurposes) {
            InfoOpenPurposes.NoTariffs -> this.activity?.finish()
            InfoOpenPurposes.BuySuccess,
            InfoOpenPurposes.DelayedPurchase -> {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
            InfoOpenPurposes.BuyProblem -> {}
        }
        tariffsViewModel.clearCardFlags()
        binding.group.visibility = View.VISIBLE
        FullScreenInfoFragment.dismiss(childFragmentManager)
    }

    /**
     * The three billing helpers are passed as references to their isActive methods, not as
     * precomputed values.
     */
    private fun createCallbacks(): PurchaseCallbacks {
        return PurchaseCallbacks(
                this,
                requireActivity(),
                rustoreBillingHelper::isActive,
                googleBillingHelper::isActive,
                huaweiBillingHelper::isActive
        )
    }

    /**
     * Reports the skip with the request id and size before closing with RESULT_OK, the same
     * outcome as a manual selection.
     */
    private fun onSkipClick(view: View) {
        AnalyticsTracker.sendSkipClick(
                requestId,
                sizeGb
        )

        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    /**
     * Branch order matters: a load error wins over deletion, and deletion wins over rendering. So
     * a state with LoadPlansError shows the info screen even if deleted is also true.
     */
    private fun onViewState(state: TariffsViewModel.State) {
        val error = state.error
        if (error is TariffsViewModel.LoadPlansError) {
            showInfoScreen(
                    FullScreenInfoFragment.showIn(
                            childFragmentManager,
                            R.id.fullscreen_info_fragment,
                            FullScreenInfoFragment.Descriptor(
                                    R.drawable.ic_alarm_message,
                                    ResourceProvider(R.string.full_info_tarifs_load_error_title),
                                    ResourceProvider(R.string.full_info_tarifs_fullscreen_load_error_text),
                                    ResourceProvider(R.string.full_info_cancel),
                                    false
                            ),
                            InfoOpenPurposes.NoTariffs
                    )
            )
        } else if (state.deleted) {
            // A completed deletion closes the screen without setting a result.
            activity?.finish()
        } else {
            binding.tariffsRecycler.data = state.cards
            // The scroll happens only for the view model's initial state and only when the
            // description asks for the clean tariff, so later updates keep the user's scroll
            // position.
            if (state == tariffsViewModel.initialState && tariffDescription.needClean) {
                binding.tariffsRecycler.scrollToPosition(POSITION_TARIF_CARD)
            }
        }
    }

    /**
     * The anonymous factory ignores modelClass and always builds a TariffsViewModel, cast
     * unchecked to V. The provider calls create only when no instance is stored for this fragment
     * yet, so the database, calculator and delete task are built once per view model.
     */
    private fun createTariffsViewModel(): TariffsViewModel {
        return ViewModelProviders.of(this, object : ViewModelProvider.Factory {

            override fun <V : ViewModel> create(modelClass: Class<V>): V {
                // The space estimate behind card selection is built from the media description DAO
                // plus the remote params and uploaded DAO providers.
                val provider: SpaceProvider = SpaceProvider(
                        NeedToUploadCalculator(CloudDB.getInstance(requireContext()).mediaDescriptionDao,
                                requireContext(),
                                remoteParamsProvider,
                                uploadedDaoProvider
                                                   )
                )


                val selector = TariffsSelector(provider)
                val skiesInteractor = GetSkiesInteractor.create30()
                // The label text is a lambda taking a Context, so the string is resolved where the
                // label is shown, while both colours are resolved now from this fragment's
                // context.
                val cleanLabel = CleanLabel(
                        { context -> context.getString(R.string.clean_tariff_label) },
                        ContextCompat.getColor(requireContext(), R.color.tariff_clean_label_bg),
                        ContextCompat.getColor(requireContext(), R.color.tariff_clean_label_text)
                )
                // The application context is passed so the task does not hold this fragment's
                // activity.
                val deleteTask = DeleteAllFilesTask(
                        requireContext().applicationContext,
                        userAgentProvider
                )
                // hasCleanTariff comes from the same needClean flag that onViewState uses to
                // decide the initial scroll.
                return TariffsViewModel(
                        selector,
                        getSkiesInteractor = skiesInteractor,
                        cleanLabel = cleanLabel,
                        deleteAllFilesTask = deleteTask,
                        hasCleanTariff = tariffDescription.needClean
                ) as V
            }
        }).get(TariffsViewModel::class.java)
    }

    /**
     * First touched in onViewCreated when purchase events are observed, which also creates
     * billingCallbacks through createSkuListener.
     */
    private val billingListener by lazy { createSkuListener() }

    private fun createSkuListener(): BillingEventObserver {
        return BillingEventObserver(
                requireActivity(),
                { onProductSelected(it) },
                billingCallbacks,
                billingViewModel,
                this
        )
    }

    /**
     * The selected product's card is removed from the list by its product id.
     */
    private fun onProductSelected(product: CloudSkuDetails) {
        tariffsViewModel.removeCard(product.productId)
    }

    /**
     * Opens the same delayed-purchase screen that PurchaseCallbacks.onPurchaseDelayed builds, so
     * closing it finishes with RESULT_OK.
     */
    override fun showPurchaseDelayed(sku: CloudSkuDetails) {
        showInfoScreen(
                FullScreenInfoFragment.showIn(
                        childFragmentManager,
                        R.id.fullscreen_info_fragment,
                        FullScreenInfoFragment.Descriptor(
                                R.drawable.ic_alert_yellow,
                                ResourceProvider(R.string.full_info_tarifs_purchase_later_title),
                                PurchaseDescriptor(
                                        R.string.full_info_tarifs_purchase_later_text2,
                                        sku.spaceSizeGb
                                ),
                                ResourceProvider(R.string.full_info_cancel),
                                false
                        ),
                        InfoOpenPurposes.DelayedPurchase
                )
        )
    }

    /**
     * Cancel and error both undo the waiting mark set in onPurchase, so the card becomes clickable
     * again.
     */
    override fun onPurchaseCancelled() {
        tariffsViewModel.clearWaitingCards()
    }

    /**
     * No progress indicator is shown on this screen.
     */
    override fun showProgress(show: Boolean) {}

    /**
     * The analytics event is sent before the card is removed, using the purchased product id.
     */
    override fun onPurchaseSuccess(sku: CloudSkuDetails) {
        AnalyticsTracker.sendPurchase(
                requestId,
                sizeGb,
                sku.productId
        )
        tariffsViewModel.removeCard(sku.productId)
    }

    override fun onPurchaseError() {
        tariffsViewModel.clearWaitingCards()
    }

    /**
     * Closes the topmost child dialog, checking the delete dialog before the info screen, so at
     * most one is dismissed per call. Returns true when something was closed and false when
     * nothing was open.
     */
    fun hasOpenDialog(): Boolean {
        val deleteFragment =
                childFragmentManager.findFragmentByTag(DeleteFragment::class.java.simpleName)
        val infoFragment =
                childFragmentManager.findFragmentByTag(FullScreenInfoFragment::class.java.simpleName)
        return when {
            deleteFragment != null -> {
                DeleteFragment.dismiss(childFragmentManager)
                binding.group.visibility = View.VISIBLE
                true
            }
            infoFragment != null -> {
                FullScreenInfoFragment.dismiss(childFragmentManager)
                binding.group.visibility = View.VISIBLE
                true
            }
            else -> false
        }
    }

    /**
     * Forwarded so the billing flow can finish purchases that return through an activity result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        billingCallbacks.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * Reattaches to dialogs still in the child fragment manager, both after onStop cleared the
     * subscriptions and after recreation restored the fragments, and hides the group again if one
     * is present.
     */
    override fun onStart() {
        super.onStart()
        showDeleteDialog(childFragmentManager.findFragmentByTag(DeleteFragment::class.java.simpleName) as DeleteFragment?)
        showInfoScreen(
                childFragmentManager.findFragmentByTag(FullScreenInfoFragment::class.java.simpleName) as FullScreenInfoFragment?
        )
    }

    override fun onStop() {
        super.onStop()
        // clear instead of dispose so that onStart can subscribe again
        disposables.clear()
    }

    /**
     * Purchase events are observed before any cards exist, and loading starts before the state
     * observer is attached. The observer then receives the latest state, so the first render does
     * not depend on that order.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        billingViewModel.purchaseEvents().observeEvents(viewLifecycleOwner, billingListener)
        binding.titleView.text = TextResolver(tariffDescription.header).resolve()

        binding.button.setOnClickListener { onSkipClick(it) }

        binding.footerView.text = TextResolver(tariffDescription.subtitle).resolve()

        binding.tariffsRecycler.controller = TariffsControllerCallbacks()

        // A skippable description must carry skipBtn, since it is unwrapped with !!; otherwise the
        // whole skip container is removed from layout.
        if (tariffDescription.canSkip) {
            binding.frameLayout.visibility = View.VISIBLE
            binding.button.text = TextResolver(tariffDescription.skipBtn!!).resolve()
        } else {
            binding.frameLayout.visibility = View.GONE
        }

        tariffsViewModel.loadTariffs()

        tariffsViewModel.state.observe(viewLifecycleOwner, ::onViewState)
    }

    /**
     * Repeats the same load that onViewCreated started, typically after a failed attempt.
     */
    override fun onRetry() {
        tariffsViewModel.loadTariffs()
    }

    /**
     * Delegates to the billing observer, which reports the chosen product back through
     * onProductSelected.
     */
    override fun onSkuClick(cloudSkuDetails: CloudSkuDetails) {
        billingListener.onSkuClick(cloudSkuDetails)
    }

    /**
     * Receives user actions from the recycler; being inner gives it access to the fragment's view
     * models, arguments and activity.
     */
    inner class TariffsControllerCallbacks : MelraLorTariffsRecycler.Controller {
        override fun onStateChanged(state: TariffsViewModel.CardState) {
            tariffsViewModel.replaceCard(state)
        }

        override fun onManualSelected() {
            AnalyticsTracker.sendManualSelected(
                    requestId,
                    sizeGb
            )
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }

        /**
         * The card is marked as waiting before billing starts, and cancel, error or success later
         * clears or removes it. Without an attached activity the purchase is not started.
         */
        override fun onPurchase(skuDetails: CloudSkuDetails) {
            tariffsViewModel.markWaitingById(skuDetails.productId)
            billingViewModel.buy(activity ?: return, skuDetails)
        }

        /**
         * The delete dialog receives this fragment's own arguments, and showDeleteDialog
         * subscribes to its result.
         */
        override fun onAutoSelected() {
            AnalyticsTracker.sendAutoSelected(requestId, sizeGb)
            showDeleteDialog(DeleteFragment.show(this@TariffsFragment, requireArguments()))
        }
    }

    /**
     * Produces the purchase text with the size and unit highlighted in orange bold.
     */
    class PurchaseDescriptor(private val textId: Int, private val size: Int): TextProvider {
        private fun buildText(context: Context, textId: Int, size: Int): CharSequence {
            // The unit is chosen by threshold while the number is used as given. For example, 512
            // selects common_gb and 1024 selects common_tb, and the text still shows 1024.
            val units = when {
                size < 1024 -> context.getString(R.string.common_gb)
                else -> context.getString(R.string.common_tb)
            }
            val fullTitle = context.getString(textId, size, units)
            val spannable = SpannableString.valueOf(fullTitle)
            // The formatted text must contain "size units" with one space exactly as built here.
            // The spans start at its first occurrence, and indexOf returns -1 when it is absent,
            // which setSpan rejects.
            val key = "$size $units"
            val start = spannable.indexOf(key)
            // Both spans cover the same range with INCLUSIVE_EXCLUSIVE flags, so text inserted at
            // the start of the range would take the style but text at its end would not.
            spannable.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.orange, null)),
                    start,
                    start + key.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    start + key.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            return spannable;
        }

        /**
         * The text is rebuilt on every call with the caller's context, so resources follow that
         * context's configuration.
         */
        override fun resolve(context: Context): CharSequence {
            return buildText(context, textId, size)
        }
    }

    /**
     * Extends BillingRender and turns its purchase outcomes into full-screen info screens on the
     * owning fragment. It calls the fragment's private showInfoScreen, which is reachable because
     * this class is nested inside it. The three o parameters are passed through unchanged.
     */
    class PurchaseCallbacks(
            private val fragment: TariffsFragment,
            activity: FragmentActivity,
            o: () -> Boolean,
            o1: () -> Boolean,
            o2: () -> Boolean
    ) : BillingRender<TariffsFragment>(
            activity,
            fragment,
            "",
            "",
            "billing_melralor_tariffs",
            o,
            o1,
            o2
    ) {
        /**
         * Shows the same screen as the fragment's own showPurchaseDelayed, sized by
         * skuDetails.spaceSizeGb.
         */
        override fun onPurchaseDelayed(skuDetails: CloudSkuDetails) {
            fragment.showInfoScreen(
                    FullScreenInfoFragment.showIn(
                            fragment.childFragmentManager,
                            R.id.fullscreen_info_fragment,
                            FullScreenInfoFragment.Descriptor(
                                    R.drawable.ic_alert_yellow,
                                    ResourceProvider(R.string.full_info_tarifs_purchase_later_title),
                                    PurchaseDescriptor(
                                            R.string.full_info_tarifs_purchase_later_text2,
                                            skuDetails.spaceSizeGb
                                    ),
                                    ResourceProvider(R.string.full_info_cancel),
                                    false
                            ),
                            InfoOpenPurposes.DelayedPurchase
                    )
            )
        }

        /**
         * Problem screens pass true as the last descriptor flag, unlike the delayed and success
         * screens. The BuyProblem purpose keeps the user on the tariff list after the screen
         * closes.
         */
        override fun onBuyProblem(skuDetails: CloudSkuDetails) {
            fragment.showInfoScreen(
                    FullScreenInfoFragment.showIn(
                            fragment.childFragmentManager,
                            R.id.fullscreen_info_fragment,
                            FullScreenInfoFragment.Descriptor(
                                    R.drawable.ic_full_screen_info_image_popup_error_data_huge,
                                    ResourceProvider(R.string.full_info_tarifs_purchase_problem_title),
                                    ResourceProvider(R.string.full_info_tarifs_purchase_problem_text),
                                    ResourceProvider(R.string.full_info_cancel),
                                    true
                            ),
                            InfoOpenPurposes.BuyProblem
                    )
            )
        }

        /**
         * Reuses the purchase-later title and text, but the size comes from the sizeGb argument
         * and the BuySuccess purpose makes closing the screen finish with RESULT_OK.
         */
        override fun onBuySuccess(sizeGb: Int, skuDetails: CloudSkuDetails) {
            fragment.showInfoScreen(
                    FullScreenInfoFragment.showIn(
                            fragment.childFragmentManager,
                            R.id.fullscreen_info_fragment,
                            FullScreenInfoFragment.Descriptor(
                                    R.drawable.ic_alert_yellow,
                                    ResourceProvider(R.string.full_info_tarifs_purchase_later_title),
                                    PurchaseDescriptor(
                                            R.string.full_info_tarifs_purchase_later_text2,
                                            sizeGb
                                    ),
                                    ResourceProvider(R.string.full_info_cancel),
                                    false
                            ),
                            InfoOpenPurposes.BuySuccess
                    )
            )
        }

        /**
         * Shows the same problem screen as onBuyProblem; the exception and purchase are not used
         * here.
         */
        override fun onBuyError(e: Exception, purchase: CloudPurchase) {
            fragment.showInfoScreen(
                    FullScreenInfoFragment.showIn(
                            fragment.childFragmentManager,
                            R.id.fullscreen_info_fragment,
                            FullScreenInfoFragment.Descriptor(
                                    R.drawable.ic_full_screen_info_image_popup_error_data_huge,
                                    ResourceProvider(R.string.full_info_tarifs_purchase_problem_title),
                                    ResourceProvider(R.string.full_info_tarifs_purchase_problem_text),
                                    ResourceProvider(R.string.full_info_cancel),
                                    true
                            ),
                            InfoOpenPurposes.BuyProblem
                    )
            )
        }
    }

    companion object {
        /**
         * Adapter index that onViewState scrolls to on the initial state when the clean tariff is
         * requested.
         */
        private const val POSITION_TARIF_CARD = 1
    }

}
