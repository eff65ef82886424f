/*
 * Pairs the editable and form flags with editable first, the order in which ToolbarStateCollector
 * destructures them.
 */
package ru.pelraro.cloud.gallery.v2

internal class ToolbarFlagsCombiner {
    suspend fun combineFlags(
        isEditable: Boolean,
        isForm: Boolean,
    ): Pair<Boolean, Boolean> {
        return Pair(isEditable, isForm)
    }
}
