package vk.search.torlevan.cloud.ui.multiselect

import vk.search.torlevan.cloud.domain.models.SearchResultUi

/**
 * Returns the receiver itself when the flag already matches, letting callers detect a no-op change
 * with !=.
 */
fun SearchResultUi.File.withSelection(selected: Boolean) : SearchResultUi.File {
  if (isSelected == selected)
    return this

  return copy(isSelected = selected)
}
