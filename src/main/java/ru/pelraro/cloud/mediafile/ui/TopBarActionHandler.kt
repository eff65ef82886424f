/*
 * Turns top bar actions into either the back callback or a gallery event. Both callbacks are
 * injected through the constructor, and any action without a mapping fails fast with an exception.
 */
package ru.pelraro.cloud.mediafile.ui

class TopBarActionHandler(private val onBackPressed: () -> Unit,private val onEventSent: (GalleryEvent) -> Unit) {

    fun handleAction(action: TopBar.Action) {
        when(action) {
            // BACK_CLICKED is the only case that skips onEventSent.
            TopBar.Action.BACK_CLICKED -> onBackPressed.invoke()
            TopBar.Action.SELECTION_MODE_ON -> onEventSent(GalleryEvent.StartSelectionMode)
            TopBar.Action.SELECTION_MODE_OFF -> onEventSent(GalleryEvent.StopSelectionMode)
            TopBar.Action.SELECT_ALL -> onEventSent(GalleryEvent.SelectAllItems)
            TopBar.Action.AVATAR_CLICKED -> onEventSent(GalleryEvent.AvatarClicked)
            TopBar.Action.SEARCH_CLICKED -> onEventSent(GalleryEvent.SearchClicked)
            else -> {
                // Every unmapped TopBar.Action value ends here, for example producing "X is
                // forbidden here.", so new actions need a branch above.
                throw IllegalStateException(forbiddenMessage(action))
            }
        }
    }

    private fun forbiddenMessage(action: TopBar.Action) = "$action is forbidden here."
}
