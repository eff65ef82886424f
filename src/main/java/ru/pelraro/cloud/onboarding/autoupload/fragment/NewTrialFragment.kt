/*
 * Shows an onboarding trial offer whose layout, texts and background image are chosen by
 * remote-configuration flags read once when the fragment is constructed. onViewCreated picks the
 * trial product and fills the texts. On the non-black-friday layouts it binds fixed copy. On the
 * black-friday layout it runs setupTouchFlow, which loads a web tariff or a store product and
 * refreshes price texts when that live data succeeds. The action button either opens billing with
 * a tariff key or starts a store purchase through BillingViewModel. buyState events from that
 * purchase drive the progress overlay, error dialogs, analytics and finishing the activity.
 */
package ru.pelraro.cloud.onboarding.autoupload.fragment

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.livedata2.ChangeHandler
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.EventType
import ru.pelraro.cloud.analytics.OnboardingAnalytics
import ru.pelraro.cloud.analytics.TrialSource
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.domains.CloudPurchase
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.buy.PurchaseStatus
import ru.pelraro.cloud.billing.domains.buy.SendPurchaseDetailsStateExt
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.billing.exceptions.SendPurchaseToServerException
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper
import ru.pelraro.cloud.billing.presentation.BillingBuyFacade
import ru.pelraro.cloud.billing.presentation.BillingViewModel
import ru.pelraro.cloud.billing.webview.data.models.WebProduct
import ru.pelraro.cloud.databinding.NewTrialFragmentBinding
import ru.pelraro.cloud.databinding.NewTrialFragmentBlackFridayBinding
import ru.pelraro.cloud.library.utils.livedata.evo.EvoResult
import ru.pelraro.cloud.onboarding.autoupload.TrialOnBoardingViewModel
import ru.pelraro.cloud.presentation.main.MainViewModel
import ru.pelraro.cloud.promo.trial.AnalyticsSource
import ru.pelraro.cloud.promo.trial.TariffManagerV2
import ru.pelraro.cloud.promo.trial.TouchTrialScreenAvailabilityHelper
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs
import ru.pelraro.cloud.utils.LoadingOverlay
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.utils.BundleUtils
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Every injected field is lateinit and must not be read before injection has run. billingViewModel
 * is created from billingVmFactory, so it must also wait for injection.
 */
@AndroidEntryPoint
class NewTrialFragment : HiltInjectedNewTrialFragmentBase() {

    @Inject
    lateinit var billingVmFactory: BillingViewModel.Factory

    @Inject
    lateinit var billing: Billing

    @Inject
    lateinit var touchTrialHelper: TouchTrialScreenAvailabilityHelper

    @Inject
    lateinit var rustoreBillingHelper: RustoreBillingHelper

    @Inject
    lateinit var googleBillingHelper: GoogleBillingHelper

    @Inject
    lateinit var huaweiBillingHelper: HuaweiBillingHelper

    /**
     * Both bindings bind the same fragment view. The accessors below read blackFridayBinding only
     * when isBlackFriday is set, because that same flag makes inflateLayout inflate the
     * black-friday layout.
     */
    private val binding: NewTrialFragmentBinding by viewBinding(CreateMethod.BIND)
    private val blackFridayBinding: NewTrialFragmentBlackFridayBinding by viewBinding(
        CreateMethod.BIND
    )
    private val billingViewModel: BillingViewModel by viewModels { billingVmFactory }
    private val mainViewModel: MainViewModel by viewModels()

    /**
     * Read from the fragment arguments in onViewCreated. When it is null, sendPurchaseAnalytics
     * skips the source-specific events.
     */
    private var analyticsSource: AnalyticsSource? = null
    private var progress: LoadingOverlay? = null
    /**
     * Starts as TariffManagerV2.mainTrialProduct and is replaced when
     * trialOnBoardingViewModel.products reports success.
     */
    private var product: Product? = null
    /**
     * Set only by the web product live data observers. Until then, price and quota texts use
     * fallbacks.
     */
    private var webProduct: WebProduct? = null
    private var isOneMonth = false
    private var storageSize = 0

