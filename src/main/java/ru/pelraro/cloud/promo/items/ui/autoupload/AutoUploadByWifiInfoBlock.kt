/*
 * Shows a blue promo card about auto-upload over Wi-Fi and turns its two tap targets into results
 * for the block's listener. bindItem lets the base class style the holder first, then sets fixed
 * texts and click handlers. One tap only reports code 31; the other opens the settings screen on
 * the auto-upload section and then reports code 30.
 */
package ru.pelraro.cloud.promo.items.ui.autoupload

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.mediafile.holders.TextItemHolder
import ru.pelraro.cloud.R
import ru.pelraro.cloud.promo.items.PromoItemStyle
import ru.pelraro.cloud.promo.items.ui.BaseInfoBlock
import ru.pelraro.cloud.ui.settings.views.SettingsActivity

class AutoUploadByWifiInfoBlock(
    context: Context?,
    themeInfo: PromoItemStyle?,
) : BaseInfoBlock(context, BaseInfoBlock.TYPE.AUTO_UPLOAD_BY_WIFI, themeInfo, BaseInfoBlock.STYLE.BLUE_BUTTON) {
    override fun getLayoutId(): Int {
        return R.layout.information_block_blue
    }

    override fun getViewType(): Int {
        return 51
    }

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(getLayoutId(), parent, false)
        // The holder must be a TextItemHolder, since bindItem skips binding for any other holder.
        return TextItemHolder(view)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int, itemsCount: Int, isSelected: Boolean) {
        if (holder is TextItemHolder) {
            onBindItem(promoItem, type, style, holder)

            holder.enableButton.setOnClickListener { onEnableClick(position, it) }

            holder.primaryText.setText(R.string.autoupload_by_wifi_promo_infoblock_title)
            holder.secondaryText.setText(R.string.autoupload_by_wifi_promo_infoblock_subtitle)
            // The separator view, not the enable button, is the tap target that opens settings.
            holder.separator.setOnClickListener { openAutoUploadSettings(position, it) }
        }
    }

    private fun onEnableClick(position: Int, view: View) {
        listener.onResult(31, position, null)
    }

    private fun openAutoUploadSettings(position: Int, view: View) {
        val intent = Intent(context, SettingsActivity::class.java)
        // The action string tells SettingsActivity which section to show; the activity starts
        // before the listener hears code 30.
        intent.action = "ru.pelraro.cloud.ACTION_SHOW_AUTO_UPLOADED_FRAGMENT"
        context.startActivity(intent)

        listener.onResult(30, position, null)
    }

    companion object

}
