/*
 * Returns the constructor's state as the initial state and ignores every incoming action.
 */
package ru.pelraro.cloud.albums.ui.people.album

class FakeFaceAlbumViewModel(
    private val fakeState: ViewState
) : FaceAlbumViewModel() {
    override fun buildInitialState(): ViewState {
        return fakeState
    }

    override suspend fun handleEvent(event: FaceAlbumAction) {}
}