    /**
     * These flags are property initializers, so they are fixed for the fragment instance. A remote
     * config change while the screen exists does not alter the layout or the tariff choice.
     */
    private val useNewPricing: Boolean = RemoteParams.instance.isNewPricingTrialEnabled()
    private val useTariffSet: Boolean = RemoteParams.instance.isTariffSetTrialEnabled()
    private val isBlackFriday: Boolean = RemoteParams.instance.isBlackFridayTrialEnabled()
    private val hasTariffString: Boolean = RemoteParams.instance.isTrialTariffStringEnabled()
    private val tariffString: String = RemoteParams.instance.trialTariffString()
    private val isVariantTwo: Boolean = RemoteParams.instance.isTrialVariantTwoEnabled()
    private val trialOnBoardingViewModel: TrialOnBoardingViewModel by viewModels()

    /**
     * Splits the tariff on '_' and maps the token at daysTokenIndex to a day count. For example,
     * "a_b_c_3m" with tokenCount 4 and index 3 yields 90. Fewer than tokenCount tokens, or an
     * unknown token, yields defaultValue.
     */
    private fun parseTariffDays(
        tariff: String,
        tokenCount: Int,
        daysTokenIndex: Int,
        defaultValue: Int,
    ): Int {
        val tokens = tariff.split('_')
        if (tokens.size >= tokenCount) {
            return when (tokens[daysTokenIndex]) {
                "1m" -> THIRTY_DAYS
                "3m" -> NINETY_DAYS
                "6m" -> ONE_HUNDRED_EIGHTY_DAYS
                else -> defaultValue
            }
        }

        return defaultValue
    }

    /**
     * "64" is tested before "128", so a string containing both resolves to "64". A string
     * containing neither also falls back to "64".
     */
    private fun pickStorageSize(tariff: String): String = when {
        tariff.contains("64") -> "64"
        tariff.contains("128") -> "128"
        else -> "64"
    }

    /**
     * When analyticsSource is null, only trackTrialSuccess runs. Otherwise the action name gets
     * the prefix "trial_screen_" if the source reported not enough space; "x" becomes
     * "trial_screen_x".
     */
    private fun sendPurchaseAnalytics() {
        analyticsSource?.let { source ->
            var analyticsTrialActionName = source.trialActionName
            if (source.notEnoughSpace) {
                analyticsTrialActionName = "trial_screen_$analyticsTrialActionName"
            }
            Analytics.getInstance().trackPurchaseSkuSuccess(skuDetails?.productId)
            Analytics.trackPurchaseSuccessSource(
                analyticsTrialActionName,
                skuDetails?.productId
            )

            val sourceType = source.sourceType
            // Only source types 3 and 6 send the trial purchase event, and analyticsCondition maps
            // 6 to "condition_new".
            if (sourceType == 3 ||
                sourceType == 6
            ) {
                Analytics.getInstance().trackTrialPurchase(analyticsCondition(source.sourceType))
            }
        }
        Analytics.trackTrialSuccess(skuDetails?.productId, false)
    }

    private fun showTrialDescription(days: String) {
        // The price string is formatted even when the web price is null. It is only shown when a
        // price exists.
        val price = getString(R.string.product_trial_price_rub, webProduct?.price?.toString())
        trialPeriodTextView.text = if (webProduct?.price == null) {
            getString(R.string.product_trial_period, days)
        } else {
            getString(R.string.product_trial_period_with_cost, days, price)
        }
    }

    private fun showProgress(show: Boolean) {
        progress?.setShown(show)
    }

    /**
     * Puts the exception and the purchase into the dialog bundle, and shows the download error
     * text followed by the debug info text.
     */
    private fun showPurchaseError(purchase: CloudPurchase?, e: Exception?) {
        val bundle = BundleUtils.bundleOf("b002" to e, "b005" to purchase)
        val message = getString(R.string.download_error_message) + "<BR/><BR/>" +
                getString(R.string.feedback_debug_info)
        GeneralDialogs
            .create(resources.getBoolean(R.bool.is_item_menu_dialogs_enabled), false)
            .createTwoButtonDialogActivityCancelable(
                requireActivity(),
                getString(R.string.purchase_error),
                message,
                getString(android.R.string.ok),
                null,
                1244,
                bundle,
                true
            )
    }

    /**
     * Uses integer division by 1024 three times, so the result truncates to whole GiB.
     * 68,719,476,736 bytes gives 64, and any quota under 1 GiB gives 0, which storageText treats
     * as absent.
     */
    private fun bytesToGb(bytes: Long) = bytes / KILO / KILO / KILO

