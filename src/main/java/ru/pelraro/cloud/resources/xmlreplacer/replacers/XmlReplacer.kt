package ru.pelraro.cloud.resources.xmlreplacer.replacers

import android.util.SparseIntArray
import android.view.View

/**
 * Interface for replacing resources referenced by xml attributes of a view
 *
 * @property attributes attribute ids that this replacer handles
 */
interface XmlReplacer {

    /**
     * Attribute ids that this replacer handles
     *
     * @return IntArray of the attribute ids
     */
    val attributes: IntArray

    /**
     * Replace view
     *
     * @param view View
     * @param resources resource ids of the view's attributes, keyed by attribute id
     */
    suspend fun replace(view: View, resources: SparseIntArray)
}
