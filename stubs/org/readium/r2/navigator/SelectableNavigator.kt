// Stand-in for Readium kotlin-toolkit 2.x (org.readium.r2, not served).
// A navigator in which the user can select text.
package org.readium.r2.navigator

import android.graphics.RectF
import org.readium.r2.shared.publication.Locator

data class Selection(val locator: Locator, val rect: RectF?)

interface SelectableNavigator {
    suspend fun currentSelection(): Selection?

    fun clearSelection()
}