    private fun analyticsCondition(analyticsSource: Int) = if (analyticsSource == 6) {
        "condition_new"
    } else {
        "condition_old"
    }

    /**
     * New pricing and the default both give 7 days. With a tariff set, the fourth '_' token of
     * trialTariffSet is parsed, so "x_y_z_6m" gives 180 and anything unparsable gives 7.
     */
    private val trialDays: Int
        get() = when {
            useNewPricing -> PRICING_TRIAL_DAYS
            useTariffSet -> {
                val tariff = RemoteParams.instance.trialTariffSet()
                parseTariffDays(tariff, 4, 3, PRICING_TRIAL_DAYS)
            }
            else -> PRICING_TRIAL_DAYS
        }

    /**
     * Mirrors trialDays. A tariff set containing "64" gives 64 GB, and every other case except new
     * pricing gives 32.
     */
    private val storageGb: Int
        get() = when {
            useNewPricing -> GB_64
            useTariffSet -> {
                val tariff = RemoteParams.instance.trialTariffSet()
                if (tariff.contains("64")) GB_64 else GB_32
            }
            else -> GB_32
        }

    /**
     * 30, 90 and 180 are shown as 1, 3 and 6 months. Every other value, including the default 7,
     * uses the day-count string.
     */
    private fun getDaysText(days: Int) = when {
        days in 1..29 -> getString(R.string.days_trial_text_7_29, days.toString())
        days == 30 -> getString(R.string.days_trial_text_month, "1")
        days == 90 -> getString(R.string.days_trial_text_month, "3")
        days == 180 -> getString(R.string.days_trial_text_month, "6")
        else -> getString(R.string.days_trial_text_7_29, days.toString())
    }

    /**
     * A null or unrecognised period falls back to 30 days.
     */
    private fun parseTrialPeriodDays(trialPeriod: String?) = when (trialPeriod) {
        "3m" -> NINETY_DAYS
        "6m" -> ONE_HUNDRED_EIGHTY_DAYS
        else -> THIRTY_DAYS
    }

    /**
     * The web product's trialPeriod wins when present. Otherwise the days come from the fifth '_'
     * token of tariffString. The result is a number string such as "90".
     */
    private val trialPeriodText: String
        get() = if (webProduct?.trialPeriod == null) {
            parseTariffDays(tariffString, 4, 4, THIRTY_DAYS)
        } else {
            parseTrialPeriodDays(webProduct?.trialPeriod)
        }.toString()

    /**
     * The web quota, given in bytes, is converted to GiB. A null quota or a 0 result falls back to
     * the size named in tariffString.
     */
    private val storageText: String
        get() {
            val quota = webProduct?.quota?.let { bytesToGb(it) }
            val inMemory = quota.toString()
            return if (quota != null && quota != 0L) {
                inMemory
            } else {
                pickStorageSize(tariffString)
            }
        }

    private val containerLayout: FrameLayout
        get() = if (isBlackFriday) blackFridayBinding.frame else binding.frame

    private val actionButton: AppCompatButton
        get() = if (isBlackFriday) blackFridayBinding.button else binding.button

    /**
     * The black-friday layout takes precedence over variant two. All three layouts are inflated
     * without attaching to the container.
     */
    private fun inflateLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View = when {
        isBlackFriday -> inflater.inflate(R.layout.new_trial_fragment_black_friday, container, false)
        isVariantTwo -> inflater.inflate(R.layout.new_trial_fragment_variant2, container, false)
        else -> inflater.inflate(R.layout.new_trial_fragment, container, false)
    }

    private val skuDetails: CloudSkuDetails?
        get() = product?.skuDetails

    private val trialPeriodTextView: AppCompatTextView
        get() = if (isBlackFriday) blackFridayBinding.subtitle else binding.subtitle

    /**
     * Read at click time, so on the black-friday layout the checkbox state at that moment decides
     * between the new-pricing and black-friday tariffs. Outside black friday, an explicit tariff
     * string beats new pricing, which beats the tariff set.
     */
    private val tariffKey: String
        get() = when {
            isBlackFriday -> if (trialOnBoardingViewModel.trialChecked.value == true) {
                RemoteParams.instance.newPricingTrialTariff()
            } else {
                RemoteParams.instance.blackFridayTrialTariff()
            }
            hasTariffString -> tariffString
            useNewPricing -> RemoteParams.instance.newPricingTrialTariff()
            useTariffSet -> RemoteParams.instance.trialTariffSet()
            else -> RemoteParams.instance.defaultTrialTariff()
        }

