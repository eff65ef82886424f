package com.vk.core.extensions

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.WindowInsetsCompat

// Holders of the extensions for callers that name them through an object.

object ContextExtensions {
    fun color(context: Context, colorRes: Int): Int = context.getColorCompat(colorRes)
    fun resolveColor(context: Context, attr: Int): Int = context.resolveColorAttr(attr)
    fun resolveResourceId(context: Context, attr: Int): Int = context.resolveResourceId(attr)
    fun getDrawableCompat(context: Context, drawableRes: Int): Drawable? = context.getDrawableCompat(drawableRes)
}

object ContextExtensions2 {
    fun getStringArray2(context: Context, arrayRes: Int): Array<String> = context.resources.getStringArray(arrayRes)
    fun getTintedDrawable(context: Context, drawableRes: Int, tintAttr: Int): Drawable? = context.tintedDrawable(drawableRes, tintAttr)
}

object ContextExtensions3 {
    fun getColor(context: Context, attr: Int): Int = context.resolveColorAttr(attr)
    fun resolveColor(context: Context, attr: Int): Int = context.resolveColorAttr(attr)
    fun resolveAttrColor(context: Context, attr: Int): Int = context.resolveColorAttr(attr)
    fun resolveAttr(context: Context, attr: Int): Int = context.resolveResourceId(attr)
    fun resolveAttrResId(context: Context, attr: Int): Int = context.resolveResourceId(attr)
    fun resolveResourceId(context: Context, attr: Int): Int = context.resolveResourceId(attr)
    fun getAttrResourceId(context: Context, attr: Int): Int = context.resolveResourceId(attr)
    fun getTextAppearance(context: Context, attr: Int): Int = context.resolveResourceId(attr)
    fun getDimenPx(context: Context, dimenRes: Int): Int = context.getDimenPx(dimenRes)
    fun getDrawableCompat(context: Context, drawableRes: Int): Drawable? = context.getDrawableCompat(drawableRes)
}

object DrawableExtensions {
    fun tint(drawable: Drawable, color: Int): Drawable = drawable.withTint(color)
    fun tintLayer(drawable: Drawable, layerId: Int, color: Int) = drawable.tintLayer(layerId, color)
    fun getTintedDrawable(context: Context, drawableRes: Int, tintAttr: Int): Drawable? = context.tintedDrawable(drawableRes, tintAttr)
}

object ViewExtensions {
    fun visible(view: View) = view.visible()
    fun invisible(view: View) = view.invisible()
    fun gone(view: View) = view.gone()
    fun setVisible(view: View, isVisible: Boolean) = view.setVisibleOrGone(isVisible)
    fun setPadding(view: View, left: Int, top: Int, right: Int, bottom: Int) = view.setPadding(left, top, right, bottom)
}

object ViewExtensions2 {
    fun show(view: View) = view.show()
    fun hide(view: View) = view.hide()
    fun gone(view: View) = view.gone()
    fun isHidden(view: View): Boolean = view.visibility != View.VISIBLE
    fun setVisible(view: View, isVisible: Boolean) = view.setVisibleOrGone(isVisible)
    fun getScreenRect(view: View): Rect = view.getLocationRect()
    fun isVisibleOnScreen(view: View): Boolean = view.isShown && view.getGlobalVisibleRect(Rect())

    /** Shows the view and draws it in a hardware layer while it animates. */
    fun prepareForAnimation(view: View) {
        view.visibility = View.VISIBLE
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    fun resetAfterAnimation(view: View) = view.setLayerType(View.LAYER_TYPE_NONE, null)
}

object StringExtensions {
    fun isNotEmpty(value: String?): Boolean = !value.isNullOrEmpty()

    /** The trimmed value, or null when nothing is left. */
    fun normalize(value: String?): String? = value?.trim()?.takeIf { it.isNotEmpty() }
}

object CharSequenceExtensions {
    fun isNotNullOrEmpty(value: CharSequence?): Boolean = !value.isNullOrEmpty()
}

object EditTextExtensions {
    fun addTextListener(editText: EditText, listener: (CharSequence) -> Unit) = editText.doOnTextChange(listener)
}

object UriExtensions {
    fun toUri(value: String): Uri = Uri.parse(value)
}

object WindowInsetsUtils {
    fun systemBottomInset(insets: WindowInsetsCompat): Int =
        insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()).bottom
}
