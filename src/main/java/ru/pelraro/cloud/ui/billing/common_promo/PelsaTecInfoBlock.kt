/*
 * Builds a promo info block row for a RecyclerView adapter. At creation the buy view in the
 * inflated layout is replaced by an image or plain button widget, chosen from PelsaTecManager's
 * banner config, and is then re-anchored by a configured ButtonPosition. Binding applies the
 * colours, images and text configs and wires the listeners. Every click first closes the info
 * block through the manager and reports event 29 to the PromoAction, with a CLICK or CLOSE
 * analytics action in the bundle. Only the CLICK path then opens the promo for
 * PromoTariffs.source.
 */
package ru.pelraro.cloud.ui.billing.common_promo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsAction
import ru.pelraro.cloud.promo.items.PromoAction
import ru.pelraro.cloud.ui.billing.common_promo.config.model.banner.ButtonPosition
import ru.pelraro.cloud.ui.billing.common_promo.config.model.banner.ButtonType
import ru.pelraro.cloud.ui.billing.common_promo.config.model.common.TextConfig
import ru.pelraro.cloud.ui.billing.widgets.PelsaTecInfoBlockButtonWithImage
import ru.pelraro.cloud.ui.billing.widgets.PelsaTecInfoBlockSimpleButton
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ArrayAdapterItem
import ru.pelraro.cloud.utils.DeviceInfo2
import ru.pelraro.utils.BundleMapper
import tariffs.PromoTariffs

class PelsaTecInfoBlock(private val action: PromoAction) : ArrayAdapterItem() {

    /**
     * The config is read here at view creation and again when each ViewHolder is built, so a
     * change to it only affects rows created afterwards.
     */
    private val promoManager = PelsaTecManager

    override fun getLayoutResId() = R.layout.common_promo_info_block

