/*
 * Swaps an ImageView's image for a density-specific drawable from ResourcesReplacer, keyed by the
 * resource that the view's src attribute was inflated from. The caller puts the ids listed in
 * attributes into the SparseIntArray passed to replace. replace reads the src entry, turns it into
 * a resource name and a screen density name, and asks the replacer for a substitute. Only the view
 * update runs on mainDispatcher.
 */
package ru.pelraro.cloud.resources.xmlreplacer.replacers

import app.resources.names.DensityName
import app.resources.names.ResourceName
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.resources.analytics.ResourcesAnalytics
import ru.pelraro.cloud.resources.replacer.ResourcesReplacer

/**
 * A replacer for Drawable
 *
 * @property replacer ResourcesReplacer to replace drawables
 * @property resourcesAnalytics ResourcesAnalytics to report replaced drawables
 * @property mainDispatcher dispatcher the view is updated on
 */
internal class XmlDrawableReplacer(
    private val replacer: ResourcesReplacer,
    private val resourcesAnalytics: ResourcesAnalytics,
    private val mainDispatcher: CoroutineDispatcher,
) : XmlReplacer {

    override val attributes: IntArray by lazy {
        createAttributes()
    }

    private fun createAttributes(): IntArray {
        return intArrayOf(android.R.attr.src)
    }

    override suspend fun replace(view: View, resources: SparseIntArray) {
        val context = view.context
        if (context == null || view !is ImageView) {
            return
        }

        // -1 is returned when the map has no src entry, so views inflated without src are left
        // untouched.
        val srcs = resources.get(android.R.attr.src, -1)

        if (srcs != -1) {
            // The drawable already shown takes priority, and the resource is loaded only when the
            // view has none.
            val resDrawable = view.drawable ?: ContextCompat.getDrawable(context, srcs)!!
            val currentDrawable = replaceDrawable(resDrawable, view.context, srcs)
            if (currentDrawable != null) {
                withContext(mainDispatcher) {
                    view.setImageDrawable(currentDrawable)
                    view.invalidate()
                }
                resourcesAnalytics.onResourceNotFound(srcs)
            }
        }
    }

    /**
     * The density name comes from displayMetrics.density, mapped through DensityName.fromDensity.
     */
    private fun replaceDrawable(drawable: Drawable, context: Context, resId: Int): Drawable? {
        return replacer.applyDensity(
            drawable,
            ResourceName(context.resources.getResourceName(resId)).name,
            DensityName.fromDensity(context.resources.displayMetrics.density).name,
        )
    }
}
