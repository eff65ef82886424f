/*
 * Provides a LayoutInflater.Factory2 that creates only TextView, ImageView and Button itself, from
 * the android.widget package. Each view it creates goes to the runReplacers callback, together
 * with its AttributeSet and the scope given to the constructor. Any other tag, or a failed
 * creation, returns null, and a null result leaves creation to the inflater's default path.
 */
package ru.pelraro.cloud.resources.xmlreplacer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import kotlinx.coroutines.CoroutineScope
import vk.team.cloud.logger.facade.CloudLogger

class CloudFactory2(
    private val scope: CoroutineScope,
    private val runReplacers: (
        view: View,
        attributeSet: AttributeSet,
        lifecycleScope: CoroutineScope,
    ) -> Unit,
) : LayoutInflater.Factory2 {
    /**
     * The overload without a parent never creates a view, so these inflations always use default
     * creation.
     */
    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        return null
    }

    override fun onCreateView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet,
    ): View? {
        val view = try {
            when (name) {
                "TextView",
                "ImageView",
                "Button",
                -> LayoutInflater.from(context).createView(name, "android.widget.", attrs)
                else -> null
            }
        } catch (e: Exception) {
            // The exception is logged and swallowed, so inflation continues instead of crashing.
            CloudLogger.cLogE(e) { "[CloudFactory2]" }
            null
        }
        // Replacers run only on views this factory built; views from other factories or default
        // creation are not passed to them.
        view?.let {
            runReplacers(view, attrs, scope)
        }
        return view
    }

    companion object
}
