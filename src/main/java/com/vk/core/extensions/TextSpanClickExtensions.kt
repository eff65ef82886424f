/*
 * TextView helpers for turning a substring into a clickable, colored link, checking for empty
 * text, setting start drawables and pixel text sizes, and observing text changes.
 */
package com.vk.core.extensions

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt

import com.vk.rx.TextChangeEvent
import com.vk.rx.TextChangeObservable
import com.vk.rx.ValueObservable

/**
 * The link covers the first occurrence of text inside the view's current text; for "Accept Terms"
 * and "Terms", indexStart is 7 and the span covers 7 to 12.
 */
fun TextView.setClickableLink(text: String, addUnderline: Boolean, @ColorInt linkColor: Int?, onClick: (() -> Unit)?) {
    val spannableText = SpannableString(this.text)
    val color = linkColor ?: currentTextColor
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(textView: View) {
            onClick?.invoke()
        }

        override fun updateDrawState(drawState: TextPaint) {
            // Color and underline are set after super so they override the defaults the superclass
            // applies.
            super.updateDrawState(drawState)
            drawState.isUnderlineText = addUnderline
            drawState.color = color
        }
    }

    val indexStart = spannableText.indexOf(text)

    spannableText.setSpan(clickableSpan, indexStart, indexStart + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    setText(spannableText)
    // Without LinkMovementMethod, touches never reach the ClickableSpan and onClick never fires.
    movementMethod = LinkMovementMethod.getInstance()
    // The highlight uses the same color as the link so the pressed state matches it.
    setHighlightColor(linkColor ?: currentTextColor)
    isClickable = true
}

val TextView?.isEmptyText get() = this == null || TextUtils.isEmpty(editableText)

private fun TextView.setCompoundDrawablesRelative(start: Drawable?, end: Drawable?) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(start, null, end, null)
}

fun TextView.setStartDrawable(startDrawable: Drawable?) {
    setCompoundDrawablesRelative(startDrawable, null)
}

fun TextView.setTextSizePx(pixelSize: Float) {
    setTextSize(TypedValue.COMPLEX_UNIT_PX, pixelSize)
}

fun TextView.setTextSizePxInt(pixelSize: Int) {
    setTextSize(TypedValue.COMPLEX_UNIT_PX, pixelSize.toFloat())
}

fun TextView.textChanges(): ValueObservable<TextChangeEvent> = TextChangeObservable(this)
