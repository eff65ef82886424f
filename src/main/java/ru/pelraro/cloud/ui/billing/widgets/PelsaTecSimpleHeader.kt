/*
 * Builds a header's styled text from a text template by filling in the capacity, gift, unit and
 * multiplier marks. Three properties feed it (tariffSize, description and textConfig), and each
 * setter calls updateText again once both description and textConfig are set. updateText lets
 * TextConfig.applyToTextView write the plain text, which returns where each mark landed. It then
 * adds superscript, colour and unit styling spans at those positions and sets the result back as
 * spannable text.
 */
package ru.pelraro.cloud.ui.billing.widgets

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.SuperscriptSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import billing.promo.config2.TariffSize
import java.util.LinkedList
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.billing.common_promo.config.model.common.TextConfig
import ru.pelraro.cloud.ui.billing.common_promo.config.model.tariffs.SizePosition
import ru.pelraro.cloud.ui.billing.common_promo.tariffs.TariffCardHolder

class PelsaTecSimpleHeader : AppCompatTextView {

    var tariffSize: TariffSize? = null
        set(value) {
            // The text is rebuilt only when the size config actually changes and a description is
            // already present.
            if (field != value){
                field = value
                if (description != null) textConfig?.let(::updateText)
            }
        }

    var description: TariffCardHolder.TariffDescription? = null
        set(value) {
            field = value
            if (value != null) {
                textConfig?.let(::updateText)
            }
        }


    var textConfig: TextConfig? = null
        set(value) {
            field = value
            if (value != null && description != null) {
                updateText(value)
            }
        }

    /**
     * Reuses the current text when it already accepts spans, otherwise wraps a copy so spans can
     * be added.
     */
    private fun getOrCreateSpannable(): Spannable {
        val s = text as? Spannable
        return s ?: SpannableString.valueOf(text)
    }

    private fun updateText(value: TextConfig) {
        // Every caller checks that description is non-null first, so this assertion relies on that
        // order.
        val desc = description!!
        val gift = "+${desc.describer.giftSize}"
        // Sizes of 1024 or more use the terabyte config, so 2048 is styled as terabytes while 512
        // is styled as gigabytes.
        val sizeTextConfig = if (desc.size >= 1024) {
            tariffSize?.tb
        } else {
            tariffSize?.gb
        }
        // Divides by 1024 once for large sizes, so 2048 shows as 2, matching the terabyte unit
        // chosen above.
        val sizeTrim = desc.size.let {
            if (it >= 1024) {
                it / 1024
            } else {
                it
            }
        }

        // Each ##unit## mark takes the next config: the size unit first, then gigabytes.
        val units = LinkedList<TextConfig?>(listOf(sizeTextConfig, tariffSize?.gb))

        val multiplierInfo = desc.describer.multiplierInfo
        // The gigabyte config is copied with the multiplier text as its first copy argument, so
        // the multiplier gets gigabyte styling with its own text.
        val multiplierTextConfig = tariffSize?.gb?.copy({
            multiplierInfo?.text ?: ""
        })

        // Each replacement mark is paired by position with the lambda in by; the returned items
        // record each mark and its start and end in the new text.
        val formatItems = value.applyToTextView(
            textView = this,
            replacement = listOf(
                "##capacity##",
                "##gift##",
                "##unit##",
                "##multiplier##"
            ),
            by = listOf(
                { "${sizeTrim ?: 0}" },
                { gift },
                { units.poll()?.text?.invoke() ?: context.getString(R.string.large_capacity_unit) },
                { multiplierInfo?.text ?: "" },
            )
        )

        // Spans are added to the text that applyToTextView has just written, so the positions in
        // formatItems match it.
        val sp = getOrCreateSpannable()
        // Every unit mark takes the size config's span, even the second one, whose text came from
        // the gigabyte config.
        formatItems.filter { it.mark == "##unit##" }.forEach { fi ->
            if (tariffSize?.position == SizePosition.TOP) {
                sp.setSpan(
                    SuperscriptSpan(),
                    fi.start,
                    fi.end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            sizeTextConfig?.applySpan(context, sp, fi.start to fi.end)
        }

        formatItems.filter { it.mark == "##gift##" }.forEach { fi ->
            val color = desc.describer.giftTextColor!!
            // The colour runs from the gift mark to the end of the whole text, not just to the
            // mark's end, so everything after the gift is tinted; giftTextColor must be set
            // whenever the template contains a gift mark.
            sp.setSpan(
                ForegroundColorSpan(color),
                fi.start,
                text.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        formatItems.filter { it.mark == "##multiplier##" }.forEach { fi ->
            val color = desc.describer.giftTextColor!!
            sp.setSpan(
                SuperscriptSpan(),
                fi.start,
                fi.end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            multiplierTextConfig?.applySpan(context, sp, fi.start to fi.end)
            // The multiplier is also tinted with the gift colour through to the end of the text.
            sp.setSpan(
                ForegroundColorSpan(color),
                fi.start,
                text.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        setText(sp, TextView.BufferType.SPANNABLE)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
