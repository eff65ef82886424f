/*
 * Shows a promotional tariff offer for either a store subscription plan (CloudSkuDetails) or a web
 * product, and starts buying it. The companion functions put the offer, a promo action name and an
 * auto-buy flag into the Intent. onCreate reads them back and turns whichever offer is present
 * into a PromoTariffViewState, with the web product checked first. bindViewState fills the views
 * from that state and wires the button to the state's buy callback. Web products are handed to
 * Billing and the screen closes, while store plans go through BillingViewModel, whose buyState
 * events drive the progress indicator, error dialogs and purchase validation.
 */
package ru.pelraro.cloud.promocode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import dateformat.DateFormatter2
import javax.inject.Inject
import app.billing.resources.parseWebPeriod
import app.billing.resources.toBillingPeriod
import quota.QuotaConverter
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.AnalyticsTracker
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.domains.CloudPurchase
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.ProductType
import ru.pelraro.cloud.billing.exceptions.SendPurchaseToServerException
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper
import ru.pelraro.cloud.billing.presentation.BillingBuyFacade
import ru.pelraro.cloud.billing.presentation.BillingViewModel
import ru.pelraro.cloud.billing.webview.data.models.WebProduct
import ru.pelraro.cloud.databinding.PromoTariffScreenLayoutBinding
import ru.pelraro.cloud.library.utils.livedata.evo.EvoResult
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.ui.billing.BillingBoot
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs
import ru.pelraro.cloud.ui.views.billing.BillingAnalyticsHelper
import ru.pelraro.cloud.utils.CurrencyFormatter
import ru.pelraro.cloud.utils.Time
import ru.pelraro.cloud.utils.TimeAmount
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Screen for one promotional offer; the offer is fixed by the launching Intent and kept in plan or
 * webProduct for the activity's lifetime.
 */
class PromoTariffActivity : PromoTariffBaseActivity<PromoTarrifPresenter>(), PromocodeView {

    companion object {
        /**
         * Copies every entry of args into the Intent's extras, so callers can pass any keys
         * onCreate reads, such as "EXTRA_PLAN" or "EXTRA_WEB_PRODUCT".
         */
        fun createIntent(context: Context?, args: Bundle): Intent =
            Intent(context, PromoTariffActivity::class.java).apply {
                putExtras(args)
            }

        /**
         * Writes the two extras shared by both launch paths: the auto-buy flag and, under "b006",
         * the promo action name later passed to analytics and the buy callback.
         */
        fun createPromoIntent(
            context: Context?,
            promoActionName: String?,
            autoBuy: Boolean
        ): Intent {
            val args = Bundle().apply {
                putBoolean("EXTRA_AUTO_BUY", autoBuy)
                putString("b006", promoActionName)
            }
            return createIntent(context, args)
        }

        @JvmStatic
        fun startWithPlan(
            context: Context,
            plan: CloudSkuDetails?,
            promoActionName: String?,
            autoBuy: Boolean
        ) {
            // A null plan fails here rather than opening a screen that binds nothing and has
            // nothing to auto-buy.
            if (plan == null) {
                throw UnsupportedOperationException("plan == null")
            }
            val i = createPromoIntent(context, promoActionName, autoBuy)
            i.putExtra("EXTRA_PLAN", plan)
            context.startActivity(i)
        }

        @JvmStatic
        fun startWithWebProduct(
            context: Context,
            webProduct: WebProduct,
            promoActionName: String?,
            autoBuy: Boolean
        ) {
            // The web product is put into the Intent, so WebProduct has to be Serializable;
            // onCreate reads it back with getSerializableExtra.
            val i = createPromoIntent(context, promoActionName, autoBuy)
            i.putExtra("EXTRA_WEB_PRODUCT", webProduct)
            context.startActivity(i)
        }
    }

    @Inject
    lateinit var billing: Billing

    @Inject
    lateinit var billingBoot: BillingBoot

