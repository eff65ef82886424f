/*
 * Exits the multiselect controller's current mode, then calls selectAll on it.
 */
package vk.search.torlevan.cloud.ui

internal fun SearchViewModel.handleEnteredMultiselectMode() {
    multiselectController.exitMode()
    multiselectController.selectAll()
}
