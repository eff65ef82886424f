/*
 * Lets the user type or receive a promo code, hands it to the presenter for checking, and reacts
 * to the presenter through the PromoTariffView callbacks. A code passed in the launch intent is
 * checked at once with the submitted flag off. Tapping the enabled submit area checks the field
 * text with the flag on. While promoSubmitted is false, errors stay silent and a valid code only
 * fills in a tariff description. Once it is true, errors appear under the field and a valid code
 * opens PromoTariffActivity. enteredPromocode keeps the last checked code for analytics.
 */
package ru.pelraro.cloud.promocode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import app.billing.resources.parseSkuPeriod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.AnalyticsTracker
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.ProductType
import ru.pelraro.cloud.databinding.PromocodeScreenLayoutBinding
import ru.pelraro.cloud.library.extensions.context.dpToPx
import ru.pelraro.cloud.library.extensions.view.setVisible

class PromocodeActivity : PromocodeBaseActivity<PromoTariffPresenter>(), PromoTariffView {
    private val binding: PromocodeScreenLayoutBinding by viewBinding()
    /**
     * Only a tap on the submit area sets this, and nothing here resets it. It moves showErrors and
     * showTariff from the silent path to the visible one.
     */
    private var promoSubmitted = false
    private var enteredPromocode = ""

