/*
 * Row that shows a banner button's icon and text, aligned to bottom-start, at least 64dp wide,
 * with 14dp vertical padding. All content comes from bannerConfig, which is applied only when it
 * changes.
 */
package ru.pelraro.cloud.ui.billing.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import promobanner.BannerConfig
import ru.pelraro.cloud.databinding.PelsaTecInfoblockButtonImageBinding
import ru.pelraro.cloud.utils.ViewUtils2

class PelsaTecInfoBlockButtonWithImage : LinearLayout {

    /**
     * Initialized before init runs, so the child views exist before the padding and gravity are
     * set.
     */
    private val binding: PelsaTecInfoblockButtonImageBinding =
        PelsaTecInfoblockButtonImageBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        minimumWidth = ViewUtils2.dpToPixels(context, 64)
        val padding = ViewUtils2.dpToPixels(context, 14)
        setPadding(0, padding, 0, padding)
        gravity = Gravity.START or Gravity.BOTTOM
    }

    var bannerConfig: BannerConfig? = null
        set(value) {
            // An equal config is ignored, so reassigning the same config never reapplies it. Null
            // is stored and leaves the views unchanged.
            if (field != value) {
                field = value
                value?.also { config ->
                    binding.actionButton.setImageDrawable(config.button.icon!!())
                    config.button.textConfig.applyWithoutReplacements(binding.pelsaTecInfoBlockBuyText)
                }
            }
        }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
    }
}