    @Inject
    lateinit var rustoreBillingHelper: RustoreBillingHelper

    @Inject
    lateinit var googleBillingHelper: GoogleBillingHelper

    @Inject
    lateinit var huaweiBillingHelper: HuaweiBillingHelper

    @Inject
    lateinit var billingVmFactory: BillingViewModel.Factory

    @Inject
    lateinit var billingAnalyticsHelper: BillingAnalyticsHelper

    /**
     * Created through the injected factory, so billingVmFactory must be injected before this
     * property is first read in onCreate.
     */
    private val billingViewModel: BillingViewModel by viewModels { billingVmFactory }

    private val binding: PromoTariffScreenLayoutBinding by viewBinding(CreateMethod.BIND)
    private var webProduct: WebProduct? = null
    private var promoActionName: String? = null
    /**
     * True only between onCreate and onPostCreate of a fresh launch that asked for auto-buy;
     * onPostCreate consumes it and resets it.
     */
    private var autoBuyPending = false
    /**
     * Set from the Intent in onCreate; formatPrice compares against its priceMicros and
     * startMobilePurchase buys it.
     */
    private var plan: CloudSkuDetails? = null
    /**
     * Colour applied to the new-price part of the detailed price line in bindViewState.
     */
    private val accentColorRes = R.color.text_color

    /**
     * Logs under the same "deeplink_alert" category and "tariff_splashscreen" name as the show
     * event in onCreate, so show, click and close events can be matched.
     */
    private fun onCloseClicked(view: View) {
        AnalyticsTracker.logEvent("deeplink_alert", "close", mapOf("name" to "tariff_splashscreen"))
        finish()
    }

    private fun onDetailsClicked(promoTariffViewState: PromoTariffViewState, view: View) {
        AnalyticsTracker.logEvent("deeplink_alert", "click", mapOf("name" to "tariff_splashscreen"))
        // Runs the buy callback stored in the view state: startMobilePurchase for a store plan, or
        // the lambda that opens web billing and finishes for a web product.
        promoTariffViewState.buy.invoke(promoActionName)
    }

    private fun showErrorDialog(e: Exception?) {
        showPurchaseError(null, e)
    }

    private fun showPurchaseError(purchase: CloudPurchase?, error: Exception?) {
        val bundle = Bundle()
        // The two strings are joined with an HTML line break, so the dialog is expected to render
        // the message as HTML.
        var message = getString(R.string.payment_failed) + "<BR/><BR/>" + getString(R.string.payment_service_name)
        bundle.putSerializable("b002", error)
        bundle.putSerializable("b005", purchase)
        // Uses request code 1244 and attaches the error and purchase under "b002" and "b005" so
        // the dialog result can carry them back.
        GeneralDialogs.DEFAULT.createTwoButtonDialogActivityCancelable(
            this,
            getString(R.string.billing_not_supported_dialog_subtitle),
            message,
            getString(android.R.string.ok),
            null,
            1244, bundle, true
        )
    }

    /**
     * The transition source is set before buying so analytics for this purchase record the promo
     * action; progress stays visible until the buyState observer reports a result.
     */
    private fun startMobilePurchase(promoActionName: String?) {
        billingAnalyticsHelper.setTransitionSource(promoActionName)
        showProgress(true)
        billingViewModel.buy(this, plan)
    }

    /**
     * Only exactly one month or one year gets a name; any other period, including 3 months, yields
     * an empty string.
     */
    private fun getPeriodName(duration: TimeAmount): String {
        return when {
            duration == TimeAmount(1, Time.Unit.MONTH) -> getString(R.string.tariffs_one_month_short)
            duration == TimeAmount(1, Time.Unit.YEAR) -> getString(R.string.tariffs_year_full_year)
            else -> ""
        }
    }

