package ru.pelraro.cloud.albums.ui.trips.album

/**
 * Заглушка: события игнорирует и всегда отдаёт переданное в конструктор состояние.
 */
internal class FakeTripAlbumViewModel(
    private val fakeState: TripAlbumViewState,
) : TripAlbumViewModel() {

    /**
     * Every action is dropped here, so this class itself never sends an effect or a state update.
     */
    override suspend fun handleEvent(action: TripAlbumAction) = Unit

    /**
     * The initial state is exactly the constructor argument.
     */
    override fun buildInitialState(): TripAlbumViewState = fakeState
}
