package com.vk.core.extensions

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

// Function forms of the extensions, for callers that pass the receiver as the first argument.

fun setMarginTop(view: View, margin: Int) = view.setMarginTop(margin)
fun show(view: View) = view.show()
fun hide(view: View) = view.hide()
fun showView(view: View) = view.showView()
fun hideView(view: View) = view.hide()
fun makeVisible(view: View) = view.makeVisible()
fun setViewVisible(view: View, isVisible: Boolean) = view.setVisibleOrGone(isVisible)
fun getViewRect(view: View): Rect = view.getLocationRect()

fun quantityString(context: Context, pluralsRes: Int, quantity: Int): String = context.quantityString(pluralsRes, quantity)
fun dimenPx(context: Context, dimenRes: Int): Int = context.dimenPx(dimenRes)
fun getDimenPx(context: Context, dimenRes: Int): Int = context.getDimenPx(dimenRes)
fun getDimenPixelSize(context: Context, dimenRes: Int): Int = context.getDimenPx(dimenRes)
fun resolveDimenAttr(context: Context, attr: Int): Int = context.resolveDimenAttr(attr)
fun resolveColorAttr(context: Context, attr: Int): Int = context.resolveColorAttr(attr)
fun colorFromAttr(context: Context, attr: Int): Int = context.resolveColorAttr(attr)
fun colorFromContext(context: Context, attr: Int): Int = context.resolveColorAttr(attr)
fun resolveResourceId(context: Context, attr: Int): Int = context.resolveResourceId(attr)
fun resolveResource(context: Context, attr: Int): Int = context.resolveResourceId(attr)
fun getTextAppearance(context: Context, attr: Int): Int = context.resolveResourceId(attr)
fun contextDrawable(context: Context, drawableRes: Int): Drawable? = context.getDrawableCompat(drawableRes)
fun resolveDrawable(context: Context, drawableRes: Int): Drawable? = context.getDrawableCompat(drawableRes)
