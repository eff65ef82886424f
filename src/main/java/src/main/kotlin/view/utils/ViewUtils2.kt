/*
 * Holds view and resource helpers. Tablet width limiting and bottom-sheet expansion run from
 * global layout callbacks and change the view's parent. Navigation bar size is read from Android
 * system resources, and a drawable is turned into a bitmap with rounded corners.
 */
package view.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.vk.auth.ui.fastloginbutton.VkFastLoginButton
import app.tablet.TabletChecker

fun View.fixWidthOnLayout() {
    // on tablets, limit the parent's width to 80% of the screen width
    if (TabletChecker.isTablet(context)) {
        // The listener stays registered and runs on every layout pass, which is why
        // applyWidthToParent compares widths before it reassigns the layout params.
        viewTreeObserver.addOnGlobalLayoutListener {
            applyWidthToParent()
        }
    }
}

private fun View.applyWidthToParent() {
    // Both casts throw if the parent is not a View or if its layout params are not
    // CoordinatorLayout params.
    val parent = parent as View
    val layoutParams = parent.layoutParams as CoordinatorLayout.LayoutParams
    // For example, a screen 1600 px wide gives 1280 px; toInt drops any fractional part.
    val width = (resources.displayMetrics.widthPixels * 0.8).toInt()
    // This compares the parent's requested width, and layout params are reassigned only on a mismatch.
    if (layoutParams.width != width) {
        layoutParams.width = width
        parent.layoutParams = layoutParams
    }
}

/**
 * Возвращает высоту навигационной панели, если она есть, или 0.
 */
fun Resources.getNavigationBarHeight(): Int {
    if (!hasNavigationBar()) return 0

    // getIdentifier returns 0 when the resource does not exist, and that case yields a height of
    // 0.
    val resourceId = getIdentifier("navigation_bar_height", "dimen", "android")
    return if (resourceId > 0) getDimensionPixelSize(resourceId) else 0
}

/**
 * Проверяет наличие навигационной панели по системному флагу config_showNavigationBar.
 */
fun Resources.hasNavigationBar(): Boolean {
    val resourceId = getIdentifier("config_showNavigationBar", "bool", "android")
    return if (resourceId > 0) {
        getBoolean(resourceId)
    } else false // false по умолчанию
}

fun View.expandBottomSheetOnLayout() {
    viewTreeObserver.addOnGlobalLayoutListener {
        expandParentBottomSheet()
    }
}

private fun View.expandParentBottomSheet() {
    val parent = parent as View
    // BottomSheetBehavior.from throws if the parent's layout params carry no BottomSheetBehavior.
    val bottomSheetBehavior = BottomSheetBehavior.from(parent)
    bottomSheetBehavior.skipCollapsed = true
    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
}

fun VkFastLoginButton.applyDefaultStyle() {
    setTermsAreShown(true)
    setBackgroundCornerRadius(32f)
}

/**
 * Конвертирует Drawable в Bitmap со скруглёнными углами.
 */
fun Drawable.toRoundedBitmap(): Bitmap {
    // createBitmap throws when the intrinsic width or height is not positive, as with drawables
    // that report -1.
    val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)

    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    draw(canvas)

    // Integer halving comes first, so a width of 100 gives 50 * 0.9 = 45 px, and the same radius
    // is used for both corner axes.
    val radius = (intrinsicWidth / 2) * 0.9
    val paint = Paint()
    paint.isAntiAlias = true
    paint.color = 0xff424242.toInt()
    val output = Bitmap.createBitmap(
        bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888
    )
    val canvas1 = Canvas(output)
    val rect = Rect(0, 0, bitmap.width, bitmap.height)
    val rectF = RectF(rect)
    canvas1.drawARGB(0, 0, 0, 0)
    canvas1.drawRoundRect(rectF, radius.toFloat(), radius.toFloat(), paint)
    // SRC_IN keeps the drawable's pixels only where the rounded rectangle was painted, so the
    // corners stay transparent.
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas1.drawBitmap(bitmap, rect, rect, paint)

    return output
}
