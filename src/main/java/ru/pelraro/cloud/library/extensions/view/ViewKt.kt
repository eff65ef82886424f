/*
 * Extensions for Views and TextViews that cover parent sizing, margins in dp, visibility, string
 * lookup and a clickable support text. Two of them wait for a global layout callback, so their
 * work runs once the view is attached and has a parent. Several visibility and string helpers are
 * aliases that delegate to setVisible, getString or getStringFormatted.
 */
@file:JvmName("ViewKt")

package ru.pelraro.cloud.library.extensions.view

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.pelraro.cloud.library.extensions.UnUnderlineSpan
import ru.pelraro.cloud.library.extensions.context.dpToPx

/**
 * The listener runs on every layout pass and sets the parent's width to a fraction of the screen
 * width, not of the parent's own width. For example, 0.8 on a 1080 px screen gives 864 px.
 */
fun View.matchParentWidthPercent(parentPercentWidth: Float) {
    viewTreeObserver.addOnGlobalLayoutListener {
        val parent = parent as View

        val layoutParams = parent.layoutParams as ViewGroup.LayoutParams
        val totalWidth = resources.displayMetrics.widthPixels
        val desiredWidth = (totalWidth * parentPercentWidth).toInt()

        // Reassigning only when the width differs keeps each layout pass from starting another
        // layout.
        if (layoutParams.width != desiredWidth) {
            layoutParams.width = desiredWidth
            parent.layoutParams = layoutParams
        }
    }
}

fun SeekBar.disableSeekBarTouch() {

    // Returning true consumes every touch event, so the user cannot drag the bar, while its
    // progress can still be set from code.
    val consume = object : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            return true
        }
    }

    setOnTouchListener(consume)
}

fun View.getString(resId: Int): String {
    return context.getString(resId)
}

fun View.getResourceValue(resId: Int): TypedValue {
    val typedValue = TypedValue()
    // Because resolveRefs is true, a resource that references another one is followed to its final
    // value.
    resources.getValue(resId, typedValue, true)
    return typedValue
}

fun View.getStringFormatted(resId: Int, vararg formatArgs: Any?): String {
    return context.getString(resId, *formatArgs)
}

fun View.isVisible(): Boolean {
    return visibility == View.VISIBLE
}

fun View.expandBottomSheetWhenLaidOut() {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing the listener on its first callback makes the expand run only once. The
            // parent must carry a BottomSheetBehavior, because from throws otherwise.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            val parent = parent as View
            BottomSheetBehavior.from(parent).apply {
                // skipCollapsed keeps the sheet from stopping at the collapsed state.
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    })
}

fun View.setMarginsDp(left: Int, top: Int, right: Int, bottom: Int) {
    // All three branches give back the same object. The final cast throws ClassCastException if
    // the view's params have no margins.
    val params = when (layoutParams) {
        is LinearLayout.LayoutParams -> layoutParams as LinearLayout.LayoutParams
        is ConstraintLayout.LayoutParams -> layoutParams as ConstraintLayout.LayoutParams
        else -> layoutParams as ViewGroup.MarginLayoutParams
    }
    // Each value goes through dpToPx, so 8 dp at density 3 becomes 24 px. Reassigning layoutParams
    // requests a new layout.
    params.setMargins(context.dpToPx(left), context.dpToPx(top), context.dpToPx(right), context.dpToPx(bottom))
    layoutParams = params
}

fun TextView.setClickableSupportText(openSupport: () -> Unit, supportTxtId: Int, mainTextId: Int, colorId: Int) {
    // The support text gets a click span that calls openSupport, a color from colorId and an
    // UnUnderlineSpan, and is then appended after the main text.
    val langSpannableStr = SpannableString(context.getString(supportTxtId))
    langSpannableStr.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            openSupport()
        }
    }, 0, langSpannableStr.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    langSpannableStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colorId)), 0, langSpannableStr.length - 1,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    langSpannableStr.setSpan(UnUnderlineSpan(), 0, langSpannableStr.length - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    text = TextUtils.concat(context.getString(mainTextId), langSpannableStr)
    // The ClickableSpan only receives taps when a LinkMovementMethod is set.
    movementMethod = LinkMovementMethod.getInstance()
}

fun View.setVisible(visible: Boolean) {
    // GONE is used for hiding, so the hidden view also gives up its space in the layout.
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * toggleVisibility, changeVisibility, updateVisibility and show all just call setVisible.
 */
fun View.toggleVisibility(visible: Boolean) = setVisible(visible)

fun View.changeVisibility(visible: Boolean) = setVisible(visible)

fun View.updateVisibility(visible: Boolean) = setVisible(visible)

fun View.show(visible: Boolean) = setVisible(visible)

fun View.setViewEnabled(enabled: Boolean) {
    isEnabled = enabled
}

/**
 * getString2, getStringRes and getStringFromView all just call getString.
 */
fun View.getString2(resId: Int): String = getString(resId)

fun View.getStringRes(resId: Int): String = getString(resId)

fun View.getStringFromView(resId: Int): String = getString(resId)

fun View.getFormattedString(resId: Int, vararg formatArgs: Any?): String = getStringFormatted(resId, *formatArgs)
