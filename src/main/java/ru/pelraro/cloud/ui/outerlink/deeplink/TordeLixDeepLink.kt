/*
 * Handles the route tordeLix, but only while the remote parameter isTordeLixEnabled is on, by
 * showing a bottom sheet with a banner, a close button and a buy button. Showing the sheet logs a
 * fake_purchase event to both analytics channels. Pressing buy logs a purchase event, opens
 * billing for one fixed plan identifier and closes the sheet. The Billing instance is kept as a
 * property so that the click handler can reach it through the deep link passed to it.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.reporting.packets.named
import ru.pelraro.cloud.reporting.reportPacket
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class TordeLixDeepLink(
    context: Context,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val billing: Billing
) : ParamsDeepLink(
    context.getString(R.string.cloud_deeplink_scheme),
    context.getString(R.string.cloud_deeplink_authority),
    ROUTE_PARAMS
) {

    companion object {
        private val ROUTE_PARAMS = mapOf("route" to "tordeLix")
    }

    /**
     * The remote flag is read only when the base route match succeeds, because && short-circuits.
     */
    override fun isOpenFolderUri(activity: AppCompatActivity?, uri: Uri?): Boolean = super.isOpenFolderUri(activity, uri) && remoteParamsProvider.get().isTordeLixEnabled()

    override fun open(uri: Uri, activity: AppCompatActivity, fromPush: Boolean): Boolean {
        val dialog = BottomSheetDialog(activity)

        // Inflated with a null parent, because the dialog becomes the view's container through
        // setContentView below.
        val view = activity.layoutInflater.inflate(R.layout.fake_door_bottom_sheet, null)
        view.findViewById<ImageView>(R.id.bottomSheetCloseBtn).setOnClickListener { dismissDialog(dialog, it) }

        val purchaseButton = view.findViewById<Button>(R.id.btn_buy)
        purchaseButton.setOnClickListener {
            onPurchaseClick(this, activity, dialog, it)
        }

        val bannerImageView = view.findViewById<ImageView>(R.id.img_banner)
        setBannerImage(activity, bannerImageView)

        dialog.dismissWithAnimation = true
        dialog.setContentView(view)
        dialog.show()

        // Logged once each time the sheet is shown, whatever the user then does with it.
        logFakePurchase()
        return true
    }

    private fun logFakePurchase() {
        Analytics.sendEventWithMap("tordelix_safe", "fake_purchase", "", "", emptyMap())
        named("event_tordelix_safe_fake_purchase").reportPacket()
    }

    private fun logPurchase() {
        Analytics.sendEventWithMap("tordelix_safe", "purchase", "", "", emptyMap())
        named("event_tordelix_safe_purchase").reportPacket()
    }

    private fun setBannerImage(context: Context, imageView: ImageView) {
        // Only the exact first locale tag ru-RU gets the Russian banner; any other tag, such as
        // ru-KZ or en-US, gets the English one.
        if (context.resources.configuration.locales[0].toLanguageTag() == "ru-RU") {
            imageView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.tordelix_banner_ru, context.theme))
        } else {
            imageView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.tordelix_banner_en, context.theme))
        }
    }

    private fun dismissDialog(dialog: BottomSheetDialog, view: View) {
        dialog.dismiss()
    }

    private fun onPurchaseClick(
        deepLink: TordeLixDeepLink,
        activity: AppCompatActivity,
        dialog: BottomSheetDialog,
        view: View
    ) {
        deepLink.logPurchase()
        // The plan identifier is fixed in Billing.Params, and the dialog is dismissed only after
        // billing has been asked to open.
        deepLink.billing.openBillingForSource(
            context = activity,
            params = Billing.Params("W128G1m_trial_2023_single_quota_cloud")
        )
        dialog.dismiss()
    }
}
