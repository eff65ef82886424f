package app.stories3

/**
 * Immutable dialog visibility flags; changes are made through copies such as
 * withStoryPollDialogShow.
 */
data class DialogsState(
    val storyPollDialogShow: Boolean = false
) {
    fun withStoryPollDialogShow(storyPollDialogShow: Boolean): DialogsState =
        copy(storyPollDialogShow = storyPollDialogShow)
}
