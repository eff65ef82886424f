/*
 * Tracks whether the music playback service is running and exposes that state, the media session
 * token and the play state as LiveData for the UI. A local broadcast for the playlist-ready
 * action, or the service already running at construction, opens an AudioPlayerBridge connection.
 * Bridge callbacks then fill in the state. A disconnect, a playlist without a media token, or
 * clearing of the view model tears the connection down and resets the token and play state. The
 * paged playlist is rebuilt through a switchMap each time serviceRunning changes.
 */
package ru.pelraro.cloud.music.v2.ui;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import ru.pelraro.cloud.music.v2.AudioPlayerBridge;
import ru.pelraro.cloud.music.v2.paging.PlaylistDataSourceFactory;
import ru.pelraro.cloud.music.v2.playlist.PlaylistItem;

import vk.team.cloud.logger.facade.CloudLogger;

/**
 * View model that observes playlist-related changes.
 */
public final class PlayerViewModel extends AndroidViewModel {
    private static final String TAG = "PlayerViewModel";

    /**
     * Set only from the bridge callbacks, never from setServiceRunning, so the paged playlist
     * appears only after onMediaState reports a live connection.
     */
    private final MutableLiveData<Boolean> serviceRunning = new MutableLiveData<>();
    /**
     * Null whenever there is no connection or the playlist is not ready. Once set, it is kept
     * until it is cleared.
     */
    private final MutableLiveData<MediaSessionCompat.Token> mediaToken = new MutableLiveData<>();
    private final MutableLiveData<Boolean> playing = new MutableLiveData<>();

    /**
     * Non-null exactly from a successful connect in setServiceRunning(true) until the teardown in
     * setServiceRunning(false). It is also the connection handed to the paging data source.
     */
    @Nullable
    private AudioPlayerBridge.BoundBridge connection;