    /**
     * Runs in onCreate, so the web tariff load starts before the view exists. observeWebProduct,
     * registered in onCreateView, receives the result.
     */
    private fun initTariff() {
        if (isVariantTwo && hasTariffString) {
            mainViewModel.loadWebTariffByIdOptimized(tariffString)
        }
    }

    /**
     * The 64 GB title is used for new pricing or a tariff set containing "64". Every other case
     * uses the 32 GB title.
     */
    private fun buildDaysTitle(daysTitle: String) = when {
        useNewPricing -> getString(R.string.product_trial_for, daysTitle)
        useTariffSet -> {
            if (RemoteParams.instance.trialTariffSet().contains("64")) {
                getString(R.string.product_trial_for, daysTitle)
            } else {
                getString(R.string.product_trial_for_32, daysTitle)
            }
        }
        else -> getString(R.string.product_trial_for_32, daysTitle)
    }

    /**
     * The precedence here differs from tariffKey: new pricing is checked before the tariff string.
     * For example, a "128" tariff string still shows the 65 image when new pricing is on.
     */
    private val backgroundRes: Int
        get() = when {
            useNewPricing -> R.drawable.img_new_trial_65
            hasTariffString -> when {
                tariffString.contains("64") -> if (isVariantTwo) {
                    R.drawable.img_new_trial_variant2_65
                } else {
                    R.drawable.img_new_trial_65
                }
                tariffString.contains("128") -> if (isVariantTwo) {
                    R.drawable.img_new_trial_variant2_129
                } else {
                    R.drawable.img_new_trial_129
                }
                else -> R.drawable.img_new_trial_65
            }
            useTariffSet -> if (RemoteParams.instance.trialTariffSet().contains("64")) {
                R.drawable.img_new_trial_65
            } else {
                R.drawable.img_new_trial_33
            }
            else -> R.drawable.img_new_trial_33
        }

    /**
     * Must run after the view exists, because actionButton and containerLayout read the bindings.
     */
    private fun initListeners() {
        actionButton.setOnClickListener {
            val activity = requireActivity()
            // The touch path needs a non-null context and passes the current tariffKey to billing.
            // The other path buys skuDetails, which may still be null if no product has loaded.
            if (touchTrialHelper.isTouchAvailable()) {
                val tariffKey = tariffKey
                context?.let { billing.openBillingForSource(it, Billing.OpenSource.TRIAL, Billing.Params(tariffKey)) }
            } else {
                billingViewModel.buy(activity, skuDetails)
            }

            sendAnalyticsEvent(EventType.ALLOW)
        }

        // Each state is handed to onBuyStateChanged. The returned EvoResult differs only by
        // whether the state is still loading.
        billingViewModel.buyState.observeEvent(
            this,
            object : ChangeHandler<BillingBuyFacade.State> {
                override fun onChanged(state: BillingBuyFacade.State): EvoResult {
                    onBuyStateChanged(state)
                    return if (state.isLoading) EvoResult.NONE else EvoResult.CLEAR
                }
            }
        )

        // Tapping outside the content counts as a skip and closes the whole activity.
        containerLayout.setOnClickListener {
            sendAnalyticsEvent(EventType.SKIP)
            requireActivity().finish()
        }
    }

    /**
     * This checkbox exists only in the black-friday binding. It is only read inside the
     * isBlackFriday branch of setupTouchFlow.
     */
    private val trialPeriodCheckBox: AppCompatCheckBox
        get() = blackFridayBinding.checkbox

    /**
     * Variant two also rewrites the subtitle through showTrialDescription and sets the start-trial
     * button text. Other layouts only get the footer, with storage and period as format arguments.
     */
    private fun bindPriceText() {
        val trialPeriod = trialPeriodText
        val storage = storageText
        if (isVariantTwo) {
            binding.footer.text = getString(R.string.product_storage_price, storage, trialPeriod)
            showTrialDescription(trialPeriod)
            actionButton.text = getString(R.string.start_trial)
        } else {
            binding.footer.text = getString(R.string.new_trial_screen_footer, storage, trialPeriod)
        }
    }

