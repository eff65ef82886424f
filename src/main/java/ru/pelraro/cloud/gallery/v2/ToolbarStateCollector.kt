/*
 * Collects pairs of editable and form flags from a flow and rebinds the fragment's toolbar with
 * the fixed title on each emission.
 */
package ru.pelraro.cloud.gallery.v2

import kotlinx.coroutines.flow.FlowCollector

internal class ToolbarStateCollector(
    private val fragment: GalleryFragment,
    private val title: String,
) : FlowCollector<Pair<Boolean, Boolean>> {
    override suspend fun emit(value: Pair<Boolean, Boolean>) {
        updateToolbar(value)
    }

    /**
     * Each emission rebinds the toolbar in full, and requireContext and requireActivity throw if
     * the fragment has been detached.
     */
    private fun updateToolbar(state: Pair<Boolean, Boolean>) {
        val (isEditable, isForm) = state
        // the trailing parameters of bind keep their default values
        fragment.toolbarHelper.bind(
            fragment.requireContext(),
            fragment.requireActivity(),
            fragment.toolbar,
            title,
            isEditable,
            isForm
        )
    }
}