    /**
     * Picks one of four templates from the trial and discount flags. The flags come from
     * webProduct, so when the screen was opened with a plan both are null, no branch matches and
     * the result is empty.
     */
    private fun buildTrialText(
        trialDuration: String?,
        trialEndDate: String?,
        newPrice: String?,
        period: String?,
        oldPrice: String?,
        hasTrial: Boolean?,
        hasDiscount: Boolean?
    ): String {
        var text = ""
        if (hasTrial == true && hasDiscount == true) {
            text = getString(
                R.string.premium_tariff_promo_full, trialDuration,
                trialEndDate, newPrice, period, oldPrice
            )
        }
        if (hasTrial == true && hasDiscount == false) {
            text = getString(R.string.premium_tariff_promo_trial, trialDuration, trialEndDate, oldPrice)
        }
        if (hasTrial == false && hasDiscount == true) {
            text = getString(R.string.premium_tariff_promo_discount, newPrice, trialEndDate, oldPrice)
        }
        if (hasTrial == false && hasDiscount == false) {
            text = getString(R.string.premium_tariff_promo_full_normal_price, oldPrice, trialEndDate)
        }
        return text
    }

    /**
     * Prints whole units. If the plan's priceMicros equals micros cut down to whole units, the
     * integer part is printed; otherwise the value is rounded. For example, 199_000_000 against a
     * plan price of 199_000_000 gives "199", and 199_990_000 gives "200" through %.0f.
     */
    private fun formatPrice(micros: Long): String {
        return if (plan?.priceMicros == micros / 1000000 * 1000000) {
            String.format("%d", micros / 1000000)
        } else {
            String.format("%.0f", micros.toDouble() / 1000000.0)
        }
    }

    /**
     * Adds a per-month, per-quarter or per-year suffix for 1, 3 or 12-month periods only; other
     * durations return the price unchanged.
     */
    private fun formatPriceWithPeriod(
        duration: TimeAmount,
        formattedPrice: String
    ): String {
        return when (duration) {
            TimeAmount(1, Time.Unit.MONTH) -> formattedPrice + " " + getString(R.string.common_price_period_per_month)
            TimeAmount(3, Time.Unit.MONTH) -> formattedPrice + " " + getString(R.string.common_price_period_per_quarter)
            TimeAmount(1, Time.Unit.YEAR) -> formattedPrice + " " + getString(R.string.common_price_period_per_year)
            else -> formattedPrice
        }
    }

    /**
     * Builds the text from three parts, two plural strings chosen by duration.count and the
     * formatted duration between them, separated by single spaces.
     */
    private fun formatTrialDuration(duration: TimeAmount): String {
        val numDaysPart =
            resources.getQuantityString(R.plurals.premium_tariff_trial_period_number_of_days, duration.count)
        val durationPart = duration.formatWithOptions(
            resources, true, true
        ).trim()
        val daysWordPart = resources.getQuantityString(R.plurals.tariffs_intro_get_free, duration.count)
        return "$numDaysPart $durationPart $daysWordPart"
    }

