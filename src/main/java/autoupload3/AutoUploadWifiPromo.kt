/*
 * Adds an auto-upload-by-Wi-Fi info block to the uploads section when the adapter is empty and the
 * helper reports that the block should be shown. onAdapterEmpty runs the check, createBlock builds
 * the block, notifies the helper and wires its listener, and the listener then handles the block's
 * actions. The same helper check drives hasSections, so the two agree at the moment each is
 * called. Show, settings and close events go to both Analytics and Monitoring, tagged with the
 * "uploads" source.
 */
package autoupload3

import android.content.Context
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.Monitoring
import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsAction
import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsPlace
import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsType
import ru.pelraro.cloud.base.PromoSectionPresenter
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.promo.items.InfoBlocksManager
import ru.pelraro.cloud.promo.items.PromoItemStyle
import ru.pelraro.cloud.promo.items.ui.BaseInfoBlock
import ru.pelraro.cloud.promo.items.ui.autoupload.AutoUploadByWifiInfoBlock
import ru.pelraro.cloud.promo.items.ui.autoupload.AutoUploadByWifiInfoBlockHelper
import ru.pelraro.cloud.ui.views.materialui.BaseRecyclerAdapter
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem
import ru.pelraro.cloud.utils.Preferences

class AutoUploadWifiPromo(
    context: Context,
    sectionAdapter: BaseRecyclerAdapter,
    autoUploadSettingsRepository: AutoUploadSettingsRepository
) : PromoSectionPresenter(context, sectionAdapter) {

    /**
     * The helper gets this presenter and the same "uploads" string that tags every event reported
     * below.
     */
    private val wifiHelper = AutoUploadByWifiInfoBlockHelper(
        context, this, "uploads",
        autoUploadSettingsRepository = autoUploadSettingsRepository
    )
    override val promoItem = PromoItemStyle(InfoBlocksManager.ROOT.CLOUD)

    /**
     * The check lives entirely in the helper; nothing in this class caches the result, so each
     * call asks again.
     */
    private fun isWifiOnly() = wifiHelper.shouldShowInfoBlock()

    override fun onAdapterEmpty() {
        if (isWifiOnly()) {
            // createBlock runs only when the check passes, and the SHOW alert is tracked after the
            // item is in the adapter.
            baseRecyclerAdapter.addItem(createBlock())
            Analytics.trackInfoBlockAlert(InfoBlockAnalyticsAction.SHOW, InfoBlockAnalyticsPlace.UPLOADS, InfoBlockAnalyticsType.AUTO_UPLOAD_BY_WIFI)
        }
    }

    override fun hasSections() = isWifiOnly()

    private fun createBlock(): ClickableAdapterItem<*> {
        val block = AutoUploadByWifiInfoBlock(mContext, promoItem)
        // The helper is told the block is shown as soon as it is built, before addItem puts it in
        // the adapter.
        wifiHelper.onInfoBlockShown()
        attachListener(block)
        Analytics.trackAutoUploadSource("warning_wifi_only_show", "uploads")
        Monitoring.reportAutoUpload("warning_wifi_only_show", "uploads")
        return block
    }

    override fun attachListener(infoBlock: BaseInfoBlock) {
        // The when has no else branch, so any action code other than the two below is ignored.
        infoBlock.setListener { arg1, position, _ ->
            when (arg1) {
                // settings button
                30 -> {
                    Analytics.trackAutoUploadSource("warning_wifi_only_setting", "uploads")
                    Monitoring.reportAutoUpload("warning_wifi_only_setting", "uploads")
                    Analytics.trackInfoBlockAlert(InfoBlockAnalyticsAction.CLICK, InfoBlockAnalyticsPlace.UPLOADS, InfoBlockAnalyticsType.AUTO_UPLOAD_BY_WIFI)
                }
                // close button
                31 -> {
                    Analytics.trackAutoUploadSource("warning_wifi_only_close", "uploads")
                    Monitoring.reportAutoUpload("warning_wifi_only_close", "uploads")
                    // Stores the close moment as epoch milliseconds.
                    Preferences.getInstance().setWifiOnlyWarningCloseTime(System.currentTimeMillis())
                    // The position comes from the listener callback, so the removed section is the
                    // one whose block was clicked.
                    removeSection(position)
                    Analytics.trackInfoBlockAlert(InfoBlockAnalyticsAction.CLOSE, InfoBlockAnalyticsPlace.UPLOADS, InfoBlockAnalyticsType.AUTO_UPLOAD_BY_WIFI)
                }
            }
        }
    }
}
