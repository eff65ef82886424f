package com.vk.core.extensions

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.NestedScrollingChild
import androidx.core.view.ScrollingView
import com.vk.core.util.getActivity

// Visibility

fun View.gone() { visibility = View.GONE }
fun View.visible() { visibility = View.VISIBLE }
fun View.visible(isVisible: Boolean) = setVisibleOrGone(isVisible)
fun View.invisible() { visibility = View.INVISIBLE }
fun View.show() { visibility = View.VISIBLE }
fun View.hide() { visibility = View.GONE }
fun View.makeVisible() { visibility = View.VISIBLE }
fun View.makeGone() { visibility = View.GONE }
fun View.makeInvisible() { visibility = View.INVISIBLE }
fun View.setGone() { visibility = View.GONE }
fun View.setInvisible() { visibility = View.INVISIBLE }
fun View.showView() { visibility = View.VISIBLE }
fun View.isGone(): Boolean = visibility == View.GONE
fun View.setVisibility(isVisible: Boolean) = setVisibleOrGone(isVisible)

fun View.setEnabledState(isEnabled: Boolean) {
    this.isEnabled = isEnabled
    alpha = if (isEnabled) 1f else 0.4f
}

fun TextView.setTextOrGone(text: CharSequence?) {
    this.text = text
    setVisibleOrGone(!text.isNullOrEmpty())
}

// Clicks

fun View.setOnClick(action: (View) -> Unit) = setOnClickListener { action(it) }
fun View.onClick(action: (View) -> Unit) = setOnClickListener { action(it) }
fun View.clicks(action: (View) -> Unit) = setThrottledClickAction(action)
fun View.throttledClicks(action: (View) -> Unit) = setThrottledClickAction(action)
fun View.setOnDebouncedClickListener(action: (View) -> Unit) = setThrottledClickAction(action)
fun View.setOnClickThrottledDebounce(listener: View.OnClickListener) = setOnClickListener(listener.throttled())

/** True while a recent click holds the shared throttle; otherwise takes it and returns false. */
fun isClickThrottled(): Boolean = !getClickThrottle().tryLock()

// Margins and layout params

private inline fun View.updateMarginParams(block: ViewGroup.MarginLayoutParams.() -> Unit) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.block()
    layoutParams = params
}

fun View.setMarginTop(margin: Int) = updateMarginParams { topMargin = margin }
fun View.setMarginBottom(margin: Int) = updateMarginParams { bottomMargin = margin }
fun View.setMarginStart(margin: Int) = updateMarginParams { marginStart = margin }
fun View.setMarginEnd(margin: Int) = updateMarginParams { marginEnd = margin }
fun View.setStartMargin(margin: Int) = setMarginStart(margin)
fun View.setEndMargin(margin: Int) = setMarginEnd(margin)
fun View.updateMarginStart(margin: Int) = setMarginStart(margin)
fun View.updateMarginEnd(margin: Int) = setMarginEnd(margin)
fun View.setBottomSpacing(spacing: Int) = setMarginBottom(spacing)

fun View.updateMargins(left: Int, top: Int, right: Int, bottom: Int) =
    updateMarginParams { setMargins(left, top, right, bottom) }

fun View.setLayoutWidth(width: Int) {
    val params = layoutParams ?: return
    params.width = width
    layoutParams = params
}

fun View.setLayoutHeight(height: Int) {
    val params = layoutParams ?: return
    params.height = height
    layoutParams = params
}

fun View.setHeight(height: Int) = setLayoutHeight(height)
fun View.updateHeight(height: Int) = setLayoutHeight(height)
fun View.updateWidth(width: Int) = setLayoutWidth(width)

fun View.setLayoutGravity(gravity: Int) {
    when (val params = layoutParams) {
        is FrameLayout.LayoutParams -> params.gravity = gravity
        is LinearLayout.LayoutParams -> params.gravity = gravity
        else -> return
    }
    requestLayout()
}

// Paddings

fun View.setPaddingTop(top: Int) = setPadding(paddingLeft, top, paddingRight, paddingBottom)
fun View.setPaddingBottom(bottom: Int) = setPadding(paddingLeft, paddingTop, paddingRight, bottom)
fun View.setPaddingStart(start: Int) = setPaddingRelative(start, paddingTop, paddingEnd, paddingBottom)
fun View.setPaddingEnd(end: Int) = setPaddingRelative(paddingStart, paddingTop, end, paddingBottom)
fun View.setPaddingHorizontal(padding: Int) = setPadding(padding, paddingTop, padding, paddingBottom)
fun View.setHorizontalPadding(padding: Int) = setPaddingHorizontal(padding)
fun View.setHorizontalPadding(left: Int, right: Int) = setPadding(left, paddingTop, right, paddingBottom)
fun View.setHorizontalPaddings(left: Int, right: Int) = setPadding(left, paddingTop, right, paddingBottom)
fun View.updateHorizontalPadding(padding: Int) = setPaddingHorizontal(padding)
fun View.setVerticalPadding(padding: Int) = setPadding(paddingLeft, padding, paddingRight, padding)
fun View.updateVerticalPadding(padding: Int) = setVerticalPadding(padding)
fun View.padding(left: Int, top: Int, right: Int, bottom: Int) = setPadding(left, top, right, bottom)
fun ImageView.setIconPadding(padding: Int) = setPadding(padding, padding, padding, padding)

