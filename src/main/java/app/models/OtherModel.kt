/*
 * Holds a duplicates groups counter that may be null; the helper reports whether one is set.
 */
package app.models

import app.duplicates.entry.DuplicatesGroupsCounter

data class OtherModel(
    val duplicatesGroupsCounter: DuplicatesGroupsCounter? = null,
) {
    fun hasDuplicatesGroupsCounter() = duplicatesGroupsCounter != null
}
