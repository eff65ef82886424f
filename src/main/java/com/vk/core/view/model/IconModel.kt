package com.vk.core.view.model

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.core.graphics.drawable.toBitmap

/** An icon that views draw as a Drawable and composables as a Painter. */
abstract class IconModel {

    abstract fun getDrawable(context: Context): Drawable?

    fun toDrawable(context: Context): Drawable? = getDrawable(context)

    companion object {
        operator fun invoke(source: IconModel): IconModel = source
        fun of(resId: Int): IconModel = DrawableSources(resId)
        fun fromRes(resId: Int): IconModel = DrawableSources(resId)
        fun fromResource(resId: Int): IconModel = DrawableSources(resId)
        fun fromDrawableRes(resId: Int): IconModel = DrawableSources(resId)
        fun resolveIconRes(resId: Int): IconModel = DrawableSources(resId)
        fun fromDrawable(drawable: Drawable): IconModel = DrawableIcon(drawable)
    }
}

typealias DrawableSource = IconModel

/** An icon from a drawable resource. */
open class DrawableSources(val resId: Int) : IconModel() {
    override fun getDrawable(context: Context): Drawable? = AppCompatResources.getDrawable(context, resId)

    override fun equals(other: Any?) = other is DrawableSources && other.javaClass == javaClass && other.resId == resId
    override fun hashCode() = resId

    companion object {
        fun fromRes(resId: Int): IconModel = DrawableSources(resId)
        fun fromDrawable(drawable: Drawable): IconModel = DrawableIcon(drawable)
        fun fromIcon(icon: IconModel): IconModel = icon
        fun wrap(icon: IconModel): IconModel = icon
        fun loadDrawable(icon: IconModel, context: Context): Drawable? = icon.getDrawable(context)
    }
}

class DrawableResource(resId: Int) : DrawableSources(resId)
class ResourceImage(resId: Int) : DrawableSources(resId)

/** Two drawable resources drawn one over the other. */
class DrawableSourcesPair(val firstResId: Int, val secondResId: Int) : IconModel() {
    override fun getDrawable(context: Context): Drawable? {
        val first = AppCompatResources.getDrawable(context, firstResId) ?: return null
        val second = AppCompatResources.getDrawable(context, secondResId) ?: return first
        return LayerDrawable(arrayOf(first, second))
    }
}

/** An icon from a ready drawable. */
class DrawableIcon(val drawable: Drawable) : IconModel() {
    override fun getDrawable(context: Context): Drawable = drawable
}

object IconModelFactory {
    fun wrap(drawable: Drawable): IconModel = DrawableIcon(drawable)
    fun create(resId: Int): IconModel = DrawableSources(resId)
}

object ModelExtensions {
    operator fun invoke(icon: IconModel): IconModel = icon
    fun toIconDrawable(drawable: Drawable): IconModel = DrawableIcon(drawable)
    fun toIconModel(icon: IconModel): IconModel = icon
}

fun iconOf(icon: IconModel): IconModel = icon
fun resIconOf(icon: IconModel): IconModel = icon
fun IconModel.toDrawableSource(): IconModel = this

@Composable
fun IconModel.toPainter(): Painter {
    if (this is DrawableSources) return painterResource(resId)
    val context = LocalContext.current
    return remember(this) {
        val drawable = getDrawable(context)
        if (drawable == null || drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            ColorPainter(androidx.compose.ui.graphics.Color.Transparent)
        } else {
            BitmapPainter(drawable.toBitmap().asImageBitmap())
        }
    }
}

@Composable fun IconModel.asPainter(): Painter = toPainter()
@Composable fun IconModel.toComposeModel(): Painter = toPainter()
@Composable fun rememberIconPainter(icon: IconModel): Painter = icon.toPainter()

/** An avatar: a picture address with an icon drawn while there is none. */
data class AvatarModel(val url: String?, val placeholder: IconModel? = null) {
    companion object {
        fun from(url: String?): AvatarModel = AvatarModel(url)
    }
}

@Composable
fun AvatarModel.toPainter(): Painter =
    placeholder?.toPainter() ?: ColorPainter(androidx.compose.ui.graphics.Color.Transparent)
