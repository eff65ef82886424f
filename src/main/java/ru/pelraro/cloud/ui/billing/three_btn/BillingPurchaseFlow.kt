/*
 * Runs the screen side of a purchase, from the plan the user picks to the dialogs shown once the
 * purchase is settled. The fragment must be both a Fragment and a BillingListener, and it gets
 * each callback. handleActivityResult takes the picked plan from a result Intent, passes it to the
 * fragment's onBuyClick and shows progress. Later, onPurchaseStatus or onSendError hides progress
 * and shows a success, pending, failure or error dialog. The error dialog reports back under
 * errorRequestCode with a Bundle that handleErrorReport reads to send a report.
 */
package ru.pelraro.cloud.ui.billing.three_btn

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.billing.debug.DebugBillingHelper
import ru.pelraro.cloud.billing.domains.CloudPurchase
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.buy.PurchaseStatus
import ru.pelraro.cloud.billing.domains.buy.SendPurchaseDetailsStateExt
import ru.pelraro.cloud.billing.exceptions.SendPurchaseToServerException
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.reportsender.ReportSender

/**
 * The three billing flags are lambdas, not booleans, so they are checked only when
 * CloudServiceHelper.validatePurchases runs after a successful purchase.
 */
open class BillingPurchaseFlow<T>(
    private val activity: Activity,
    private val fragment: T,
    private val experimentName: String,
    private val source: String,
    private val sourceCallApi: String,
    private val isRustoreBillingActive: () -> Boolean,
    private val isGoogleBillingActive: () -> Boolean,
    private val isHuaweiBillingActive: () -> Boolean
) where T : Fragment, T : BillingListener {
    private val buyElementExtra = "BUY_ELEMENT"

    private val keyB001: String = "b001"
    private val exceptionExtra = "b002"
    private val purchaseExtra = "b005"

    /**
     * altRequestCode has the same value, so handleCancelResult also claims cancellations of the
     * error dialog.
     */
    private val errorRequestCode = 12345
    private val keyB003: String = "b003"
    private val purchaseRequestCode = 1234
    private val altRequestCode = 12345

    private val buyTypeYearExtra = "EXTRA_BUY_TYPE_YEAR"
    private val buyTypeSourceCardExtra = "EXTRA_BUY_TYPE_SOURCE_CARD"

    private fun deliverSkuDetails(cloudSkuDetails: CloudSkuDetails) {
        fragment.onBuyClick(cloudSkuDetails)
    }

    private val activityResources: Resources
        get() = activity.resources

    private fun loadString(resId: Int): String {
        return activityResources.getString(resId)
    }

    private fun dismissProgress() {
        fragment.dismissProgress()
    }

    /**
     * Every call sends the general success event, and a call whose source is "Infoblock" in any
     * letter case also sends the source-specific event, which gives two events.
     */
    private fun logPurchaseAnalytics(planId: String) {
        if (source.equals("Infoblock", ignoreCase = true)) {
            Analytics.trackPurchaseSuccessSource(
                "not_enough_space_infoblock_get_more_space",
                planId
            )
        }

        Analytics.trackBillingBuySuccess(
            planId,
            experimentName,
            source,
            Preferences.getInstance().getBuyAnalyticsParam()
        )
    }

    private fun setProgressVisible(show: Boolean) {
        fragment.showProgress(show)
    }

    /**
     * Returns true when the request code is one this flow owns, so the caller knows the cancel was
     * handled. The only action is to hide progress, and data is not read.
     */
    fun handleCancelResult(requestCode: Int, data: Bundle): Boolean {
        if (requestCode == purchaseRequestCode || requestCode == altRequestCode) {
            setProgressVisible(false)
            return true
        }

        return false
    }

    /**
     * Returns true for errorRequestCode whatever the tag, but a report is sent only when the tag
     * equals "report_error" in any letter case.
     */
    fun handleErrorReport(requestCode: Int, data: Bundle, tag: String): Boolean {
        if (requestCode == errorRequestCode) {
            if ("report_error".equals(tag, ignoreCase = true)) {
                var message = loadString(R.string.subject)
                // Reads back the two entries that showErrorDialog put into the Bundle under the
                // same keys. The purchase can be absent when the error had no purchase.
                val throwable = data.getSerializable(exceptionExtra) as Exception
                val purchase = data.getSerializable(purchaseExtra) as CloudPurchase?


                purchase?.let {
                    // If there is a purchase, its raw JSON and signature go after the subject
                    // text, so the report holds the receipt data.
                    message += "\n\n\n${it.originalJson}\n\n${it.signature}"
                }

                ReportSender.sendReportWithException(
                    activity,
                    "billing@support.example",
                    loadString(R.string.regexp_error_code),
                    message,
                    throwable
                )
            }
            return true
        } else {
            return false
        }
    }

    fun reportPurchaseError(purchase: CloudPurchase?, throwable: Exception?) {
        fragment.onPurchaseNotCompleted()
        showErrorDialog(throwable, purchase)
    }

    /**
     * Only results for purchaseRequestCode that carry an Intent are handled. A null Intent returns
     * at once and leaves progress as it is.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data == null || requestCode != purchaseRequestCode) return

        if (resultCode == Activity.RESULT_OK) {
            val details = data.getSerializableExtra(buyElementExtra) as CloudSkuDetails
            val yearBuyPlan = data.getBooleanExtra(buyTypeYearExtra, false)
            val cardPaymentSource = data.getBooleanExtra(buyTypeSourceCardExtra, false)
            // Card analytics fire only when the card flag is set, and the year flag picks the year
            // or month event. Both flags default to false, so a retry Intent from onRetryClick
            // sends no card event.
            if (cardPaymentSource) {
                if (yearBuyPlan) {
                    Analytics.trackCardYearClick(experimentName, source)
                } else {
                    Analytics.trackCardMonthClick(experimentName, source)
                }
            }
            // The plan goes to the fragment before progress is shown, and progress stays visible
            // until onPurchaseStatus or onSendError hides it.
            deliverSkuDetails(details)
            setProgressVisible(true)
        } else {
            setProgressVisible(false)
            fragment.onPurchaseNotCompleted()
        }
    }

    fun onSendError(e: Exception) {
        setProgressVisible(false)
        fragment.onPurchaseNotCompleted()
        // For a server-send failure, the dialog gets the first purchase and the wrapped cause. Any
        // other exception is shown with no purchase.
        if (e is SendPurchaseToServerException) {
            val purchase: CloudPurchase = e.purchases[0] as CloudPurchase
            val error: Exception = e.cause as Exception
            reportPurchaseError(purchase, error)
            return
        }

        reportPurchaseError(null, e)
    }

    fun onPurchaseStatus(sendPurchaseDetailsStateExt: SendPurchaseDetailsStateExt) {
        setProgressVisible(false)
        Analytics.getInstance().trackBillingString(sendPurchaseDetailsStateExt.sku)

        var status = sendPurchaseDetailsStateExt.status

        // The debug billing helper may force a fixed purchase status
        if (DebugBillingHelper.isDiscountDisabled()) {
            status = PurchaseStatus.DEBUG
        }

        // Only the success branch starts purchase validation and calls onPurchaseSuccess. The
        // pending branch also logs analytics and dismisses progress through the fragment.
        if (status.isSuccess()) {
            // The storage size in GB comes from parsing the SKU string, and showStorageDialog uses
            // it to build the headline.
            showStorageDialog(
                CloudSkuDetails.PARSER.getSizeGb(sendPurchaseDetailsStateExt.sku),
                sendPurchaseDetailsStateExt.skuDetails
            )
            logPurchaseAnalytics(sendPurchaseDetailsStateExt.sku)

            fragment.onPurchaseSuccess(sendPurchaseDetailsStateExt.skuDetails)

            CloudServiceHelper.validatePurchases(
                sourceCallApi,
                isRustoreBillingActive,
                isGoogleBillingActive,
                isHuaweiBillingActive
            )
        } else if (status.isPending()) {
            logPurchaseAnalytics(sendPurchaseDetailsStateExt.sku)
            showPendingDialog(sendPurchaseDetailsStateExt.skuDetails)
            dismissProgress()

            fragment.onPurchasePending(sendPurchaseDetailsStateExt.skuDetails)
        } else {
            showFailureDialog(sendPurchaseDetailsStateExt.skuDetails)
            fragment.onPurchaseNotCompleted()
        }
    }

    /**
     * Shows a plain OK dialog. The plan argument is not used here but lets subclasses that
     * override this method change the dialog.
     */
    protected open fun showPendingDialog(skuDetails: CloudSkuDetails) {
        GeneralDialogs.showOkDialog(
            fragment.getFragmentManager(),
            R.string.billing_purchase_pending_alert_title,
            R.string.billing_purchase_pending_alert_desc
        )
    }

    /**
     * The failure dialog has a retry button, so the user can start the same plan again from it.
     */
    protected open fun showFailureDialog(skuDetails: CloudSkuDetails) {
        val title = activityResources.getString(R.string.billing_purchase_failure_alert_title)
        val desc = activityResources.getString(R.string.billing_purchase_failure_alert_desc)
        val buttonText = activityResources.getString(R.string.billing_purchase_failure_alert_btn1)
        val buttonText2 = activityResources.getString(R.string.billing_purchase_failure_alert_btn2)
        showPurchaseDialog(R.drawable.img_wallet_sad, title, desc, buttonText, buttonText2, skuDetails)
    }


    /**
     * Builds the shared purchase dialog on a custom layout. Inflating with a null parent is what
     * the suppressed lint warning is about, because AlertDialog gives the view its parent.
     */
    @SuppressLint("InflateParams")
    fun showPurchaseDialog(
        imageResource: Int, title: String, description: String,
        cancelButtonText: String, retryButtonText: String?, skuDetails: CloudSkuDetails
    ) {
        val layoutInflater = activity.layoutInflater
        val view = layoutInflater.inflate(R.layout.alert_billing_w2s, null)

        val builder = AlertDialog.Builder(activity)
        builder.setView(view)

        val dialog = builder.create()

        val image: ImageView = view.findViewById(R.id.icon)
        image.setImageResource(imageResource)
        val titleView: TextView = view.findViewById(R.id.title)
        titleView.text = title
        val descView: TextView = view.findViewById(R.id.desc)
        descView.text = description

        val cancelButton: TextView = view.findViewById(R.id.cancel)
        cancelButton.text = cancelButtonText

        // A null retry text hides the retry button. The success dialog uses this, so it has only
        // one button.
        if (retryButtonText != null) {
            val retryButton: TextView = view.findViewById(R.id.retry)
            retryButton.text = retryButtonText
            retryButton.setOnClickListener { onRetryClick(skuDetails, dialog) }
        } else {
            val retryButton: View = view.findViewById(R.id.retry)
            retryButton.setVisible(false)
        }

        dialog.show()

        cancelButton.setOnClickListener { onCancelClick(dialog) }
    }

    /**
     * Retry sends a made-up OK result with only the plan extra to the fragment's onActivityResult.
     * If the fragment passes it on to handleActivityResult, the plan is delivered again and
     * progress shows. The dialog is then cancelled.
     */
    private fun onRetryClick(skuDetails: CloudSkuDetails, dialog: AlertDialog) {
        val result = Intent()
        result.putExtra(buyElementExtra, skuDetails)
        fragment.onActivityResult(purchaseRequestCode, Activity.RESULT_OK, result)
        dialog.cancel()
    }

    private fun onCancelClick(dialog: AlertDialog) {
        dialog.cancel()
    }

    /**
     * Sizes of 1024 GB or more show in TB with integer division, for example 2048 gives "2" and
     * 1536 gives "1". Smaller sizes show in GB, for example 512 gives "512".
     */
    protected open fun showStorageDialog(sizeGb: Int, skuDetails: CloudSkuDetails) {
        val text: String = if (sizeGb >= 1024) {
            val sizeStr = (sizeGb / 1024).toString()
            activityResources.getString(R.string.billing_purchase_success_alert_title_tb, sizeStr)
        } else {
            val sizeStr = sizeGb.toString()
            activityResources.getString(R.string.billing_purchase_success_alert_title_gb, sizeStr)
        }

        val desc = activityResources.getString(R.string.billing_purchase_success_alert_title)

        // The GB or TB text is formatted into the description string, and the generic success
        // string becomes the dialog title.
        val donate = activityResources.getString(R.string.billing_purchase_success_alert_desc, text)
        val buttonText = activityResources.getString(R.string.billing_purchase_success_alert_btn1)
        showPurchaseDialog(R.drawable.img_wallet_ok, desc, donate, buttonText, null, skuDetails)
    }

    /**
     * The exception and purchase go into the Bundle under the keys that handleErrorReport reads.
     * The dialog result comes back under errorRequestCode, so the user can ask for an error
     * report.
     */
    protected open fun showErrorDialog(e: Exception?, purchase: CloudPurchase?) {
        val bundle = Bundle()
        // The "<BR/>" breaks suggest the dialog renders the message as HTML.
        val error =
            loadString(R.string.error_always_happens) + "<BR/><BR/>" + loadString(R.string.error_message_title)
        bundle.putSerializable(exceptionExtra, e)
        bundle.putSerializable(purchaseExtra, purchase)

        val dlgs = GeneralDialogs.create(activityResources.getBoolean(R.bool.is_tablet), false)
        dlgs.createTwoButtonDialogFragmentCancelable(
            fragment,
            loadString(R.string.error_happened_title),
            error,
            loadString(android.R.string.ok),
            null,
            errorRequestCode,
            bundle,
            true
        )
    }

}