    /**
     * Fills every view from the state. The trial and discount branches set the icon, price and
     * period views differently, and the shared block at the end always sets the title, close
     * handler and buy handler.
     */
    fun bindViewState(state: PromoTariffViewState) {
        // Sizes of 1024 GB and above are shown in terabytes; for example, 2048 is divided by 1024
        // and paired with the TB unit string.
        val displaySize = if (state.sizeGb >= 1024) getString(R.string.file_size_tb) else getString(
            R.string.file_size_gb
        )
        val size = if (state.sizeGb >= 1024) (state.sizeGb / 1024).toString() else state.sizeGb.toString()
        val subtitleText = String.format(getString(R.string.premium_tariff_promo_text))
        binding.subtitleText.text = subtitleText
        if (state.productType == ProductType.TRIAL) {
            val titleText = getString(R.string.premium_tariff_promo_trial_title)
            val titleString = String.format(titleText, size, displaySize)
            val trialPriceText = String.format(
                "%s %s %s %s %s",
                size,
                displaySize,
                getString(R.string.premium_tariff_from),
                state.trialDuration?.format(resources, true),
                getString(R.string.premium_tariff_promo_trial_price),
            )
            with(binding) {
                secondIconImage.setImageResource(R.drawable.ic_tariff_card)
                priceText.text = trialPriceText
                // The trial layout has no separate period line, so it is hidden instead of being
                // filled.
                periodText.visibility = View.GONE
                buttonBlock.buttonText.text = CurrencyFormatter.applyRubleTypefaceToString(
                    this@PromoTariffActivity, titleString
                )
            }
        } else {
            val titleText = getString(R.string.premium_tariff_promo_discount_title_new_v2)
            val titleString = String.format(titleText)
            binding.secondIconImage.setImageResource(R.drawable.ic_tariff_box_payment)
            binding.buttonBlock.buttonText.text = CurrencyFormatter.applyRubleTypefaceToString(
                this@PromoTariffActivity, titleString
            )
            val priceText = String.format(
                getString(R.string.premium_tariff_promo_discount_price_old_new), "$size $displaySize",
                state.duration.format(resources, true).trim(), state.discount
            )
            binding.priceText.text = priceText
            binding.secondIconImage.setImageResource(R.drawable.ic_tariff_box_payment)
            val priceDetail = getString(
                R.string.premium_tariff_promo_discount_price_detailed,
                state.newPrice, state.oldPrice
            )
            // The colour span covers characters 0 until newPrice.length, so it marks the new price
            // only while the detailed-price string starts with that price.
            val priceSpannableString = SpannableString(priceDetail)
            priceSpannableString.setSpan(
                ForegroundColorSpan(resources.getColor(accentColorRes, null)),
                0, state.newPrice.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // The ruble typeface is first applied at the currency symbol, then applyRubleTypeface
            // is given the index of the last character of the built text.
            val buildSpannableString = CurrencyFormatter.applyRubleTypefaceAtSymbol(
                this,
                SpannableStringBuilder(priceSpannableString)
            )
            binding.periodText.text =
                CurrencyFormatter.applyRubleTypeface(
                    this,
                    buildSpannableString.length - 1,
                    buildSpannableString
                )
        }
        with(binding) {
            iconImage.setOnClickListener { onCloseClicked(it) }
            val oldPriceText = formatPriceWithPeriod(state.duration, state.oldPrice)
            val newPriceText = formatPriceWithPeriod(state.duration, state.newPrice)
            // The date in the title is based on the trial period if there is one, otherwise the
            // discount period, otherwise the subscription period itself.
            val introDuration = state.trialDuration ?: state.discountDuration ?: state.duration
            // Approximate length of one unit of the intro period
            val unitMillis = when (introDuration.unit) {
                Time.Unit.DAY -> TimeUnit.DAYS.toMillis(1L)
                Time.Unit.WEEK -> TimeUnit.DAYS.toMillis(7L)
                Time.Unit.MONTH -> TimeUnit.DAYS.toMillis(30L)
                Time.Unit.YEAR -> TimeUnit.DAYS.toMillis(365L)
                else -> 0L
            }
            // For a 7-day trial this is now plus 7 × 86,400,000 = 604,800,000 ms; a 1-month intro
            // adds 30 days, and an unlisted unit adds nothing, so the date is today.
            val futureDate = Date(System.currentTimeMillis() + introDuration.count.toLong() * unitMillis)
            val fifthPlaceholder = DateFormatter2.dateFormat.format(futureDate)
            // Only a trial gets a duration phrase; without one, a null goes to the template.
            val fourthPlaceholderString = state.trialDuration?.let { formatTrialDuration(it) }
            val fourthPlaceholderConstant = getPeriodName(state.duration)
            val promoText = buildTrialText(
                fourthPlaceholderString, fifthPlaceholder, newPriceText, fourthPlaceholderConstant,
                oldPriceText, webProduct?.hasTrialPeriod, webProduct?.hasDiscountPeriod
            )
            val spannableTitleText =
                SpannableString.valueOf(
                    CurrencyFormatter.applyRubleTypefaceToString(
                        this@PromoTariffActivity,
                        promoText
                    )
                )
            titleText.setText(spannableTitleText)
            buttonBlock.root.setOnClickListener { onDetailsClicked(state, it) }
        }
    }

    override fun showMessage(planId: String) {
        handlePlanId(planId)
    }

    // The presenter hands over a message text (TextEvent.text); shown as the twin view TrialScreenFragment shows it, a long Toast.
    private fun handlePlanId(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show()
    }

    /**
     * Both purchase callbacks do nothing; on this screen purchase outcomes are handled by the
     * buyState observer registered in onCreate.
     */
    override fun onPurchaseResult(purchase: CloudPurchase, status: Int, statusDescription: String) = Unit

    override fun onPurchaseFailed(purchase: CloudPurchase, e: Exception) = Unit

    /**
     * A null newPrice means no discount, which gives 0. The result is truncated, so an old price
     * of 300 and a new one of 200 gives 100 × (1 − 0.667) = 33.
     */
    fun calculateDiscountPercent(oldPrice: Int, newPrice: Int?): Long {
        if (newPrice != null) {
            return (100 * (1.0 - newPrice.toFloat() / oldPrice)).toLong() // percent off: 100 * (1 - NEW_PRICE / OLD_PRICE)
        }
        return 0
    }

    override fun onDialogNegativeClick(requestCode: Int, data: Bundle): Boolean {
        return super.onDialogNegativeClick(requestCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.promo_tariff_screen_layout)
        // Both extras are read. If both are present the web product wins for binding in onCreate,
        // but the plan wins for auto-buy in onPostCreate.
        plan = intent.getSerializableExtra("EXTRA_PLAN") as? CloudSkuDetails
        webProduct = intent.getSerializableExtra("EXTRA_WEB_PRODUCT") as? WebProduct
        promoActionName = intent.getStringExtra("b006")
        // The auto-buy flag is read only on a fresh start, so recreating the activity after a
        // configuration change does not start a second purchase.
        if (savedInstanceState == null) {
            autoBuyPending = intent.getBooleanExtra("EXTRA_AUTO_BUY", false)
        }
        CloudServiceHelper.stopCameraUpload()
        webProduct?.let { web ->
            val currency = CurrencyFormatter.getCurrencyIcon()
            val mode = if (web.hasTrialPeriod) ProductType.TRIAL else ProductType.DISCOUNT
            val period = parseWebPeriod(web.period)
            val trialPeriod = web.trialPeriod?.let { parseWebPeriod(it) }
            val discountPeriod = web.discountPeriod?.let { parseWebPeriod(it) }
            val size = QuotaConverter.toGb(web.quota)
            // Web prices are whole numbers followed by the currency icon; without a discount price
            // the promo price repeats the regular one.
            val regularPrice = "${web.price}$currency"
            val promoPrice = "${web.discountPrice ?: web.price}$currency"
            val discount = calculateDiscountPercent(web.price, web.discountPrice)
            // The buy callback ignores the promo action name and closes this screen after handing
            // the product id to Billing.
            bindViewState(PromoTariffViewState(period, trialPeriod, discountPeriod, size, mode, regularPrice, promoPrice, discount) {
                billing.openBillingForSource(
                    this, Billing.OpenSource.PROMO_TARIFF_SCREEN,
                    Billing.Params(web.productId)
                )
                finish()
            })
        } ?: run {
            // Only the store-plan path registers this observer. Each buyState event is answered
            // with an EvoResult: NONE while loading, CLEAR once the event has been handled.
            billingViewModel.buyState.observeEvent(this) { state ->
                return@observeEvent when {
                    state.isLoading -> {
                        showProgress(true)
                        EvoResult.NONE
                    }
                    state.isCancel -> {
                        showProgress(false)
                        EvoResult.CLEAR
                    }
                    state.error != null -> {
                        showProgress(false)
                        // Errors are shown only at the CREATE_INTENT and SEND_PURCHASES steps;
                        // errors at other steps just hide the progress indicator.
                        when (state.step) {
                            BillingBuyFacade.Step.CREATE_INTENT -> {
                                showError(state.error)
                            }
                            BillingBuyFacade.Step.SEND_PURCHASES -> {
                                showServerSendError(state.error as? SendPurchaseToServerException)
                            }
                            else -> Unit
                        }
                        EvoResult.CLEAR
                    }
                    state.isSuccess -> {
                        showProgress(false)
                        onPurchaseSentToServerSuccess()
                        EvoResult.CLEAR
                    }
                    else -> {
                        showProgress(false)
                        EvoResult.CLEAR
                    }
                }
            }
            // Maps "rub" to the app's currency icon and "usd" to "$", and otherwise shows the raw
            // currency code; it is null when there is no plan.
            val currency = plan?.run {
                when (currencyCode?.lowercase()) {
                    "rub" -> CurrencyFormatter.getCurrencyIcon()
                    "usd" -> "$"
                    else -> currencyCode
                }
            }
            // With neither a plan nor a web product, nothing is bound and the screen keeps the
            // layout's defaults, though the show event is still logged.
            plan?.let { p ->
                val size = p.spaceSizeGb
                val period = p.subscriptionPeriod.toBillingPeriod()
                val trialPeriod = p.trialPeriod?.let { it.toBillingPeriod() }
                val discountPeriod = p.subscriptionPeriod.toBillingPeriod()
                val productType = p.productType
                val price = "${formatPrice(p.priceMicros)}$currency"
                val introPrice = "${formatPrice(p.introPriceMicros)}$currency"
                // The state's discount value is taken from the plan's productNumber.
                val discountPercent = p.productNumber.toLong()
                bindViewState(PromoTariffViewState(period, trialPeriod, discountPeriod, size, productType, price, introPrice, discountPercent, ::startMobilePurchase))
            }
        }
        AnalyticsTracker.logEvent("deeplink_alert", "show", mapOf("name" to "tariff_splashscreen"))
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Auto-buy runs after onCreate has bound the views and registered the buyState observer. A
        // store plan is bought in place, while a web product opens billing without closing this
        // screen.
        if (autoBuyPending && savedInstanceState == null) {
            plan?.let { _ ->
                startMobilePurchase(promoActionName)
            } ?: webProduct?.let { web ->
                billing.openBillingForSource(this, Billing.OpenSource.PROMO_TARIFF_SCREEN, Billing.Params(web.productId))
            }
        }
        // Cleared unconditionally so the flag acts once per fresh launch.
        autoBuyPending = false
    }

    override fun showError(error: Exception?) {
        showProgress(false)
        showErrorDialog(error)
    }

    override fun onDialogPositiveClick(requestCode: Int, data: Bundle): Boolean {
        // Only request code 12346 is handled here: it opens the billing screen with source "none"
        // and closes this one. All other codes go to the base class.
        if (requestCode == 12346) {
            billingBoot.openBilling(this, "none", "PromoTariffActivity")
            finish()
            return true
        }
        return super.onDialogPositiveClick(requestCode, data)
    }

    /**
     * Reports the failure against the first purchase carried by the exception and shows its cause
     * in the same dialog as other purchase errors.
     */
    fun showServerSendError(error: SendPurchaseToServerException?) {
        showProgress(false)
        val purchase = error?.purchases?.get(0)
        showPurchaseError(purchase, error?.cause as Exception?)
    }

    /**
     * Asks the service to validate purchases, passing each store helper's isActive check, and then
     * closes the promo screen.
     */
    fun onPurchaseSentToServerSuccess() {
        showProgress(false)
        CloudServiceHelper.validatePurchases(
            "billing_activity_promo_tariff",
            rustoreBillingHelper::isActive,
            googleBillingHelper::isActive,
            huaweiBillingHelper::isActive
        )
        finish()
    }
}
