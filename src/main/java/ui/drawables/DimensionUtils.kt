/*
 * Converts between dp, sp and pixels using the context's display metrics, and reads screen size
 * and density from the same metrics. Float versions return exact values. Int versions convert to
 * Float, call the Float version and round to the nearest whole number. Conversions from pixels use
 * TypedValue.deriveDimension on Android 14 and later, and divide by the density otherwise.
 */
package ui.drawables

import android.content.Context
import android.util.TypedValue
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

@Suppress("DEPRECATION")
fun Float.dpToPx(context: Context) =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        context.resources.displayMetrics
    )

/**
 * roundToInt rounds halves upward: 1 dp at density 1.5 gives 1.5 px, which becomes 2.
 */
@Suppress("DEPRECATION")
fun Int.dpToPxInt(context: Context) =
    toFloat().dpToPx(context).roundToInt()

// Function forms for callers that pass the value first; the JVM names keep them apart from the extensions.
@JvmName("dpToPxOf")
fun dpToPx(dp: Float, context: Context) = dp.dpToPx(context)

@JvmName("dpToPxIntOf")
fun dpToPxInt(dp: Int, context: Context) = dp.dpToPxInt(context)

/**
 * This Int overload shares the Float overload's name but returns a rounded Int: 3 dp at density
 * 2.75 gives 8.25 px, which becomes 8.
 */
@JvmName("dpToPxOfInt")
fun dpToPx(dp: Int, context: Context) = dp.dpToPxInt(context)

fun Float.pxToDp(context: Context): Float {
    return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        TypedValue.deriveDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this,
            context.resources.displayMetrics
        )
    } else {
        // Before Android 14 this divides by the density, so 300 px at density 3 gives 100 dp.
        this / context.resources.displayMetrics.density
    }
}

fun Int.pxToDpInt(context: Context) =
    toFloat().pxToDp(context).roundToInt()

fun Float.pxToSp(context: Context): Float {
    return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        TypedValue.deriveDimension(
            TypedValue.COMPLEX_UNIT_SP,
            this,
            context.resources.displayMetrics
        )
    } else {
        // scaledDensity includes the user's font scale, so 48 px at density 3 with font scale 1.0
        // gives 16 sp, and 12 sp with font scale 1.333.
        this / context.resources.displayMetrics.scaledDensity
    }
}

fun Int.pxToSpInt(context: Context) =
    toFloat().pxToSp(context).roundToInt()

@Suppress("DEPRECATION")
fun Float.spToPx(context: Context) =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this,
        context.resources.displayMetrics
    )

@Suppress("DEPRECATION")
fun Int.spToPxInt(context: Context) =
    toFloat().spToPx(context).roundToInt()

@JvmName("spToPxIntOf")
fun spToPxInt(sp: Int, context: Context) = sp.spToPxInt(context)

/**
 * Taking the max and min of width and height gives values that do not depend on which of the two
 * is larger in the current orientation.
 */
val Context.screenLongerSide: Int @Suppress("DEPRECATION") get() = max(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
val Context.screenShorterSide: Int @Suppress("DEPRECATION") get() = min(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
val Context.screenDensityDpi: Int @Suppress("DEPRECATION") get() = resources.displayMetrics.densityDpi
val Context.screenHeight: Int @Suppress("DEPRECATION") get() = resources.displayMetrics.heightPixels
val Context.screenWidth: Int @Suppress("DEPRECATION") get() = resources.displayMetrics.widthPixels