fun View.invalidateLayout() {
    invalidate()
    requestLayout()
}

// Geometry

fun View.getLocationRect(): Rect {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return Rect(location[0], location[1], location[0] + width, location[1] + height)
}

fun View.screenBounds(): Rect = getLocationRect()
fun View.getScreenBounds(): Rect = getLocationRect()
fun View.getScreenRect(): Rect = getLocationRect()

fun View.getWindowRect(): Rect {
    val location = IntArray(2)
    getLocationInWindow(location)
    return Rect(location[0], location[1], location[0] + width, location[1] + height)
}

/** The visible frame of this view's window, in window coordinates. */
fun View.windowFrameRect(): Rect = Rect().also { getWindowVisibleDisplayFrame(it) }

/** The display frame the window is attached to. */
fun View.displayFrameRect(): Rect {
    val metrics = resources.displayMetrics
    return Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
}

/** Bounds of this view's window on the screen. */
fun View.windowBoundsInScreen(): Rect {
    val root = rootView
    val location = IntArray(2)
    root.getLocationOnScreen(location)
    return Rect(location[0], location[1], location[0] + root.width, location[1] + root.height)
}

// Traversal

fun ViewGroup.childrenIterator(): MutableIterator<View> = object : MutableIterator<View> {
    private var index = 0
    override fun hasNext() = index < childCount
    override fun next(): View = getChildAt(index++) ?: throw IndexOutOfBoundsException()
    override fun remove() = removeViewAt(--index)
}

fun View.findNestedScrollingChild(): View? {
    if (this is NestedScrollingChild || this is ScrollingView) return this
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            getChildAt(i).findNestedScrollingChild()?.let { return it }
        }
    }
    return null
}

fun View.findScrollParent(): View? {
    var current = parent as? View
    while (current != null) {
        if (current.canScrollVertically(1) || current.canScrollVertically(-1) || current is ScrollingView) return current
        current = current.parent as? View
    }
    return null
}

fun View.isScrollableContent(): Boolean = findScrollableChild() != null

// Layout callbacks

fun View.doOnLayoutChange(listener: View.OnLayoutChangeListener) = addOnLayoutChangeListener(listener)

/** Runs [action] after the next layout pass of this view. */
fun View.postOnLayout(action: () -> Unit) {
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
            v.removeOnLayoutChangeListener(this)
            action()
        }
    })
    requestLayout()
}

fun View.runWhenLaidOut(action: () -> Unit) {
    if (isLaidOut && !isLayoutRequested) action() else postOnLayout(action)
}

fun View.afterLayout(action: () -> Unit) = runWhenLaidOut(action)

/** Runs [action] before every draw while the view is attached. */
fun View.repeatInvokeOnPreDraw(action: () -> Unit) {
    viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            action()
            return true
        }
    })
}

// Text

fun EditText.doOnTextChange(action: (CharSequence) -> Unit) {
    addTextChangedListener(object : TextWatcherAdapter() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = action(s ?: "")
    })
}

open class TextWatcherAdapter : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) = Unit
}

/** Makes the first [spanText] in this view's text clickable, drawn in [color]. */
fun TextView.setSpanClickListener(spanText: String, underline: Boolean, color: Int, onClick: () -> Unit) =
    setClickableSpan(this, spanText, underline, color, onClick)

fun setClickableSpan(textView: TextView, spanText: String, underline: Boolean, color: Int, onClick: () -> Unit) {
    val source = textView.text ?: return
    val start = source.indexOf(spanText)
    if (start < 0) return
    val spannable = SpannableString(source)
    spannable.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()
        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = underline
        }
    }, start, start + spanText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    textView.text = spannable
    textView.movementMethod = LinkMovementMethod.getInstance()
    textView.highlightColor = Color.TRANSPARENT
}

fun CharSequence.hasText(): Boolean = isNotBlank()

fun layoutInflater(context: Context): LayoutInflater = LayoutInflater.from(context)

fun ViewGroup.clearChildViews() = removeAllViews()

fun Context.toActivity(): Activity? = getActivity()
fun Context.getActivityOrNull(): Activity? = getActivity()

/** Shows the resolved [text], or hides the view when there is none. */
fun TextView.bindText(text: com.vk.core.text.TextSource?) {
    this.text = text?.resolve(context)
    setVisibleOrGone(text != null)
}

fun TextView.bind(text: com.vk.core.text.TextSource?) = bindText(text)
