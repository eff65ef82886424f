/*
 * Forwards the back-press flag to the multiselect controller, then emits true on multiselectEvent.
 */
package vk.search.torlevan.cloud.ui

internal fun SearchViewModel.handleLeavedMultiselectMode(fromBackPressed: Boolean) {
    multiselectController.onBackPressed(fromBackPressed)
    multiselectEvent.tryEmit(true)
}
