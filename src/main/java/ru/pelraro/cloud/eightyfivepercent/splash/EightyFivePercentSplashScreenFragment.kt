/*
 * Shows a splash screen that reports how much media the device holds and offers a storage tariff
 * to buy. Control starts in onViewCreated, which starts the media size calculation. Each non-null
 * storage result is stored, rendered by bindStorageInfo, and then passed to observeProducts.
 * observeProducts picks a tariff pair by total media size and loads either a web tariff through
 * MainViewModel or a store tariff through EightyFivePercentViewModel, depending on Billing's
 * availability check. Both paths end in bindProductInfo, which fills price and space text and
 * wires the purchase button; the fields storageResult, product and webProduct carry state between
 * these steps.
 */
package ru.pelraro.cloud.eightyfivepercent.splash

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import highlight.TextHighlighter
import javax.inject.Inject
import outcome.LoadResult
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.EventType
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.billing.presentation.BillingViewModel
import ru.pelraro.cloud.billing.webview.data.models.WebProduct
import ru.pelraro.cloud.databinding.FragmentEightyFivePercentSplashScreenBinding
import ru.pelraro.cloud.onboarding.autoupload.CalcUserMediaStorage
import ru.pelraro.cloud.onboarding.autoupload.EightyFivePercentViewModel
import ru.pelraro.cloud.presentation.main.MainViewModel
import ru.pelraro.cloud.utils.LoadingOverlay
import ru.pelraro.cloud.utils.Preferences

class EightyFivePercentSplashScreenFragment : EightyFivePercentSplashScreenFragmentBase(R.layout.fragment_eighty_five_percent_splash_screen) {

    /**
     * Created in onViewCreated; while it is null, setLoadingVisible does nothing.
     */
    private var loadingView: LoadingOverlay? = null

    @Inject
    lateinit var billingVmFactory: BillingViewModel.Factory

    @Inject
    lateinit var billing: Billing

    private val binding by viewBinding<FragmentEightyFivePercentSplashScreenBinding>(CreateMethod.BIND)

    private val eightyFivePercentViewModel by viewModels<EightyFivePercentViewModel>()
    private val billingViewModel by viewModels<BillingViewModel> { billingVmFactory }
    private val mainViewModel by viewModels<MainViewModel>()

    /**
     * Filled only by the store-tariff branch of observeProducts.
     */
    private var product: Product? = null

    /**
     * Filled only by the web-tariff branch of observeProducts.
     */
    private var webProduct: WebProduct? = null

    /**
     * Computed on every read, so the purchase button sees the product that is current at tap time.
     */
    private val cloudSkuDetails: CloudSkuDetails? get() = product?.skuDetails

    /**
     * Stays null until the first non-null calculation result arrives; bindStorageInfo falls back
     * to 0 and 1f while it is null.
     */
    private var storageResult: CalcUserMediaStorage.CalcUserMediaStorageResult? = null

    companion object {
        fun create(): EightyFivePercentSplashScreenFragment {
            return EightyFivePercentSplashScreenFragment()
        }
    }

    private fun bindStorageInfo() {
        // Each size is formatted with one decimal in the default locale, e.g. 12.345 becomes
        // "12.3".
        val mediaGBCount = String.format("%.1f", storageResult?.mediaGBCount ?: 0)
        val videoGBCount = String.format("%.1f", storageResult?.videosGBCount ?: 0)
        val imagesGBCount = String.format("%.1f", storageResult?.imagesGBCount ?: 0)

        binding.apply {
            footerLayout.isVisible = false
            val descriptionText = getString(R.string.eighty_five_percent_splash_screen_description, mediaGBCount)
            // The highlight target is built from the same formatted string inserted into the
            // description, so it is found only where the description has that value followed by a
            // space and ГБ.
            this.descriptionText.text = TextHighlighter.highlight(
                descriptionText,
                "$mediaGBCount ГБ",
                "#005FF9"
            )
            subtitleText.text = getString(
                R.string.eighty_five_percent_splash_screen_subtitle,
                imagesGBCount
            )
            detailTextFive.text = getString(
                R.string.eighty_five_percent_splash_screen_detail_five,
                videoGBCount
            )
            (divider.layoutParams as LinearLayout.LayoutParams).apply {
                // The divider's layout weight comes from photosWeight, defaulting to 1f, so its
                // share of the row scales against its siblings' weights.
                val weightValue = storageResult?.photosWeight ?: 1f
                weight = weightValue
                divider.layoutParams = this
            }
            scrollView.isVisible = true
            button.isVisible = true
            titleText.isVisible = true
        }
    }