    private fun updatePriceTexts() {
        // With touch billing, the price comes from the web product formatted in roubles. Otherwise
        // it is the store sku price, which may be null before a product loads.
        val price: String? = if (touchTrialHelper.isTouchAvailable()) {
            getString(R.string.product_trial_price_rub, webProduct?.price?.toString())
        } else {
            product?.skuDetails?.price
        }
        // On the black-friday layout, the checkbox observer owns these texts, so they are left
        // untouched here.
        if (!isBlackFriday) {
            actionButton.text = getString(R.string.button_purchase, price)
            trialPeriodTextView.text = getString(R.string.product_trial_period_price, price)
        }
    }

    /**
     * The touch path loads a web tariff chosen with the same precedence as the flags elsewhere.
     * The non-touch path loads the store product behind the current sku and drives the progress
     * overlay from its loading state.
     */
    private fun setupTouchFlow() {
        val touchTrialAvailable = touchTrialHelper.isTouchAvailable()
        if (touchTrialAvailable) {
            if (isBlackFriday) {
                mainViewModel.loadWebTariffById(RemoteParams.instance.defaultTrialTariff())
                trialPeriodCheckBox.setOnCheckedChangeListener { _, isChecked ->
                    trialOnBoardingViewModel.setTrialChecked(isChecked)
                }
                // Checkbox changes go through the view model, and this observer updates the texts.
                // The texts therefore follow the stored checked state rather than the widget
                // alone.
                trialOnBoardingViewModel.trialChecked.observe(viewLifecycleOwner) {
                    if (it == true) {
                        trialPeriodTextView.text = getString(R.string.new_trial_screen_sub_title_black_friday)
                        actionButton.text = getString(R.string.start_trial_black_friday)
                    } else {
                        trialPeriodTextView.text = getString(R.string.product_trial_18)
                        val spannable = SpannableString(getString(R.string.button_purchase_18))
                        // Strikes through characters 14 to 16 of the button text. setSpan throws
                        // if the string resource is shorter than 17 characters.
                        spannable.setSpan(StrikethroughSpan(), 14, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        actionButton.text = spannable
                    }
                }
            } else {
                when {
                    useNewPricing -> mainViewModel.loadWebTariffById(RemoteParams.instance.newPricingTrialTariff())
                    useTariffSet -> mainViewModel.loadWebTariffById(RemoteParams.instance.trialTariffSet())
                    else -> mainViewModel.loadWebTariffById(RemoteParams.instance.defaultTrialTariff())
                }
            }
            mainViewModel.getWebProductLiveData().observe(
                viewLifecycleOwner
            ) {
                // Only successful results are used. Errors and loading states leave the previous
                // texts in place.
                if (it.isSuccess) {
                    webProduct = it.data
                    updatePriceTexts()
                }
            }
        } else {
            // If the current product has no sku details, nothing is requested, but the observer is
            // still attached.
            skuDetails?.productId?.let { trialOnBoardingViewModel.loadTariffById(it) }
            trialOnBoardingViewModel.products.observe(viewLifecycleOwner) {
                when {
                    it.isSuccess -> {
                        product = it.data
                        updatePriceTexts()
                        showProgress(false)
                    }
                    it.isError -> showProgress(false)
                    it.isLoading -> showProgress(true)
                }
            }
        }
    }

    /**
     * Registered from onCreateView before inflation. The observer is tied to the view lifecycle,
     * so bindPriceText runs only once the view is active.
     */
    private fun observeWebProduct() {
        mainViewModel.getWebProductLiveData().observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                webProduct = it.data
                bindPriceText()
            }
        }
    }

    fun onSendPurchaseError(e: SendPurchaseToServerException) {
        showProgress(false)
        // Requires the exception to carry at least one purchase, because the first one is read
        // unconditionally.
        showPurchaseError(e.purchases[0], e.cause as Exception?)
    }

    fun onCreateIntentError(e: Exception?) {
        showProgress(false)
        showPurchaseError(null, e)
    }

    /**
     * Statuses A and P send purchase analytics; every other status skips them. In all cases,
     * purchases are revalidated against the three store helpers and the activity is finished.
     */
    fun processPurchaseSentToServerSuccess(state: SendPurchaseDetailsStateExt?) {
        showProgress(false)
        when (state?.status) {
            PurchaseStatus.A, PurchaseStatus.P -> sendPurchaseAnalytics()
            else -> {}
        }

        CloudServiceHelper.validatePurchases(
            "billing_fragment_trial", rustoreBillingHelper::isActive,
            googleBillingHelper::isActive,
            huaweiBillingHelper::isActive
        )

        // Reads the new-pricing flag from RemoteParams again rather than using useNewPricing. The
        // onboarding trial is marked unavailable only when the bought sku matches the expected
        // product.
        val productId = if (RemoteParams.instance.isNewPricingTrialEnabled()) {
            TariffManagerV2.placecountProduct?.skuDetails?.productId
        } else {
            TariffManagerV2.onboardingTrialProduct?.skuDetails?.productId
        }

        if (productId == state?.sku) {
            Preferences.getInstance().setOnboardingTrialAvailable(false)
        }

        requireActivity().finish()
    }

    /**
     * An error takes precedence over success. Errors at steps other than intent creation and
     * sending purchases only update the progress overlay.
     */
    fun onBuyStateChanged(state: BillingBuyFacade.State) {
        showProgress(state.isLoading)
        val error = state.error
        if (error != null) {
            when (state.step) {
                BillingBuyFacade.Step.CREATE_INTENT -> onCreateIntentError(error)
                // An error at this step is cast to SendPurchaseToServerException, so any other
                // error type here would throw.
                BillingBuyFacade.Step.SEND_PURCHASES ->
                    onSendPurchaseError(state.error as SendPurchaseToServerException)
                else -> {}
            }
        } else if (state.isSuccess) {
            processPurchaseSentToServerSuccess(state.data)
        }
    }

    fun sendAnalyticsEvent(type: EventType) {
        OnboardingAnalytics.trackTrialBySource(
            type,
            TrialSource.NEW_DESIGN_TRIAL
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts the variant-two web tariff load as early as possible, ahead of view creation.
        initTariff()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Must be registered here, paired with initTariff, so the variant-two footer is rebound
        // when the web product arrives.
        if (isVariantTwo && hasTariffString) {
            observeWebProduct()
        }
        return inflateLayout(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The overlay is created first because observers attached later call showProgress.
        progress = LoadingOverlay(activity)

        sendAnalyticsEvent(EventType.SHOW)
        // A missing argument yields null, which disables source-specific purchase analytics.
        analyticsSource = arguments?.getSerializable(EXTRA_ANALYTICS_SOURCE) as AnalyticsSource?
        product = TariffManagerV2.mainTrialProduct
        storageSize = storageGb
        isOneMonth = product?.skuDetails?.periodMonths == 1

        val trialDays = trialDays
        // trialDays is both the plural quantity and the format argument, so 7 selects the plural
        // form and prints 7.
        val daysText = resources.getQuantityString(R.plurals.days_trial_text, trialDays, trialDays)

        if (!isBlackFriday) {
            binding.footer.text = buildDaysTitle(daysText)
            binding.image.setBackgroundResource(backgroundRes)
            // The lookup is optional, so layouts without a storageSize view skip this silently.
            view.findViewById<TextView>(R.id.storageSize)?.text = storageSize.toString()
            trialPeriodTextView.text = getDaysText(trialDays)
            actionButton.text = getString(R.string.end_trial_action)
        } else {
            setupTouchFlow()
        }

        // Runs after the branch above, so with a tariff string it overrides the footer set by
        // buildDaysTitle.
        if (hasTariffString) {
            bindPriceText()
        }

        // Called last so the click and buy-state handlers see fully initialised fields and views.
        initListeners()
    }

    companion object {
        private const val EXTRA_ANALYTICS_SOURCE = "EXTRA_ANALYTICS_SOURCE"
        private const val THIRTY_DAYS = 30
        private const val NINETY_DAYS = 90
        private const val ONE_HUNDRED_EIGHTY_DAYS = 180
        private const val PRICING_TRIAL_DAYS = 7
        private const val GB_64 = 64
        private const val GB_32 = 32
        /**
         * Using 1024, bytesToGb yields binary gigabytes.
         */
        private const val KILO = 1024L
    }
}
