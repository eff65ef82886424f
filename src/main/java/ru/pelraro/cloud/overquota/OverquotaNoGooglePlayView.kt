/*
 * Shows a message and a single button for buying storage when store billing may be missing. When
 * setShowButton(true) has been called, the button's click starts store billing through the
 * BillingHost contract; otherwise it sends a support report. The caller sets the text, the button
 * mode and the billing helper, and the button label follows the mode.
 */
package ru.pelraro.cloud.overquota

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import billing6.BillingHost
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.helpers.StoreBillingHelper
import ru.pelraro.cloud.databinding.ViewOverQuotaNoGooglePlayBinding
import ru.pelraro.cloud.library.extensions.view.getString
import ru.pelraro.cloud.utils.ContextUtils
import ru.pelraro.cloud.utils.reportsender.ReportSender

class OverquotaNoGooglePlayView : ConstraintLayout, BillingHost {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Declared before the init block, so the binding exists when the click listener is attached,
     * because initializers run in textual order.
     */
    private val binding = ViewOverQuotaNoGooglePlayBinding.inflate(
        LayoutInflater.from(context),
        this
    )
    private val actionButton = Button(context)
    private var showButton: Boolean = false
    override var storeBillingHelper: StoreBillingHelper? = null
    /**
     * The Activity behind the view's context, which a Hilt fragment's inflater wraps.
     */
    override val activity: Activity = ContextUtils.findActivity(context)

    init {
        binding.buyButton.setOnClickListener {
            // With billing not enabled, a click files a support report tagged as billing
            // unavailable instead of starting a purchase.
            if (!showButton) {
                ReportSender.sendSupportReport(
                    context,
                    this.getString(R.string.content_error_can_not_buy),
                    "OverquotaTariffFragment",
                    "BillingNotAvailable"
                )
            } else {
                startStoreBilling()
            }
        }
    }

    override val button: Button get() = actionButton
    fun getShowButton(): Boolean = showButton
    fun getText(): CharSequence = binding.viewOverQuotaNoGoogleMsg.text
    fun getTextView(): TextView = binding.viewOverQuotaNoGoogleMsg
    /**
     * Keeps the click behaviour and the button label in step, so the mode should only be changed
     * through this setter.
     */
    override fun setShowButton(value: Boolean) {
        showButton = value
        val buttonText = if (showButton) {
            getString(R.string.buy)
        } else {
            getString(R.string.overquota_no_google_service_about_overquota)
        }
        binding.buyButton.setMainText(buttonText)
    }
    /**
     * The property already compiles to a JVM setStoreBillingHelper, so this function needs a
     * different JVM name to avoid a signature clash.
     */
    @JvmName("assignStoreBillingHelper")
    fun setStoreBillingHelper(value: StoreBillingHelper?) {
        storeBillingHelper = value
    }
    override fun setText(value: CharSequence) {
        binding.viewOverQuotaNoGoogleMsg.text = value
    }
}
