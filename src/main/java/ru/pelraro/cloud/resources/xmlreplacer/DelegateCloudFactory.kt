package ru.pelraro.cloud.resources.xmlreplacer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import kotlinx.coroutines.CoroutineScope

/**
 * Lets the AppCompat delegate create the views (its themed widgets), then runs the replacers on
 * each view it created.
 */
class DelegateCloudFactory(
    private val delegate: AppCompatDelegate,
    private val scope: CoroutineScope,
    private val runReplacers: (
        view: View,
        attributeSet: AttributeSet,
        lifecycleScope: CoroutineScope,
    ) -> Unit,
) : LayoutInflater.Factory2 {

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
        onCreateView(null, name, context, attrs)

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        val view = delegate.createView(parent, name, context, attrs)
        view?.let { runReplacers(it, attrs, scope) }
        return view
    }
}
