/*
 * Puts an image and its TalkBack content description onto an ImageView, tinting the image with a
 * color taken from a theme attribute when one is given. Instances come from DrawableBinder.create,
 * and callers then invoke applyToView.
 */
package accessibility.drawable

import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.vk.core.extensions.ContextExtensions3
import com.vk.core.util.CacheLogic
import theme.ThemeColors

/**
 * Тут сразу ссылка на аттрибут цвета.
 */
internal data class AttrResTalkBackDrawable(
    @DrawableRes private val drawableRes: Int,
    @StringRes private val contentDescriptionRes: Int,
    @AttrRes private val tintResId: Int
) : DrawableBinder {

    /**
     * Chooses one of three ways to set the image. A tintResId of 0 sets the plain resource. With
     * dynamic coloring on, the attribute goes to ThemeColors.setTintedImage. Otherwise a tinted
     * drawable is built from the color the attribute resolves to in the view's context at this
     * call.
     */
    override fun applyToView(
        imageView: ImageView,
        useDynamicColoring: Boolean
    ) {
        if (tintResId != 0) {
            if (useDynamicColoring) {
                ThemeColors.setTintedImage(imageView, drawableRes, tintResId)
            } else {
                imageView.setImageDrawable(
                    CacheLogic.getTintedDrawable(
                        imageView.context,
                        drawableRes,
                        ContextExtensions3.resolveAttrColor(imageView.context, tintResId)
                    )
                )
            }
        } else {
            imageView.setImageResource(drawableRes)
        }
        // Runs after every branch, so the description is always set; contentDescriptionRes must be
        // a valid string id, since getString is called on it unconditionally.
        imageView.contentDescription = imageView.context.getString(contentDescriptionRes)
    }
}
