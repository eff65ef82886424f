/*
 * Shows a billing page as one RecyclerView built from Groupie sections. A switcher row always
 * comes first, followed by either the onboarding and promotion sections or the plans section. The
 * "promotion" argument decides which layout is shown. Plans arrive through bindPlans, and once a
 * store is known PromotionViewModel loads promotions; flows collected in onViewCreated then fill
 * the promo, onboarding and switcher rows. Every buy click goes to billingViewModel.buy, and
 * purchase results and errors navigate to an action screen through openPromoAction. The
 * "promotion" argument is shared state: onSaveInstanceState and a successful tariff purchase write
 * it, and updateSections reads it, so the chosen tab survives recreation.
 */
package ru.pelraro.cloud.promotion

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.viewModels
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.Section
import com.xwray.groupie.viewbinding.BindableItem
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import notifications.openNotificationSettings
import promo.items.DiscountPromotionItem
import promo.items.EmptyItem
import promo.items.EmptyPromotionInformerItem
import promo.items.FreePromotionItem
import promo.items.FreePromotionItem2
import promo.items.OnboardingTariffItem
import promo.items.PromoSwitcherItem
import promo.items.SpecialPromotionItem
import promo.items.TariffTypeBItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.PromotionAnalytics
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.ProductType
import ru.pelraro.cloud.billing.domains.buy.SendPurchaseDetailsStateExt
import ru.pelraro.cloud.billing.domains.product.PlansContainer
import ru.pelraro.cloud.billing.domains.promotion.BillingPromotion
import ru.pelraro.cloud.billing.helpers.StoreBillingHelper
import ru.pelraro.cloud.billing.helpers.StoreType
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper
import ru.pelraro.cloud.utils.Resource
import ru.pelraro.cloud.offer.OfferDialogTags
import ru.pelraro.cloud.offer.OfferTariffDialog
import ru.pelraro.cloud.offer.RecommendationViewModel
import ru.pelraro.cloud.promo.trial.TariffManagerV2
import ru.pelraro.cloud.promotion.model.ActionType
import ru.pelraro.cloud.promotion.model.BillingSwitcher
import ru.pelraro.cloud.reporting.packets.EventPacketFactory.createEvent
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.subscriptions.SubscriptionListFragment
import ru.pelraro.cloud.subscriptions.SubscriptionsViewModel
import ru.pelraro.cloud.ui.billing.common_promo.tariffs.PelsaTecTariffActivity
import ru.pelraro.cloud.ui.billing.view.NoGooglePlayView
import ru.pelraro.cloud.ui.views.billing.BillingAnalyticsHelper
import ru.pelraro.cloud.ui.widget.CloudErrorAreaView
import ru.pelraro.cloud.uikit.widget.CloudProgressAreaView
import ru.pelraro.cloud.ui.widget.ErrorStateView
import ru.pelraro.cloud.utils.LoadState
import ru.pelraro.cloud.utils.navigateSafety

class PromotionsPageFragment : PromotionsPageBaseFragment() {
    companion object

    @Inject
    override lateinit var rustoreBillingHelper: RustoreBillingHelper

    @Inject
    override lateinit var googleBillingHelper: GoogleBillingHelper

    @Inject
    override lateinit var huaweiBillingHelper: HuaweiBillingHelper

    @Inject
    lateinit var storeBillingHelper: StoreBillingHelper

    @Inject
    lateinit var billingAnalyticsHelper: BillingAnalyticsHelper

    /**
     * These views are found through requireView on first access, so they may only be read once the
     * fragment's view exists; after that the lazy value stays bound to the view it first found.
     */
    private val recyclerView by lazy { requireView().findViewById<RecyclerView>(R.id.rv_recycler) }
    /**
     * The injected storeBillingHelper is handed to the view on first access, so injection must
     * finish before statusButtonView is read.
     */
    private val noGooglePlayView by lazy {
        (requireView().findViewById<View>(R.id.ngp) as NoGooglePlayView).also {
            it.storeBillingHelper = storeBillingHelper
        }
    }
    override val progressArea by lazy { requireView().findViewById<View>(R.id.ppa) as CloudProgressAreaView }
    private val errorArea by lazy { requireView().findViewById<View>(R.id.ppea) as CloudErrorAreaView }

