/*
 * Recycler list item for a promo banner that binds the button text, icon, button and close control
 * for each row. The button text is chosen from the shared lastOverride and falls back to the
 * constructor default. Clicking the icon or the button records refUsed through PromoBoomHelper,
 * opens the tracking URI, reports action code 25 and logs analytics. Closing stores the close time
 * and an incremented close count, then reports the same action.
 */
package ru.pelraro.cloud.promo.items.ui.boom

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import app.cloud.core.ViewIds
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.promo.items.PromoAction
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.AdapterItem
import ru.pelraro.cloud.ui.widget.CloudImageButtonView
import ru.pelraro.cloud.utils.Preferences

class InfoBlockPromoBoom(
    private val defaultGoToApp: Boolean,
    private val action: PromoAction
) : AdapterItem() {

    val analytics = Analytics.getInstance().promoBoomEvents()
    /**
     * Both Boolean keys are present, so getValue on this map cannot miss.
     */
    private val buttonTexts = mapOf(
        true to R.string.boom_button_go_application,
        false to R.string.boom_button_try_free
    )

    /**
     * Companion state is shared by every instance, so setting lastOverride changes the text of all
     * rows at their next bind.
     */
    companion object {
        val trackingUri: Uri = Uri.parse("https://tracker.example/c/promo")
        // если null, используется defaultGoToApp
        var lastOverride: Boolean? = null
    }

    override val resId: Int
        get() = R.layout.information_block_promo_boom

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(resId, parent, false))

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int, itemType: Int, fullUpdate: Boolean) {
        (viewHolder as? ViewHolder)?.run {
            // For example, with lastOverride null and defaultGoToApp false, the key is false and
            // the button shows boom_button_try_free.
            bind(
                action = action,
                position = position,
                text = buttonTexts.getValue(lastOverride ?: defaultGoToApp)
            )
        }
    }

    override fun getItemHeight(): Int = 52

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * These lazy lookups resolve on first access inside bind, not when the holder is created.
         */
        private val icon: ImageButton by lazy { view.findViewById<ImageButton>(ViewIds.information_block_promo_boom_icon) }
        private val button: Button by lazy { view.findViewById<Button>(ViewIds.information_block_promo_boom_button) }
        private val close: CloudImageButtonView by lazy { view.findViewById<CloudImageButtonView>(ViewIds.information_block_promo_boom_close) }
        /**
         * The state is read once per holder, and each click copies from this same snapshot, so
         * repeated closes on one holder all save closedCount as the original count plus one.
         */
        private val helper = PromoBoomHelper.getState(Preferences.getInstance().userEmail)

        /**
         * If action is null, clicks still save state and open the URL, but no action is reported.
         */
        fun bind(action: PromoAction?, position: Int, @StringRes text: Int) {
            button.setText(text)

            icon.bindClick(action, position)
            button.bindClick(action, position)
            close.setOnClickListener {
                // The close time is stored as epoch milliseconds from Date().time.
                PromoBoomHelper.saveState(
                    helper.copy(lastClosed = Date().time, closedCount = helper.closedCount + 1)
                )
                analytics.onCloseClick()
                action?.onAction(
                    25,
                    position,
                    null
                )
            }
        }

        private fun View.bindClick(action: PromoAction?, position: Int) =
            setOnClickListener {
                PromoBoomHelper.saveState(helper.copy(refUsed = true))
                // The URL opens before the action callback and analytics run.
                openUrl(itemView.context)
                action?.onAction(
                    25,
                    position,
                    null
                )
                analytics.onBannerClick()
            }

        private fun openUrl(context: Context) {
            // Only ACTION_VIEW and the data URI are set, so the system chooses the activity that
            // handles the link.
            context.startActivity(Intent().apply {
                action = Intent.ACTION_VIEW
                data = trackingUri
            })
        }
    }
}
