/*
 * Shows a promo banner as one row of a RecyclerView list, styled from the banner config that
 * promoManager supplies. When a holder is created, the layout's buy_button placeholder is swapped
 * for an image or plain button chosen by the config, keeping its id, layout params and child
 * index, and the button's ConstraintLayout anchors are then moved for the configured position.
 * Binding fills colors, texts and icons from the config and sets up clicks: a close tap and a
 * click on the row or buy button each mark the promo closed and report code 29 to the listener,
 * and the click path also opens the promo.
 */
package promo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsAction
import ru.pelraro.cloud.databinding.PelsaTecInfoBlockShortBinding
import ru.pelraro.cloud.promo.items.PromoResultListener
import ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager
import ru.pelraro.cloud.ui.billing.common_promo.config.model.banner.ButtonPosition
import ru.pelraro.cloud.ui.billing.common_promo.config.model.banner.ButtonType
import ru.pelraro.cloud.ui.billing.widgets.PelsaTecInfoBlockButtonWithImage
import ru.pelraro.cloud.ui.billing.widgets.PelsaTecInfoBlockSimpleButton
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem
import ru.pelraro.cloud.utils.ScreenUtils
import ru.pelraro.utils.BundleUtils

class InfoBlockAdapter(
    private val promoManager: PelsaTecManager,
    private val action: PromoResultListener
) : ClickableAdapterItem() {

    override fun getLayoutId(): Int = R.layout.common_promo_info_block

    override fun getViewType(): Int = 61

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
        // The swap runs before the holder is built, so the holder's view binding is made from a
        // tree that already holds the new button, not the removed placeholder.
        replaceBuyButton(view)
        return InfoBlockViewHolder(view)
    }

    /**
     * Requires the layout to contain a buy_button whose parent is a ViewGroup; a layout that is
     * not a ViewGroup is returned untouched, and the returned view is always the one passed in.
     */
    private fun replaceBuyButton(layout: View?): View? {
        (layout as? ViewGroup)?.apply {
            findViewById<View>(R.id.buy_button).let { oldBuyButton ->
                // Сохраняем id buy_button, чтобы заменить его на новый
                val oldId = oldBuyButton.id
                val oldLayoutParams = oldBuyButton.layoutParams
                val parent = (oldBuyButton.parent as ViewGroup)
                val oldIndex = parent.indexOfChild(oldBuyButton)
                // The id, params and index are read before removal so the replacement takes
                // exactly the same slot: the index keeps sibling order, and the id keeps valid any
                // constraints that other views point at buy_button.
                parent.removeViewAt(oldIndex)
                val newBuyButton = when (promoManager.promoViewConfig().bannerConfig.button.buttonType) {
                    ButtonType.IMAGE ->
                        PelsaTecInfoBlockButtonWithImage(parent.context)
                            .also { button ->
                                button.bannerConfig = promoManager.promoViewConfig().bannerConfig
                            }
                    ButtonType.BUTTON ->
                        PelsaTecInfoBlockSimpleButton(parent.context)
                            .also { button ->
                                button.bannerConfig = promoManager.promoViewConfig().bannerConfig
                            }
                }

                // The same params object is handed over, so the XML constraints carry across and
                // applyButtonPosition edits them in place on the new button.
                newBuyButton.layoutParams = oldLayoutParams
                newBuyButton.id = oldId
                parent.addView(newBuyButton, oldIndex)
                applyButtonPosition(promoManager.promoViewConfig().bannerConfig.buttonPosition(), newBuyButton)
            }
        }
        return layout
    }

    /**
     * Only ConstraintLayout params are changed; any other params type leaves the button as the XML
     * placed it. The values -1 and 0 are ConstraintLayout's UNSET and PARENT_ID.
     */
    private fun applyButtonPosition(
        buttonPosition: ButtonPosition,
        buyButton: View
    ) {
        when (val layoutParams = buyButton.layoutParams) {
            is ConstraintLayout.LayoutParams -> {
                when (buttonPosition) {
                    // Adds anchors without clearing any from XML; with both top and bottom set,
                    // verticalBias 0.9 leaves 90% of the free vertical space above the button,
                    // pushing it toward the bottom anchor.
                    ButtonPosition.RightOfClose -> {
                        layoutParams.topToTop = R.id.title_text
                        layoutParams.bottomToBottom = R.id.title_text_left_border
                        layoutParams.leftToRight = R.id.close_button
                        layoutParams.rightToRight = R.id.close_button_right_border
                        layoutParams.verticalBias = 0.9f
                    }

                    ButtonPosition.RightOfText -> {
                        // Сбрасываем все привязки кнопки
                        layoutParams.rightToRight = -1
                        layoutParams.bottomToBottom = -1
                        layoutParams.topToTop = -1
                        layoutParams.leftToLeft = -1
                        layoutParams.rightToLeft = -1
                        layoutParams.bottomToTop = -1
                        layoutParams.topToBottom = -1
                        layoutParams.leftToRight = -1

                        layoutParams.topToTop = R.id.title_text
                        layoutParams.bottomToBottom = R.id.title_text_left_border
                        layoutParams.leftToRight = R.id.close_button

                    }

                    ButtonPosition.RightBottom -> {
                        // Сбрасываем все привязки кнопки
                        layoutParams.rightToRight = -1
                        layoutParams.bottomToBottom = -1
                        layoutParams.topToTop = -1
                        layoutParams.leftToLeft = -1
                        layoutParams.rightToLeft = -1
                        layoutParams.bottomToTop = -1
                        layoutParams.topToBottom = -1
                        layoutParams.leftToRight = -1

                        layoutParams.rightToRight = 0
                        layoutParams.bottomToBottom = 0
                    }
                    // Nothing is cleared here, and a right anchor to the parent is added, so with
                    // left and right both set the button sits between close_button and the parent
                    // edge at the layout's horizontal bias.
                    ButtonPosition.FromTextToRight -> {
                        layoutParams.topToTop = R.id.title_text
                        layoutParams.bottomToBottom = R.id.title_text_left_border
                        layoutParams.leftToRight = R.id.close_button

                        layoutParams.rightToRight = 0
                    }
                    ButtonPosition.NoChange -> { /*NO-OP*/ }
                }
            }
        }
    }

    /**
     * Holders of any other type are skipped; only the position is passed on.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int, itemsCount: Int, isSelected: Boolean) {
        (holder as? InfoBlockViewHolder)?.bind(position)
    }

    inner class InfoBlockViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = PelsaTecInfoBlockShortBinding.bind(itemView)
        private val buyButton = binding.pelsaTecInfoBlockBuy
        private val closeButton = binding.pelsaTecInfoBlockClose
        /**
         * Read once per holder, so a recycled holder keeps the banner config it was created with
         * across later binds.
         */
        private val banner = promoManager.promoViewConfig().bannerConfig

        fun bind(viewPosition: Int) {
            binding.cardView.setCardBackgroundColor(banner.background)
            // The config's corner radius applies only on large screens; elsewhere the card keeps
            // the radius from its layout.
            if (ScreenUtils.hasLargeScreenFeature(itemView.context)) {
                binding.cardView.radius = banner.corners.toFloat()
            }
            binding.badgeImage.setImageDrawable(banner.backgroundImage(false))
            (banner.subtitle)
                .applyWithoutReplacements(binding.pelsaTecInfoBlockDescription)
            (banner.title)
                .applyWithoutReplacements(binding.pelsaTecInfoBlockHeader)
            closeButton.setImageDrawable(banner.closeIcon(false))
            // Each bind replaces all three listeners, so they capture the position from the latest
            // bind.
            buyButton.setOnClickListener { onBuyButtonClick(viewPosition, it) }
            itemView.setOnClickListener { onItemClick(viewPosition, it) }
            closeButton.setOnClickListener { onCloseButtonClick(viewPosition, it) }
        }

        /**
         * Marks the promo closed before notifying the listener, sending CLOSE under
         * INFO_BLOCK_ANALYTICS_ACTION_KEY with the same code 29 as the click path.
         */
        private fun onCloseButtonClick(viewPosition: Int, view: View) {
            promoManager.markClosed()
            action.onResult(29, viewPosition,
                BundleUtils.bundleOf("INFO_BLOCK_ANALYTICS_ACTION_KEY" to InfoBlockAnalyticsAction.CLOSE)
            )
        }

        // При нажатии на блок
        private fun onItemClick(viewPosition: Int, view: View) = trackItemClick(viewPosition)

        // При нажатии на кнопку
        private fun onBuyButtonClick(viewPosition: Int, view: View) = trackItemClick(viewPosition)

        /**
         * Shared by the row and the buy button, so both report one CLICK: the promo is marked
         * closed, the listener gets code 29, and only then is the promo opened with source
         * promo_info_block.
         */
        private fun trackItemClick(viewPosition: Int) {
            promoManager.markClosed()
            action.onResult(29, viewPosition,
                BundleUtils.bundleOf("INFO_BLOCK_ANALYTICS_ACTION_KEY" to InfoBlockAnalyticsAction.CLICK)
            )
            promoManager.onPromoOpened(itemView.context, "promo_info_block")
        }

    }
}
