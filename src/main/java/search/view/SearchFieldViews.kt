/*
 * Groups a left progress view and a left search icon view as private constructor properties.
 */
package search.view

import android.view.View

class SearchFieldViews(
    private val leftProgressView: View,
    private val leftSearchIconView: View
)
