/*
 * Frame holding one buy button styled from a banner config. On tablets or in landscape it adds
 * 48dp of right padding. A click listener set on the frame is also set on the inner button, so the
 * same listener runs for taps on either.
 */
package ru.pelraro.cloud.ui.billing.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import promobanner.BannerConfig
import ru.pelraro.cloud.databinding.PelsaTecInfoblockSimpleButtonBinding
import ru.pelraro.cloud.utils.ScreenUtils
import ru.pelraro.cloud.utils.ViewUtils2

class PelsaTecInfoBlockSimpleButton : FrameLayout {

    private val binding: PelsaTecInfoblockSimpleButtonBinding =
        PelsaTecInfoblockSimpleButtonBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        // Either condition alone is enough to add the right padding; phones in portrait get none.
        if (ScreenUtils.hasTabletDisplay(context) || ScreenUtils.isLandscape(context)) {
            setPadding(
                0,
                0,
                ViewUtils2.dpToPixels(context, 48),
                0
            )
        }
    }

    var bannerConfig: BannerConfig? = null
        set(value) {
            // An equal config is skipped, and null is stored without touching the button.
            if (field != value) {
                field = value
                value?.also { config ->
                    binding.pelsaTecInfoBlockBuyButton.background = config.button.buttonBackground!!
                    // Empty placeholder and replacement lists, so the configured text is applied
                    // without any substitution.
                    config.button.textConfig.applyToTextView(binding.pelsaTecInfoBlockBuyButton, listOf(), listOf())
                }
            }
        }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        // The inner button consumes its own taps, so without this the frame's listener would not
        // run when the button itself is pressed.
        binding.pelsaTecInfoBlockBuyButton.setOnClickListener(l)
    }

}
