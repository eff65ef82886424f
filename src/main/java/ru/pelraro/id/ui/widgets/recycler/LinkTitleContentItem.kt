/*
 * A title and content item whose content may hold one link marked with <a> and </a>. Every read of
 * content rebuilds the result: the tags are removed, and the text that lay between them gets a
 * click span that runs action plus a color span, shown without underline.
 */
package ru.pelraro.id.ui.widgets.recycler

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.ColorInt

class LinkTitleContentItem(
    @ColorInt private val color: Int,
    title: CharSequence,
    content: CharSequence,
    val action: () -> Unit
) :
    TitleContentItem(title, content) {

    // Strips the <a> tags and makes the text between them clickable and colored.
    override val content: CharSequence
        get() {
            // Example: "Read <a>terms</a> now" gives start 5 and end 13; after the tags go the
            // text is "Read terms now", and the spans run from 5 to 13 - 3 = 10, covering "terms".
            val startTagPlace = super.content.indexOf(linkTag)
            val endTagPlace = super.content.indexOf("</a>")

            // Without both tags the original content object is returned unchanged.
            if (startTagPlace == -1 || endTagPlace == -1)
                return super.content

            // The regex removes both tags; the result is built from a plain string, so spans in
            // the original content do not carry over.
            val noLinkTags = SpannableString.valueOf(
                super.content.replace(Regex("<.?a>"), "")
            )

            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    action()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }

            noLinkTags.setSpan(
                clickableSpan,
                startTagPlace,
                endTagPlace - linkTag.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            noLinkTags.setSpan(
                ForegroundColorSpan(color),
                startTagPlace,
                endTagPlace - linkTag.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            return noLinkTags
        }

    private val linkTag = "<a>"
}