    private fun bindProductInfo() {
        // Space falls back from the store SKU size to the web quota in whole gigabytes, then to
        // "32". For example, 34359738368 bytes / 1073741824 gives 32.0, which toInt truncates to
        // 32.
        val spaceSize = product?.skuDetails?.spaceSizeGb
            ?: webProduct?.let {
                val oneGbBytes = (1024 * 1024 * 1024).toDouble()
                (it.quota / oneGbBytes).toInt()
            } ?: "32"

        val isBillingAvailable = billing.isBillingAvailable()
        binding.apply {
            detailTextTwo.text = getString(
                R.string.eighty_five_percent_splash_screen_detail_two,
                spaceSize
            )
            detailTextFour.text = spaceSize.toString()

            // With billing available, the price is the web product's price in a rubles-per-month
            // resource; otherwise it is the store SKU's price string. Either may be null.
            val price = if (isBillingAvailable) {
                webProduct?.let {
                    getString(R.string.price_per_month_without_period_tail_rub, it.price.toString())
                }
            } else {
                product?.skuDetails?.price
            }

            // With no known price, the title keeps its previous text.
            if (price != null) {
                titleText.text = getString(
                    R.string.eighty_five_percent_splash_screen_title,
                    price
                )
            }
            button.isEnabled = true
            // The listener is replaced on every rebind and checks billing availability again at
            // tap time instead of reusing the value read above.
            button.setOnClickListener {
                val activity = requireActivity()
                if (billing.isBillingAvailable()) {
                    context?.let {
                        billing.openBillingForSource(
                            activity,
                            Billing.OpenSource.TRIAL,
                            params = Billing.Params(
                                tariffId = webProduct?.productId
                            )
                        )
                    }
                } else {
                    billingViewModel.buy(activity, cloudSkuDetails)
                }
                // ALLOW is tracked once either purchase path has been started, whatever its
                // result.
                eightyFivePercentViewModel.trackEvent(EventType.ALLOW)
            }
            linearContainer.isVisible = true
            infoLayout.isVisible = true
            priceText.isVisible = true
            animationView.isVisible = false
            messageText.isVisible = false
        }
    }

    private fun observeProducts() {
        // With no storage result, the tariff pair is chosen for a total size of 0.
        val tariffs = eightyFivePercentViewModel.selectProductPair(storageResult?.mediaTotalSize ?: 0)
        val isBillingAvailable = billing.isBillingAvailable()
        if (isBillingAvailable) {
            val tariffId = tariffs.webId
            mainViewModel.loadWebTariffById(tariffId)
            // This branch never toggles the loading overlay.
            mainViewModel.getWebProductLiveData().observe(viewLifecycleOwner) { outcome ->
                // Status 2 delivers the web product, status 3 only rebinds the product info
                when (outcome.status) {
                    LoadResult.Status.SUCCESS -> {
                        webProduct = outcome.data
                        bindProductInfo()
                    }
                    LoadResult.Status.ERROR -> bindProductInfo()
                    else -> {}
                }
            }
        } else {
            val productId = tariffs.googleId
            eightyFivePercentViewModel.loadTariffById(productId)
            // Here the overlay is shown while loading and hidden on success or error. On error,
            // product keeps its earlier value, so the fallback space and price are bound.
            eightyFivePercentViewModel.tariff.observe(viewLifecycleOwner) { outcome ->
                if (outcome.isSuccess) {
                    product = outcome.data
                    bindProductInfo()
                    setLoadingVisible(false)
                }

                if (outcome.isError) {
                    bindProductInfo()
                    setLoadingVisible(false)
                }

                if (outcome.isLoading) {
                    setLoadingVisible(true)
                }
            }
        }
    }

    private fun setLoadingVisible(value: Boolean) {
        loadingView?.setShown(value)
    }

    private fun observeStorageResult(context: Context) {
        eightyFivePercentViewModel.startCalc(context)
        // Null results are ignored. Each non-null result rebinds the storage info and calls
        // observeProducts again, which starts another tariff load and adds another observer.
        eightyFivePercentViewModel.storageResult.observe(viewLifecycleOwner, Observer { result ->
            if (result != null) {
                storageResult = result
                eightyFivePercentViewModel.trackEvent(EventType.SHOW)
                bindStorageInfo()
                observeProducts()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The overlay must exist before observation starts, because LiveData may deliver a held
        // value as soon as it is observed.
        loadingView =  LoadingOverlay(activity)
        // Tapping the outer container finishes the hosting activity.
        binding.frameContainer.setOnClickListener {
            requireActivity().finish()
        }
        val context = requireContext()
        observeStorageResult(context)
        // The splash is marked as shown once the view is created, whether or not storage or
        // tariffs load.
        if (!Preferences.getInstance().isEightyFivePercentSplashShown) {
            Preferences.getInstance().setEightyFivePercentSplashShown(true)
        }
    }
}