    companion object {
        fun start(context: Context, promocode: String?) {
            val intent = Intent(context, PromocodeActivity::class.java)
            // onCreate reads this extra back and also uses the same key for the saved state.
            intent.putExtra("140f4824-417d-405d-8d8c-b5c5e7f2c48c", promocode)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsTracker.logEvent("deeplink_alert", "show", mapOf("name" to "PromocodeActivity"))


        setContentView(R.layout.promocode_screen_layout)
        Analytics.getInstance().trackPromocodeScreenOpen()

        // The submit area starts disabled until the field has text.
        disableSubmitButton()

        val preSeted = intent.getStringExtra("140f4824-417d-405d-8d8c-b5c5e7f2c48c")
        if (!preSeted.isNullOrEmpty()) {
            AnalyticsTracker.logEvent("deeplink_alert", "show", mapOf("name" to preSeted))
            // A preset code is checked without marking it submitted. A failure shows no error, and
            // a success only fills in the tariff description.
            presenter.onPromocodeChecked(preSeted, false)
            enteredPromocode = preSeted
        }

        binding.apply {
            // After recreation the text comes from the saved state, otherwise from the intent. The
            // text watcher is added after this setText, so onResume sets the submit state for this
            // text.
            promocodeField.setText(if (savedInstanceState != null) savedInstanceState.getString("140f4824-417d-405d-8d8c-b5c5e7f2c48c")
                    else intent.getStringExtra("140f4824-417d-405d-8d8c-b5c5e7f2c48c"))
            backgroundImage.setOnClickListener {
                AnalyticsTracker.logEvent("deeplink_alert", "close", mapOf("name" to "PromocodeActivity"))
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            promocodeField.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if ((s?.length ?: 0) > 0) enableSubmitButton() else disableSubmitButton()
                    hideErrorText()
                }

            })

            promocodeField.setOnFocusChangeListener { v, hasFocus ->
                v.setBackgroundResource(if (!hasFocus) R.drawable.promocode_input_bg else R.drawable.promocode_input_bg_hover)
            }

            // Hide the logo while something (such as the keyboard) takes a large part of the screen height
            mainFrame.viewTreeObserver.addOnGlobalLayoutListener {
                // heightDiff is the part of the root view's height that mainFrame does not fill.
                // With a 2000 px root and a 1400 px frame it is 600 px, which hides the logo
                // whenever dpToPx(200) is below 600.
                val heightDiff = mainFrame.rootView.height - mainFrame.height

                if (heightDiff > this@PromocodeActivity.dpToPx(8 * 25)) {
                    logoImage.setVisible(false)
                } else {
                    // The logo comes back after 100 ms, and each layout pass with a small
                    // difference posts a new delayed call.
                    Handler(Looper.getMainLooper()).postDelayed({ logoImage.setVisible(true) }, 100)
                }
            }

            clearPromocodeField.setOnClickListener {
                hideErrorText()
                // Clearing the text also fires the text watcher, which disables the submit area.
                promocodeField.text.clear()
            }

            contentLayout.setOnClickListener {
                // contentLayout acts as the submit button. enableSubmitButton and
                // disableSubmitButton keep its isEnabled flag, so taps do nothing while the field
                // is empty.
                if (it.isEnabled) {
                    AnalyticsTracker.logEvent("deeplink_alert", "click", mapOf("name" to "PromocodeActivity"))

                    enteredPromocode = promocodeField.text.toString()

                    AnalyticsTracker.logEvent("deeplink_alert", "click", mapOf("name" to enteredPromocode))

                    // The flag is set before the check so that the presenter's callbacks take the
                    // visible path.
                    promoSubmitted = true
                    presenter.onPromocodeChecked(enteredPromocode, true)
                    hideErrorText()
                }
            }

            successBlock.successOkButton.setOnClickListener {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

    }

    override fun onResume() {
        super.onResume()

        // On resume the overlay stays visible only while the presenter reports the code as valid.
        binding.progressOverlay.setVisible(presenter.isPromocodeValid())

        if (binding.promocodeField.text.isNotEmpty()) {
            enableSubmitButton()
        } else {
            disableSubmitButton()
        }
    }

    override fun onBackPressed() {
        AnalyticsTracker.logEvent("deeplink_alert", "close", mapOf("name" to "PromocodeActivity"))
        super.onBackPressed()
    }

    /**
     * The background, the enabled state and the clear icon change together, so they stay in step.
     */
    private fun enableSubmitButton() {
        binding.contentLayout.setBackgroundResource(R.drawable.ads_button_background_selector)
        binding.contentLayout.isEnabled = true
        binding.clearPromocodeField.setVisible(true)
    }

    private fun disableSubmitButton() {
        binding.contentLayout.setBackgroundResource(R.drawable.but_disabled_bg)
        binding.contentLayout.isEnabled = false
        binding.clearPromocodeField.setVisible(false)
    }

    /**
     * Returns the text from the outcome's errorText resource. NOT_NEW_USER returns an empty string
     * instead and opens PromoInfoBottomSheet when performErrorAction is true. showErrors calls
     * this first with false for analytics and then with the default, so the sheet opens once.
     */
    private fun getErrorMessage(resultReasone: PromocodeErrorsSet, performErrorAction: Boolean = true): String {
        return when (resultReasone) {
            PromocodeErrorsSet.EXISTS -> getString(resultReasone.errorText)
            PromocodeErrorsSet.ACTIVATED -> getString(resultReasone.errorText)
            PromocodeErrorsSet.FINISHED -> getString(resultReasone.errorText)
            PromocodeErrorsSet.FINISHEDALIEN -> getString(resultReasone.errorText)
            PromocodeErrorsSet.INVALID -> getString(resultReasone.errorText)
            PromocodeErrorsSet.ALIEN -> getString(resultReasone.errorText)
            PromocodeErrorsSet.RATELIMIT -> getString(resultReasone.errorText)
            PromocodeErrorsSet.NOT_NEW_USER -> {
                if (performErrorAction) {
                    PromoInfoBottomSheet.show(this)
                }
                "" // We do not need error message in TextView in this case.
            }
            else -> getString(resultReasone.errorText)
        }
    }

    private fun hideErrorText() {
        binding.promocodeField.setBackgroundResource(R.drawable.promocode_input_bg_hover)
        binding.errorText.setVisible(false)
    }

    override fun showErrors(resultReasone: PromocodeErrorsSet) {
        // Every failure is tracked and hides the overlay. The field is marked and the message
        // shown only after a user submit.
        Analytics.trackPromocodeFetchingFailed(resultReasone.name)
        binding.progressOverlay.setVisible(false)
        if (promoSubmitted) {

            AnalyticsTracker.logEvent("deeplink_alert", "error", mapOf("name" to enteredPromocode, "reason" to getErrorMessage(resultReasone, false)))

            binding.promocodeField.setBackgroundResource(R.drawable.rose_input_bg)

            binding.errorText.apply {
                setVisible(true)
                text = getErrorMessage(resultReasone)
            }
        }
    }

    override fun showLoading() {
        binding.progressOverlay.setVisible(true)
    }

    override fun hideLoading() {
        binding.progressOverlay.setVisible(false)
    }

    /**
     * On success the input frame is replaced by the success block, whose OK button finishes with
     * RESULT_OK.
     */
    override fun showPromoMessage(title: String) {
        binding.progressOverlay.setVisible(false)
        binding.mainFrame.setVisible(false)
        binding.successBlock.root.setVisible(true)
    }

    override fun showTariff(productDetails: CloudSkuDetails?, promoActionName: String?) {
        // After a submit, the tariff screen takes over and this activity finishes. Otherwise a
        // non-null product only fills in the description.
        if (promoSubmitted) {
            Analytics.trackPromocodeFetched("promo_tariff_transition")
            PromoTariffActivity.startWithPlan(this, productDetails, promoActionName, false)
            finish()
        } else {
            Analytics.trackPromocodeFetched("promocode_screen_render")
            productDetails?.let {
                showTariffDescription(productDetails)
            }
        }
    }

    /**
     * Builds the description from the product's size, its period from parseSkuPeriod and its type.
     * The unit label becomes TB when the size is over 1024, so 512 gets the GB label and 2048 the
     * TB label. A TRIAL product reads as size, unit, the promo time text with the formatted
     * period, and the subscription end text. Other types fill the selling_subscription format with
     * size and unit, the period and productNumber.
     */
    private fun showTariffDescription(productDetails: CloudSkuDetails) {
        val sizeInGB = productDetails.spaceSizeGb
        val skuDuration = productDetails.parseSkuPeriod()
        val gb =
            if (sizeInGB > 1024) getString(R.string.consumption_space_tb)
            else getString(R.string.consumption_space_gb)

        binding.promocodeDescription.setVisible(true)

        if (productDetails.productType == ProductType.TRIAL) {
            val time = getString(R.string.selling_promo_time) + " "
            val timeTemp = time.plus(skuDuration?.format(resources, true))
            val text = sizeInGB.toString() + " " + gb + " " + timeTemp + " " + getString(R.string.selling_subscription_end)
            binding.tariffDescription.text = text
        } else {
            val text = getString(R.string.selling_subscription)
            binding.tariffDescription.text = String.format(text,
                    sizeInGB.toString() + " " + gb + " ",
                    skuDuration?.format(resources, true),
                    productDetails.productNumber.toString())
        }
    }
}