    override fun getViewType() = 61

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The buy view is replaced once per inflated layout, before the holder exists, so the
        // holder's lookups find the new widget.
        val holder =
            ViewHolder(replaceBuyView(LayoutInflater.from(parent.context).inflate(getLayoutResId(), parent, false)))
        return holder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int, size: Int, isFirst: Boolean) {
        if (viewHolder is ViewHolder) {
            viewHolder.bind(position)
        }
    }

    /**
     * A layout that is not a ViewGroup is returned unchanged.
     */
    private fun replaceBuyView(layout: View): View {
        (layout as? ViewGroup)?.run {
            val button = this.findViewById<View>(R.id.common_promo_info_block_buy)
            val viewId = button.id
            val layoutParams = button.layoutParams
            val parent = button.parent as ViewGroup
            // The slot index and the original layoutParams object are kept, so the new widget
            // takes the old view's exact place and sizing in the same parent.
            val index = parent.indexOfChild(button)

            parent.removeViewAt(index)

            val newButton: View = with(promoManager.config.banner.button) {
                when (type) {
                    ButtonType.IMAGE -> PelsaTecInfoBlockButtonWithImage(parent.context)
                    ButtonType.BUTTON -> PelsaTecInfoBlockSimpleButton(parent.context)
                }
            }.apply {
                // Reusing the old id keeps the XML constraints that point at the buy view valid,
                // and lets ViewHolder.buyLazy find the replacement.
                this.layoutParams = layoutParams
                this.id = viewId
            }

            parent.addView(newButton, index)
            // positionProvider is called once for each created view, after the button is added, so
            // the constraints change the params it already holds.
            applyButtonConstraints(promoManager.config.banner.positionProvider(), newButton)
        }

        return layout
    }

    private fun applyButtonConstraints(position: ButtonPosition, newButton: View) {
        // If the button is not inside a ConstraintLayout, the position is ignored.
        val layoutParams = newButton.layoutParams as? ConstraintLayout.LayoutParams
            ?: return

        when (position) {
            // Without a reset, any constraints from the layout XML stay in place next to these. A
            // verticalBias of .9 puts the button near the bottom of the span from the header top
            // to the description bottom.
            ButtonPosition.RightOfClose -> {
                layoutParams.topToTop = R.id.common_promo_info_block_header
                layoutParams.bottomToBottom = R.id.common_promo_info_block_description
                layoutParams.leftToRight = R.id.common_promo_info_block_barrier
                layoutParams.rightToRight = R.id.common_promo_info_block_close
                layoutParams.verticalBias = .9f
            }
            ButtonPosition.FromTextToRight -> {
                layoutParams.topToTop = R.id.common_promo_info_block_header
                layoutParams.bottomToBottom = R.id.common_promo_info_block_description
                layoutParams.leftToRight = R.id.common_promo_info_block_barrier
                layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            }
            // Here all eight edge anchors are cleared first. The button is then centred vertically
            // between header and description and placed after the barrier, with no right anchor.
            ButtonPosition.RightOfText -> {
                resetConstraints(layoutParams)
                layoutParams.topToTop = R.id.common_promo_info_block_header
                layoutParams.bottomToBottom = R.id.common_promo_info_block_description
                layoutParams.leftToRight = R.id.common_promo_info_block_barrier
            }
            // After the reset only right and bottom are anchored to the parent, which pins the
            // button to the bottom-right corner.
            ButtonPosition.RightBottom -> {
                resetConstraints(layoutParams)
                layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
            ButtonPosition.NoChange -> {}
        }
    }

    /**
     * This clears only the eight left/right/top/bottom cross anchors. Start/end, baseline, bias
     * and margins are kept.
     */
    private fun resetConstraints(layoutParams: ConstraintLayout.LayoutParams) {
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET
        layoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET
        layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
        layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
        layoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The lookup is lazy, so it runs once per holder, on first use in bind, and finds the
         * replaced widget.
         */
        private val buyLazy = lazy { itemView.findViewById<View>(R.id.common_promo_info_block_buy) }
        private val closeLazy = lazy { itemView.findViewById<ImageView>(R.id.common_promo_info_block_close) }
        /**
         * This is a snapshot of the banner config taken when the holder is built. Every bind of
         * this holder uses it.
         */
        private val blockConfig = promoManager.config.banner

        private val buyView
            get() = buyLazy.value

        private val closeView
            get() = closeLazy.value

        fun bind(position: Int) {
            itemView.findViewById<CardView>(R.id.common_promo_info_block_container).setCardBackgroundColor(blockConfig.backgroundColor)

            // The corner radius is set only on tablets. On other devices the card keeps whatever
            // radius the layout gave it.
            if (DeviceInfo2.isTablet(itemView.context)) {
                itemView.findViewById<CardView>(R.id.common_promo_info_block_container).radius = blockConfig.cornerRadius
            }

            itemView.findViewById<ImageView>(R.id.common_promo_info_block_image)
                .setImageDrawable(blockConfig.imageProvider(false))

            blockConfig.descriptionConfig.applyTo(itemView.findViewById(R.id.common_promo_info_block_description))
            blockConfig.headerConfig.applyTo(itemView.findViewById(R.id.common_promo_info_block_header))

            itemView.findViewById<ImageView>(R.id.common_promo_info_block_close)
                .setImageDrawable(blockConfig.closeIconProvider(false))

            // The buy button and the whole row share handleClick. Each bind replaces the
            // listeners, so they always carry the latest bound position.
            buyView.setOnClickListener {
                handleClick(position)
            }

            itemView.setOnClickListener {
                handleClick(position)
            }

            // Close follows the same close-and-report steps as a click, with the CLOSE action, but
            // never opens the promo.
            closeView.setOnClickListener {
                promoManager.closeInfoblock()
                action.onEvent(
                    29,
                    position,
                    BundleMapper.toBundle(
                        "INFO_BLOCK_ANALYTICS_ACTION_KEY" to InfoBlockAnalyticsAction.CLOSE
                    )
                )
            }
        }

        /**
         * Order per click: close the info block, report event 29 with CLICK for this position,
         * then open the promo with the row's context and PromoTariffs.source.
         */
        private fun handleClick(position: Int) {
            promoManager.closeInfoblock()
            action.onEvent(
                29,
                position,
                BundleMapper.toBundle(
                    "INFO_BLOCK_ANALYTICS_ACTION_KEY" to InfoBlockAnalyticsAction.CLICK
                )
            )
            promoManager.openFromSource(itemView.context, PromoTariffs.source)
        }
    }
}
