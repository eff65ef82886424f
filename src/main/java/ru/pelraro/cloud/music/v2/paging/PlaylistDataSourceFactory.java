/*
 * Gives the paging library a new positional data source over the same controller on each create
 * call, as happens after an earlier source is invalidated.
 */
package ru.pelraro.cloud.music.v2.paging;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;

import ru.pelraro.cloud.music.v2.AudioPlayerBridge.PlaylistController;
import ru.pelraro.cloud.music.v2.playlist.PlaylistItem;

public final class PlaylistDataSourceFactory extends DataSource.Factory<Integer, PlaylistItem> {
    private final PlaylistController source;

    public PlaylistDataSourceFactory(PlaylistController source) {
        this.source = source;
    }

    @NonNull
    @Override
    public DataSource<Integer, PlaylistItem> create() {
        // Each new source builds its own fetcher, and that fetcher registers its own playlist
        // listener.
        return new PlaylistPositionalDataSource(source);
    }
}
