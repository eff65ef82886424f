/*
 * Replaces a TextView's text and hint with localized strings from ResourcesReplacer. Each string
 * is keyed by the view's primary language and by the name of the string resource that the
 * attribute was inflated from. The caller puts the ids listed in attributes into the
 * SparseIntArray given to replace. Text and hint are then handled in turn, the same way, and each
 * is skipped when its id is absent or no localized string comes back. View changes run on
 * mainDispatcher, and each swap is reported to ResourcesAnalytics with the id, the previous value
 * and the new one.
 */
package ru.pelraro.cloud.resources.xmlreplacer.replacers

import app.resources.names.LanguageName
import app.resources.names.ResourceName
import android.content.Context
import android.content.res.Configuration
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.resources.analytics.ResourcesAnalytics
import ru.pelraro.cloud.resources.replacer.ResourcesReplacer

/**
 * A replacer for text in view
 *
 * @property replacer [ResourcesReplacer] to replace text
 * @property resourcesAnalytics [ResourcesAnalytics] to report replaced strings
 * @property mainDispatcher dispatcher the view is updated on
 */
internal class XmlTextReplacer(
    private val replacer: ResourcesReplacer,
    private val resourcesAnalytics: ResourcesAnalytics,
    private val mainDispatcher: CoroutineDispatcher,
) : XmlReplacer {

    override val attributes: IntArray by lazy {
        createAttributes()
    }

    private fun createAttributes(): IntArray {
        return intArrayOf(android.R.attr.text, android.R.attr.hint)
    }

    override suspend fun replace(view: View, resources: SparseIntArray) {
        val context = view.context
        if (context == null || view !is TextView) {
            return
        }

        // -1 marks a missing entry, so a view without a text attribute goes straight to the hint.
        val text = resources.get(android.R.attr.text, -1)
        if (text != -1) {
            val localizedString = getLocalizedText(context, text)
            if (localizedString != null) {
                val oldText = view.text
                withContext(mainDispatcher) {
                    view.text = localizedString
                    view.invalidate()
                }
                resourcesAnalytics.onStringReplaced(text, oldText.toString(), localizedString)
            }
        }

        val hint = resources.get(android.R.attr.hint, -1)
        if (hint != -1) {
            val localizedString = getLocalizedText(context, hint)
            if (localizedString != null) {
                val oldHint = view.hint
                withContext(mainDispatcher) {
                    view.hint = localizedString
                    view.invalidate()
                }
                resourcesAnalytics.onStringReplaced(hint, oldHint.toString(), localizedString)
            }
        }
    }

    /**
     * Only the language code of the first locale in the configuration is used, without region.
     */
    private fun Configuration.getPrimaryLanguage(): String {
        return locales[0].language
    }

    private fun getLocalizedText(context: Context, id: Int): String? {
        val lang = LanguageName(context.resources.configuration.getPrimaryLanguage())
        val resourceName = ResourceName(context.resources.getResourceName(id))
        return replacer.getLocalizedString(lang.name, resourceName.name)
    }
}