    /**
     * Fires when the player announces its playlist is ready, which opens the bridge connection if
     * none exists yet.
     */
    private final BroadcastReceiver playlistReadyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            CloudLogger.cLogT("", TAG.getClass(), true, () -> "localBroadcastReceiver");
            setServiceRunning(true);
        }
    };

    private final AudioPlayerBridge.BridgeListener connectionListener = new AudioPlayerBridge.BridgeListener() {
        @Override
        public void onMediaState(@Nullable final MediaSessionCompat.Token token, final int currentIndex, final int playlistSize, final boolean running) {
            CloudLogger.cLogT("", TAG.getClass(), true, () -> "onConnected: " + token + " " + currentIndex + " " + playlistSize);
            serviceRunning.setValue(true);
            setMediaTokenIfPossible(token, currentIndex, playlistSize);
            playing.setValue(running);
        }

        @Override
        public void onDisconnected() {
            CloudLogger.cLogT("", TAG.getClass(), true, () -> "onDisconnected");
            // Publishes false, which swaps the playlist to an empty LiveData, and then releases
            // the bridge and clears the token and play state.
            serviceRunning.setValue(false);
            setServiceRunning(false);
        }
    };

    private final AudioPlayerBridge.PlaylistListener playlistListener = new AudioPlayerBridge.PlaylistListener() {
        @Override
        public void onPlaylistChanged(final int currentIndex, final int playlistSize) {
            CloudLogger.cLogT("", TAG.getClass(), true, () -> "onPlaylistChanged: " + currentIndex + " " + playlistSize);
            // Reads the token from the live connection. This listener is removed in
            // setServiceRunning before the connection is nulled, so it only runs while the
            // connection exists.
            setMediaTokenIfPossible(connection.getMediaToken(), currentIndex, playlistSize);

            // A playlist reported with index or size -1 clears the token, and that is treated as
            // the service having stopped.
            if (mediaToken.getValue() == null) {
                serviceRunning.setValue(false);
                setServiceRunning(false);
            }
        }

        @Override
        public void onRunningChanged(final boolean running) {
            playing.setValue(running);
        }
    };

    public PlayerViewModel(final @NonNull Application application) {
        super(application);
        // The receiver is registered before the running check, so a ready broadcast sent after the
        // check still reaches this model.
        startObserving();
        setServiceRunning(AudioPlayerBridge.isServiceRunning(getApplication()));
        CloudLogger.cLogT("", TAG.getClass(), true, () -> "PlayerViewModel");
    }

    /**
     * Idempotent in both directions. A second true keeps the existing connection, and a second
     * false only clears the token and play state again.
     */
    private void setServiceRunning(final boolean running) {
        CloudLogger.cLogT("", TAG.getClass(), true, () -> "setServiceRunning: " + running);
        if (running) {
            if (connection == null) {
                connection = AudioPlayerBridge.connect(getApplication(), connectionListener);
                connection.addPlaylistListener(playlistListener);
            }
        } else {
            mediaToken.setValue(null);

            if (connection != null) {
                // The listener is removed before unbinding so no playlist callback can reach a
                // connection that is being released.
                connection.removePlaylistListener(playlistListener);
                connection.unbind();
                connection = null;
            }

            playing.setValue(false);
        }
    }

    private void startObserving() {
        CloudLogger.cLogT("", TAG.getClass(), true, () -> "startObserving");

        final IntentFilter filter = new IntentFilter();
        filter.addAction("ru.pelraro.cloud.music.v2.AudioPlayerHelper.GLOBAL_PLAYLIST_READY_ACTION");
        LocalBroadcastManager.getInstance(getApplication()).registerReceiver(playlistReadyReceiver, filter);
    }

    private void stopObserving() {
        CloudLogger.cLogT("", TAG.getClass(), true, () -> "stopObserving");
        LocalBroadcastManager.getInstance(getApplication()).unregisterReceiver(playlistReadyReceiver);
    }

    @Override
    protected void onCleared() {
        // The receiver is unregistered first so a late ready broadcast cannot reconnect during
        // teardown.
        stopObserving();
        setServiceRunning(false);
        super.onCleared();
        CloudLogger.cLogT("", TAG.getClass(), true, () -> "onCleared");
    }

    /**
     * A null running value counts as false. The empty MutableLiveData holds no value, so observers
     * receive nothing instead of an empty list.
     */
    private LiveData<PagedList<PlaylistItem>> buildPagedPlaylist(@Nullable final Boolean isServiceRunning) {
        CloudLogger.cLogT("", TAG.getClass(), true, () -> "getPlaylist: serviceRunning = " + isServiceRunning);
        if (isServiceRunning == null ? false : isServiceRunning) {
            final PlaylistDataSourceFactory factory = new PlaylistDataSourceFactory(connection);
            final PagedList.Config config = new PagedList.Config.Builder()
                    .setEnablePlaceholders(true).setPageSize(100).build();

            return new LivePagedListBuilder<>(factory, config).build();
        } else {
            return new MutableLiveData<>();
        }
    }

    /**
     * Ready means both index and size differ from -1. For example, (3, 10) with no token stores
     * the given value, while (-1, 10) with a token stored sets it back to null. A ready playlist
     * never replaces a token that is already set.
     */
    private void setMediaTokenIfPossible(@Nullable final MediaSessionCompat.Token value, final int currentIndex, final int playlistSize) {
        final boolean playlistReady = currentIndex != -1 && playlistSize != -1;
        final boolean tokenSet = mediaToken.getValue() != null;

        if (playlistReady) {
            if (!tokenSet) {
                mediaToken.setValue(value);
            }
        } else if (tokenSet) {
            mediaToken.setValue(null);
        }

        CloudLogger.cLogT("", TAG.getClass(), true, () -> "setMediaTokenIfPossible: playlistReady " + playlistReady + " tokenSet " + tokenSet);
    }

    LiveData<MediaSessionCompat.Token> getMediaToken() {
        return mediaToken;
    }

    LiveData<PagedList<PlaylistItem>> getPlaylist() {
        // Each call wraps serviceRunning in a new switchMap, so every caller gets its own
        // independently rebuilt paged list.
        return Transformations.switchMap(serviceRunning, this::buildPagedPlaylist);
    }

    LiveData<Boolean> getPlaying() {
        return playing;
    }
}