    override val layoutResId = R.layout.fragment_promotions_page

    /**
     * A single adapter serves the whole fragment: updateSections clears and refills it, while
     * switchSections adds and removes whole sections without rebuilding their items.
     */
    private val adapter by lazy { GroupAdapter<GroupieViewHolder>() }

    /**
     * The sections live as long as the fragment, so switching tabs only detaches and reattaches
     * them and their items are kept.
     */
    private val switcherSection = Section()
    private val plansSection = Section()
    private val promoSection = Section()
    private val onboardingSection = Section()

    /**
     * The Int argument is widened to Long for comparison with planSizeGB; a missing argument or
     * bundle gives 0, which turns off plan preselection in bindPlans.
     */
    private val sizeGb by lazy { arguments?.getInt("sizeGb")?.toLong() ?: 0L }

    /**
     * One switcher instance is used throughout, and its initial state comes from the argument. The
     * switcher-state collector finds its row by identity through getPosition, so it must stay the
     * same object that updateSwitcherSection puts into the section.
     */
    private val promoSwitcherItem by lazy {
        PromoSwitcherItem(isPromoShownArg()) { action -> switchSections(action) }
    }

    private val promotionViewModel: PromotionViewModel by viewModels()

    /**
     * The launcher is registered in a field initializer because the Activity Result API requires
     * registration before the fragment reaches CREATED; results other than RESULT_OK are ignored.
     */
    private val tariffLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                Activity.RESULT_OK -> {
                    // This is deferred to the view's message queue, so the sections are rebuilt
                    // after the returning activity has handed control back. Clearing "promotion"
                    // and calling updateSections(false) switches the list to the plans view after
                    // a successful purchase in PelsaTecTariffActivity.
                    recyclerView.post {
                        resetPromoArgument()
                    }
                }
            }
        }

    private val subscriptionsViewModel: SubscriptionsViewModel by activityViewModels()

    /**
     * Holds a snapshot of the notification permission taken when the empty informer was last
     * built; sendPromoOpenedEvent receives both this snapshot and the live value.
     */
    private var notificationsEnabled = true

    /**
     * Read live from the system on every access, with no caching.
     */
    val isNotificationsEnabled: Boolean
        get() = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()

    /**
     * Each orientation change installs a new LinearLayoutManager with the requested orientation,
     * reattaches the same adapter and rebuilds the sections from the "promotion" argument.
     */
    override fun applyOrientation(orientationRequested: Int) {
        recyclerView.let {
            it.layoutManager = LinearLayoutManager(context, orientationRequested, false)
            it.itemAnimator = DefaultItemAnimator()
            it.adapter = adapter
            updateSections()
        }
    }

    override val analyticsHelper: BillingAnalyticsHelper get() = billingAnalyticsHelper

    override val tariffSource: String get() = "billing_fragment_three_buttons"

    override val errorView: ErrorStateView get() = errorArea

    /**
     * Progress is shown over the list itself, separate from progressArea.
     */
    override val progressView: View get() = recyclerView

    override val statusButtonView: NoGooglePlayView get() = noGooglePlayView

    /**
     * Navigation happens even with a null exception; the failure event is reported only when one
     * is present, and a null message is sent as an empty string.
     */
    override fun onGooglePlayBuyError(e: java.lang.Exception?) {
        openPromoAction(ActionType.NETWORK_ERROR)
        e?.let {
            createEvent(
                "tariff_failure_payment",
                mapOf(
                    "error_name" to e.javaClass.simpleName,
                    "error_message" to (e.message ?: "")
                )
            ).report()
        }
    }

    /**
     * Every buy callback in the list (free, discount, onboarding trial and onboarding offer items)
     * passes through here, so the "action_click" event always comes before the purchase starts.
     */
    private fun promotionClickBtn(show: CloudSkuDetails) {
        PromotionAnalytics.sendEvent("action_click", arguments)
        billingViewModel.buy(requireActivity(), show)
    }

    /**
     * The defaults of 0 and false are what the error screens receive; only SUCCESS passes a real
     * size and trial flag.
     */
    private fun openPromoAction(
        type: ActionType,
        sizeGb: Int = 0,
        isTrial: Boolean = false
    ) {
        // The source is set before navigating, so the analytics helper carries tariffSource for
        // whatever the action screen reports.
        analyticsHelper.setSource(tariffSource)
        val action = PromotionsPageDirections.promoToAction(
            type,
            sizeGb,
            isTrial
        )
        findNavController().navigateSafety(action)
    }

    private fun isTariffAndPromoEnabled() =
        getRecommendationViewModel().isSourceEnabled("tariff_and_promo")

    /**
     * The dialog is shown only for a non-empty offer id; TextUtils.isEmpty also treats null as
     * empty.
     */
    private fun showOfferTariffDialog(offerId: String, offerType: String) {
        if (TextUtils.isEmpty(offerId)) {
            return
        }
        OfferTariffDialog.newInstance(offerId, offerType)
            .show(parentFragmentManager, OfferDialogTags.tariffDialogTag())
    }

    /**
     * ViewModelProvider(this) scopes the model to this fragment, so repeated calls return the same
     * instance while the fragment lives.
     */
    private fun getRecommendationViewModel(): RecommendationViewModel {
        return ViewModelProvider(this)[RecommendationViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.activity_subscriptions_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_subscriptions) {
            SubscriptionListFragment.createInstance()
                .show(parentFragmentManager, "PromotionsPageFragment")

            Analytics.trackExtendedEvent(
                "tariff",
                "open_my_subs",
                emptyMap()
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        subscriptionsViewModel.state.observe(viewLifecycleOwner) { state ->
            menu.updateMenuVisibility(state)
        }
    }

    override fun onResume() {
        super.onResume()
        // If no promotions have loaded yet, the promo section gets the notification informer so it
        // is never blank when shown.
        if (promotionViewModel.getPromotions().value.isEmpty()) {
            showPromotions(emptyList(), isCleanUp = true)
        }
        subscriptionsViewModel.updateSubscriptions()
    }

    /**
     * The section order is fixed: switcher, onboarding, promo in promo mode, or switcher, plans
     * otherwise. onSaveInstanceState depends on the switcher being adapter item 0.
     */
    private fun updateSections(isShowingPromo: Boolean = isPromoShownArg()) {
        adapter.clear()
        val list = if (isShowingPromo) listOf(switcherSection, onboardingSection, promoSection) else listOf(switcherSection, plansSection)
        adapter.addAll(list)
        updateSwitcherSection(isShowingPromo)
    }

    override fun bindPlans(container: PlansContainer) {
        // Each plan becomes a TariffTypeBItem with this fragment as its handler, and an EmptyItem
        // is always appended last.
        plansSection.update(container.plans.map { tariff -> TariffTypeBItem(tariff, this) } + EmptyItem())
        if (sizeGb > 0L) {
            // The last plan with the requested size is selected
            container.plans.reversed().firstOrNull { it.localPlanInfo.planSizeGB == sizeGb }?.let { plan ->
                onPurchaseResult(1, 0, plan)
            }
        }
        // Promotions are requested only when a store is known, so with StoreType.NONE the promo
        // section keeps the informer.
        if (container.store != StoreType.NONE) {
            promotionViewModel.loadPromotions()
        }
    }

    /**
     * The size and trial flag come from the purchased sku, so the success screen matches what was
     * actually bought.
     */
    override fun onPurchaseDetails(purchaseDetails: SendPurchaseDetailsStateExt) {
        val sizeGb = CloudSkuDetails.getSizeGb(purchaseDetails.sku)
        val tariffName = purchaseDetails.skuDetails.productId
        val isTrialTariff = CloudSkuDetails.productTypeOf(purchaseDetails.sku) == ProductType.TRIAL.type
        openPromoAction(ActionType.SUCCESS, sizeGb, isTrialTariff)
        PromotionAnalytics.sendPaymentEvent("success_payment", arguments, tariffName)
    }

    private fun resetPromoArgument() {
        // Writing false means any later rebuild, including one after recreation, stays on the
        // plans layout.
        arguments?.putBoolean("promotion", false)
        updateSections(false)
    }

    /**
     * The work is posted to the view's queue so the change runs after the switcher's own click
     * handling returns. The itemCount guard skips removal while the adapter is empty.
     */
    private fun switchSections(type: BillingSwitcher) {
        recyclerView.post {
            when (type) {
                BillingSwitcher.PROMO -> {
                    if (adapter.itemCount > 0) {
                        adapter.remove(plansSection)
                    }
                    adapter.add(onboardingSection)
                    adapter.add(promoSection)
                    // The payload false is sent to the switcher row at position 0 of its section.
                    switcherSection.notifyItemChanged(0, false)
                    promotionViewModel.onPromoSelected()
                    promotionViewModel.sendPromoOpenedEvent(
                        notificationsEnabled,
                        isNotificationsEnabled,
                        arguments
                    )
                }
                else -> {
                    // Going back to plans removes both promo-side sections, so onboarding is not
                    // shown alongside the plans.
                    PromotionAnalytics.sendEvent("open_actions", arguments)
                    if (adapter.itemCount > 0) {
                        adapter.remove(promoSection)
                        adapter.remove(onboardingSection)
                    }
                    adapter.add(plansSection)
                }
            }
        }
    }

    /**
     * An empty result falls back to the informer item, and an EmptyItem is always appended: two
     * promotions give three items, none gives two.
     */
    fun showPromotions(promotions: List<Pair<BillingPromotion, CloudSkuDetails>>, isCleanUp: Boolean = false) {
        val promo = createPromoSection(promotions).takeIf { it.isNotEmpty() } ?: getEmptyPromoItems()
        promoSection.update(promo + EmptyItem())
    }

    private fun getEmptyPromoItems(): List<Item<*>> {
        // Refreshing the snapshot here means the value passed to sendPromoOpenedEvent is the one
        // from when the informer was last shown.
        notificationsEnabled = isNotificationsEnabled
        val item = EmptyPromotionInformerItem(
            notificationsEnabled
        ) {
            openNotificationSetting()
        }
        return listOf(item)
    }

    private fun openNotificationSetting() {
        PromotionAnalytics.sendEvent("push_screen_click", arguments)
        // Settings are opened only while the fragment is attached, because the click can arrive
        // after it has been detached.
        if (isAdded) {
            context?.let { openNotificationSettings(it) }
        }
    }

    /**
     * Items are ordered special banner first, then one item per promotion, then the onboarding
     * trial. A trial item appears only when both hasOnboardingTrial is true and
     * onboardingTrialProduct is non-null.
     */
    private fun createPromoSection(promotions: List<Pair<BillingPromotion, CloudSkuDetails>>): List<BindableItem<*>> {
        val specialPromotionItem = if (promotionViewModel.hasPelsaTec()) {
            val banner = promotionViewModel.getPelsaTecState()
            SpecialPromotionItem(banner) {
                openTariffActivity()
            }
        } else null
        val promoItems = promotions.map { (promo, sku) ->
            if (promo.unlocked.trial) {
                FreePromotionItem(promo, sku) { show -> promotionClickBtn(show) }
            } else {
                DiscountPromotionItem(promo, sku) { show -> promotionClickBtn(show) }
            }
        }
        val trialTariff = if (promotionViewModel.hasOnboardingTrial()) {
            TariffManagerV2.onboardingTrialProduct?.let { product ->
                val date = promotionViewModel.getOnboardingExpiredTime()
                FreePromotionItem2(product, date) { sku -> promotionClickBtn(sku) }
            }
        } else null

        return buildList {
            specialPromotionItem?.let { add(it) }
            addAll(promoItems)
            trialTariff?.let { add(it) }
        }
    }

    private fun openTariffActivity() {
        val intent = Intent(activity, PelsaTecTariffActivity::class.java)
        intent.putExtra("EXTRA_SOURCE", "tariff_and_promo")
        tariffLauncher.launch(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // launchWhenStarted suspends collection while the lifecycle is below STARTED and resumes
        // it on return, so each emission replaces the promo section content.
        lifecycleScope.launchWhenStarted {
            promotionViewModel.getPromotions().collect { promo ->
                showPromotions(promotions = promo)
            }
        }

        lifecycleScope.launch {
            // flowWithLifecycle cancels collection below STARTED and starts it again at STARTED,
            // re-collecting the switcher state each time.
            promotionViewModel.getSwitcherState()
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect {
                    // The position is looked up each time instead of assuming 0, and the state
                    // goes to the switcher item as a change payload.
                    val position = switcherSection.getPosition(promoSwitcherItem)
                    switcherSection.notifyItemChanged(position, it)
                }
        }

        // On each Success the section is cleared first, so a blank promoText removes any earlier
        // offer. Loading and error states leave the section untouched.
        promotionViewModel.getOnboardingOffer().onEach { rec ->
            when (rec) {
                is Resource.Success -> {
                    val sku = rec.data
                    onboardingSection.clear()
                    if (sku.promoText.isNotBlank()) {
                        onboardingSection.add(
                            OnboardingTariffItem(sku) {
                                promotionClickBtn(it)
                            }
                        )
                    }
                }
                else -> Unit
            }
        }.launchIn(lifecycleScope)

        // Saved scroll state is held back until the adapter has items, which happens only after
        // the sections are added.
        adapter.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

        // The observer is tied to the fragment's lifecycle rather than the view's.
        getRecommendationViewModel().getSelectedOffer().observe(this) {
            onOfferSelected(it)
        }

        isTariffAndPromoEnabled()
    }

    /**
     * The pair carries the offer id first and the offer type second.
     */
    private fun onOfferSelected(data: Pair<String, String>) {
        val id = data.first
        val type = data.second
        showOfferTariffDialog(id, type)
    }

    override fun onPromoError(e: java.lang.Exception) {

        // Unlike onGooglePlayBuyError, this path always has an exception, so the failure event is
        // always reported.
        openPromoAction(ActionType.ERROR)
        createEvent(
            "tariff_failure_payment",
            mapOf(
                "error_name" to e.javaClass.simpleName,
                "error_message" to (e.message ?: "")
            )
        ).report()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Item 0 is always the switcher, because both layouts start with switcherSection. Its
        // checked state is saved into the arguments, so isPromoShownArg restores the same tab
        // after recreation.
        if (adapter.itemCount > 0) {
            arguments?.let {
                it.putBoolean("promotion", (adapter.getItem(0) as PromoSwitcherItem).isCheckedPromo())
            }
        }
    }

    private fun updateSwitcherSection(isPromoShown: Boolean) {
        // The section is cleared and then given the single shared switcher item.
        switcherSection.clear()
        switcherSection.update(
            listOf(
                promoSwitcherItem
            )
        )
    }

    /**
     * A missing argument or bundle selects the plans layout.
     */
    private fun isPromoShownArg(): Boolean {
        return arguments?.getBoolean("promotion") ?: false
    }

    private fun Menu.updateMenuVisibility(state: Resource<*>) {
        // The menu entry is visible only for a Success whose data is a non-empty collection;
        // loading, error and empty lists hide it.
        findItem(R.id.menu_subscriptions).isVisible = when (state) {
            is Resource.Success -> (state.data as Collection<*>).isNotEmpty()
            else -> false
        }
    }
}
