/*
 * Runs an audio player as a media library service: an ExoPlayer and a MediaLibrarySession are
 * created in onCreate, and playlists are built on a background thread and then applied on the main
 * thread. A start intent with the build action queues a WorkerHandler message. That handler loads
 * the playlist and its media source, then posts the pair to ServiceHandler, which installs it,
 * restores the saved shuffle and repeat modes, and starts playback. Bound clients use LocalBinder
 * to ask for service state or playlist chunks, and the answers come back as LocalBroadcastManager
 * intents tagged with the caller's message id. The player listener saves repeat and shuffle to
 * preferences, keeps the playlist position in step with the player, runs an 800 ms position ticker
 * while playing, and schedules recovery after errors.
 */
package ru.pelraro.cloud.music.v2;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Pair;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.session.DefaultMediaNotificationProvider;
import androidx.media3.session.MediaLibraryService.MediaLibrarySession;
import androidx.media3.session.MediaSession;
import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionCommands;
import androidx.media3.session.SessionResult;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import app.placeholder3.PendingIntentFlags;

import ru.pelraro.cloud.music.v2.playlist.Playlist;
import ru.pelraro.cloud.music.v2.playlist.PlaylistArgs;
import ru.pelraro.cloud.music.v2.playlist.PlaylistFactory;
import ru.pelraro.cloud.music.v2.playlist.PlaylistHelper$Chunk$Request;
import ru.pelraro.cloud.music.v2.playlist.PlaylistItem;
import ru.pelraro.cloud.ui.views.MainActivity;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLogger;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

public final class AudioPlayerService extends InjectableService {

    private static final String TAG = AudioPlayerService.class.getSimpleName();

    /**
     * Custom command that onConnect adds to every controller's allowed commands; onCustomCommand
     * matches its action string to clear the queue and stop the service.
     */
    private static final SessionCommand STOP_COMMAND = new SessionCommand(
            "ru.pelraro.cloud.music.v2.AudioPlayerHelper.CUSTOM_MEDIA_STOP_ACTION", Bundle.EMPTY);

    /**
     * Background looper for WorkerHandler. It is started in the constructor and quit in onDestroy,
     * so playlist loading and chunk replies never block the main thread.
     */
    private final HandlerThread handlerThread;
    private final ServiceHandler serviceHandler;
    private final WorkerHandler workerHandler;

    /**
     * Written on the main thread (ServiceHandler case 1, resetPlaylist) and read on the worker
     * thread when answering chunk requests, hence volatile; null means no playlist is loaded.
     */
    private volatile Playlist playlist = null;
    /**
     * True between onStartCommand queuing a build and ServiceHandler applying its result; it is
     * reported to clients in the state reply.
     */
    private boolean buildingPlaylist = false;

    private MediaLibrarySession mediaSession;
    private ExoPlayer player;

    private SharedPreferences preferences;

    /**
     * The constructor builds WorkerHandler before this field can be filled, so onCreate hands the
     * provider to WorkerHandler afterwards through its setter.
     */
    @Inject UserAgentProvider userAgentProvider;

    public AudioPlayerService() {
        CloudLogger.cLogT("", TAG.getClass(), true, () -> "AudioPlayerService");
        // The WorkerHandler constructor reads handlerThread's looper, so the thread must be
        // started before that handler is created; the looper is not available before start.
        serviceHandler = new ServiceHandler(this);
        // Start up the thread running the service
        handlerThread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        workerHandler = new WorkerHandler(this);
    }

    /**
     * Returned only for the internal bind action. Each call just posts a message, so results
     * arrive later as broadcasts whose action embeds the caller's messageId.
     */
    static final class LocalBinder extends Binder {
        private final Handler serviceHandler;
        private final Handler workerHandler;

        private LocalBinder(Handler serviceHandler, Handler workerHandler) {
            this.serviceHandler = serviceHandler;
            this.workerHandler = workerHandler;
        }

        /**
         * Posts what=2 to the main-thread handler with messageId in arg1; the reply is a
         * media-state broadcast for that id.
         */
        void requestServiceState(int messageId) {
            serviceHandler.obtainMessage(2, messageId, 0)
                    .sendToTarget();
        }

        /**
         * The request object from PlaylistFactory travels in obj and is answered on the background
         * thread by WorkerHandler case 2, with messageId carried in arg1.
         */
        void requestPlaylistChunk(int messageId, int playlistId, int start, int count) {
            workerHandler.obtainMessage(
                    2,
                    messageId,
                    0,
                    PlaylistFactory.createRequest(playlistId, start, count)).sendToTarget();
        }
    }

    /**
     * Runs on the main looper, the same thread as the player callbacks. The weak reference lets
     * queued messages outlive the service without keeping it alive; once the reference is cleared,
     * messages are dropped with a log.
     */
    private static final class ServiceHandler extends Handler {
        private final WeakReference<AudioPlayerService> serviceRef;

        private ServiceHandler(AudioPlayerService service) {
            super(Looper.getMainLooper());
            this.serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            final AudioPlayerService service = serviceRef.get();
            if (service == null) {
                CloudLogger.cLogT("", TAG.getClass(), true, () -> "Service is null");
                return;
            }
            CloudLogger.cLogT("", TAG.getClass(), true, () -> "handleMessage " + msg.what + " param " + msg.obj);
            final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(service);
            final ExoPlayer player;
            final MediaLibrarySession ms;
            final Playlist playlist;
            switch (msg.what) {
                // set the freshly built playlist and its media source
                case 1:
                    // Only WorkerHandler case 1 sends what=1, always as a Pair of playlist and
                    // media source; the code below handles either of them being null.
                    Pair<Playlist, MediaSource> data = (Pair<Playlist, MediaSource>) msg.obj;
                    final Playlist newPlaylist = data.first;
                    MediaSource mediaSource = data.second;
                    final int position = newPlaylist != null ? newPlaylist.getPosition() : 0;
                    CloudLoggerForJ.cLogT(TAG, () -> "Msg set new playlist: " + newPlaylist + ", position: " + position);
                    // The playlist is published before the player null check, so chunk requests
                    // can see it even when no player exists.
                    service.playlist = newPlaylist;
                    if (service.player == null) {
                        CloudLoggerForJ.cLogT(TAG, () -> "Warning player is null");
                        return;
                    }
                    if (newPlaylist != null && mediaSource != null) {
                        // Keeps the current position instead of resetting it, then seeks to the
                        // playlist's saved position as a window index. C.TIME_UNSET means the
                        // item's default start; for example, position 3 starts the fourth item
                        // from its beginning. Repeat mode and play-when-ready are applied after
                        // prepare, so playback begins once the source is ready.
                        service.player.setMediaSource(mediaSource, false);
                        boolean mode = loadShuffleMode(service.preferences);
                        service.player.setShuffleModeEnabled(mode);
                        service.player.seekTo(position, C.TIME_UNSET);
                        service.player.prepare();
                        service.player.setRepeatMode(loadRepeatMode(service.preferences));
                        service.player.setPlayWhenReady(true);
                    } else {
                        // Stops the player when either the playlist or the media source failed to
                        // load.
                        service.player.stop();
                    }
                    // Sends the identity hash and size, or -1 and -1 when there is no playlist.
                    // The next line clears buildingPlaylist because the build has finished.
                    service.notifyPlaylistIndex(newPlaylist != null ? newPlaylist.getIdentityHash() : -1, newPlaylist != null ? newPlaylist.getSize() : -1);
                    service.notifyPlayingState(false);
                    break;
                // report the service state to the bridge
                case 2:
                    // The reply action combines the bridge constant with the requester's messageId
                    // from arg1, so the caller can match the reply to its request.
                    final String mediaState = AudioPlayerBridge.buildAction("ru.pelraro.cloud.music.v2.AudioPlayerBridge.INTERNAL_LISTENER_ACTION", msg.arg1);
                    CloudLoggerForJ.cLogT(TAG, () -> "Msg get service state: " + msg.arg1);
                    // Converts the media3 session's platform token into a compat token for bridge
                    // clients, which can use it to connect a controller.
                    final MediaSessionCompat.Token token = MediaSessionCompat.Token.fromToken(service.mediaSession.getPlatformToken());
                    final Playlist currentPlaylist = service.playlist;
                    localBroadcastManager.sendBroadcast(AudioPlayerBridge.mediaStateIntent(
                            mediaState,
                            token,
                            currentPlaylist == null ? -1 : currentPlaylist.getIdentityHash(),
                            currentPlaylist == null ? -1 : currentPlaylist.getSize(),
                            service.buildingPlaylist));
                    break;
                // player error: skip to the next item if there is one
                case 4:
                    // Reached one second after onPlayerError. If the error has been cleared by
                    // then, this only logs.
                    player = service.player;
                    if (player == null) {
                        CloudLogger.cLogT("", TAG.getClass(), true, () -> "Warning player is null");
                        return;
                    }
                    final PlaybackException exception = player.getPlayerError();
                    if (exception != null) {
                        playlist = service.playlist;
                        final PlaylistItem currentItem = playlist != null ? playlist.getItem(playlist.getPosition()) : null;
                        if (currentItem != null) {
                            currentItem.getValue(PlaylistItem.Key.NAME);
                        }
                        CloudLogger.cLogT("", TAG.getClass(), true, () -> "Playback error: " + exception.getMessage());
                        ms = service.mediaSession;
                        if (ms == null) {
                            CloudLogger.cLogT("", TAG.getClass(), true, () -> "Warning media session is null");
                            return;
                        }
                        final Timeline timeline = player.getCurrentTimeline();
                        // The next index is computed with REPEAT_MODE_OFF whatever the user's
                        // setting is. In repeat-one mode the next index would be the failing item
                        // itself, and at the end of the list nothing wraps. Example: with 5 items
                        // and item 2 failing, the player seeks to 3 and prepares again; if item 4
                        // fails, the result is -1 and nothing is done.
                        if (!timeline.isEmpty() && !player.isPlayingAd()) {
                            final int nextIndex = timeline.getNextWindowIndex(
                                    player.getCurrentMediaItemIndex(),
                                    Player.REPEAT_MODE_OFF,
                                    player.getShuffleModeEnabled());
                            if (nextIndex != -1) {
                                player.seekTo(nextIndex, C.TIME_UNSET);
                                player.prepare();
                            }
                        }
                    } else {
                        CloudLogger.cLogT("", TAG.getClass(), true, () -> "Playback exception is NULL!!!");
                    }
                    break;
                // periodic playback position update
                case 3:
                    CloudLoggerForJ.cLogT(TAG, () -> "Msg playback position timer");
                    player = service.player;
                    if (player == null) {
                        CloudLoggerForJ.cLogT(TAG, () -> "Warning player is null");
                        return;
                    }
                    ms = service.mediaSession;
                    if (ms == null) {
                        CloudLoggerForJ.cLogT(TAG, () -> "Warning media session is null");
                        return;
                    }
                    final Bundle additionalData = new Bundle();
                    additionalData.putLong("extra_current_position", player.getCurrentPosition());
                    additionalData.putLong("extra_buffered_position", player.getBufferedPosition());
                    final int currentWindowIndex = player.getCurrentMediaItemIndex();
                    additionalData.putInt("extra_current_window", currentWindowIndex);
                    // Sends the position, buffered position and current item index to all
                    // connected controllers as a custom "playback_position_event".
                    ms.broadcastCustomCommand(
                            new SessionCommand("playback_position_event", Bundle.EMPTY),
                            additionalData);
                    sendEmptyMessageDelayed(3, 800L);
                    break;
            }
        }
    }

    @Override
    public void onCreate() {
        // super.onCreate() runs first; the injected userAgentProvider is only passed on after it.
        super.onCreate();
        CloudLogger.cLogT("", TAG.getClass(), true, () -> "onCreate");
        workerHandler.setUserAgentProvider(userAgentProvider);
        // The private "Player" preferences hold the repeat and shuffle codes written by the
        // listener and read back by loadRepeatMode and loadShuffleMode.
        preferences = getSharedPreferences("Player", MODE_PRIVATE);

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(1)
                .setContentType(0)
                .build();

        player = new ExoPlayer.Builder(this).build();
        // Passing true lets ExoPlayer request and release audio focus by itself.
        player.setAudioAttributes(audioAttributes, true);
        player.addListener(playerListener);

        final DefaultMediaNotificationProvider notificationProvider =
                new DefaultMediaNotificationProvider.Builder(this)
                        .setChannelId("PLAYBACK_CHANNEL_ID")
                        .setNotificationId(284)
                        .build();
        notificationProvider.setSmallIcon(2131232367);
        setMediaNotificationProvider(notificationProvider);

        // Tapping the session's activity opens MainActivity with the show-player action.
        // FLAG_ACTIVITY_NEW_TASK is set because a service, not an activity, launches it.
        final Intent openIntent = new Intent("ru.pelraro.cloud.ACTION_SHOW_PLAYER");
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        openIntent.setComponent(new ComponentName(this, MainActivity.class));
        final PendingIntent sessionActivityPendingIntent =
                PendingIntent.getActivity(
                        this,
                        -1,
                        openIntent,
                        PendingIntent.FLAG_IMMUTABLE,
                        PendingIntentFlags.activityOptions());

        // The session wraps the same player and routes controller requests through
        // sessionCallback; addSession registers it with the service so the notification provider
        // set above can show it.
        mediaSession = new MediaLibrarySession
                .Builder(this, player, sessionCallback)
                .setSessionActivity(sessionActivityPendingIntent)
                .build();

        addSession(mediaSession);
    }

    @Override
    public IBinder onBind(Intent intent) {
        CloudLogger.cLogT("", TAG.getClass(), true, () -> "onBind: " + intent);
        // Intents with the internal bind action get a new LocalBinder; all other binds, such as
        // media controllers, go to the library service's own binding.
        return "ru.pelraro.cloud.music.v2.AudioPlayerBridge.INTERNAL_BIND".equals(intent.getAction())
                ? new LocalBinder(serviceHandler, workerHandler)
                : super.onBind(intent);
    }

    /**
     * The player is built in onCreate on the main thread, so these callbacks share a thread with
     * ServiceHandler and need no locking.
     */
    private final Player.Listener playerListener = new Player.Listener() {

        @Override
        public void onMediaItemTransition(MediaItem item, int reason) {
            // Neighbour indices are computed only for the log; the one lasting effect of this
            // callback is updatePlaylistIndex.
            if (player == null) {
                updatePlaylistIndex();
                return;
            }
            final Timeline timeline = player.getCurrentTimeline();
            final int currentIndex = player.getCurrentMediaItemIndex();
            final boolean shuffleEnabled = player.getShuffleModeEnabled();
            final int repeatModeVal = player.getRepeatMode();
            int nextIndex = -1;
            int prevIndex = -1;
            int windowCount = 0;
            if (!timeline.isEmpty()) {
                windowCount = timeline.getWindowCount();
                nextIndex = timeline.getNextWindowIndex(currentIndex, repeatModeVal, shuffleEnabled);
                prevIndex = timeline.getPreviousWindowIndex(currentIndex, repeatModeVal, shuffleEnabled);
            }
            final int finalNextIndex = nextIndex;
            final int finalPrevIndex = prevIndex;
            final int finalWindowCount = windowCount;
            CloudLoggerForJ.cLogT(TAG, () -> "onMediaItemTransition: reason=" + reason
                    + ", currentIndex=" + currentIndex
                    + ", nextIndex=" + (finalNextIndex == -1 ? "UNSET" : finalNextIndex)
                    + ", prevIndex=" + (finalPrevIndex == -1 ? "UNSET" : finalPrevIndex)
                    + ", windowCount=" + finalWindowCount
                    + ", shuffle=" + shuffleEnabled
                    + ", repeatMode=" + repeatModeVal
                    + ", item=" + (item != null ? item.mediaMetadata.title : "null"));
            updatePlaylistIndex();
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            // A new timeline, for example after setMediaSource, can move the current index, so the
            // playlist position is synced again here.
            updatePlaylistIndex();
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            if (player == null) return;
            int repeatModePreferences;
            // Stores the codes 0 for off, 1 for one and 2 for all; loadRepeatMode applies the
            // reverse mapping, so the setting survives a new playlist. Unknown modes are stored as
            // 0.
            switch (repeatMode) {
                case Player.REPEAT_MODE_ALL:
                    repeatModePreferences = 2;
                    break;
                case Player.REPEAT_MODE_ONE:
                    repeatModePreferences = 1;
                    break;
                case Player.REPEAT_MODE_OFF:
                default:
                    repeatModePreferences = 0;
                    break;
            }
            preferences.edit().putInt("repeatMode", repeatModePreferences).apply();
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            if (player == null) return;
            // Stored as 1 or 0; loadShuffleMode treats any nonzero value as enabled.
            preferences.edit().putInt("shuffleMode", shuffleModeEnabled ? 1 : 0).apply();
            CloudLoggerForJ.cLogT(TAG, () -> "onShuffleModeEnabledChanged: " + shuffleModeEnabled + ", saved to prefs");
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            final ExoPlayer player = AudioPlayerService.this.player;
            if (player == null) {
                CloudLogger.cLogT("", TAG.getClass(), true, () -> "Player is null, skip");
                return;
            }
            if (Player.STATE_ENDED == playbackState) {
                final ExoPlayer p = AudioPlayerService.this.player;
                if (p != null) {
                    final Timeline timeline = p.getCurrentTimeline();
                    final int ci = p.getCurrentMediaItemIndex();
                    final boolean shuffle = p.getShuffleModeEnabled();
                    final int repeat = p.getRepeatMode();
                    final int nextIdx;
                    final boolean nextAvail;
                    int windowCount;
                    if (!timeline.isEmpty()) {
                        windowCount = timeline.getWindowCount();
                        nextIdx = timeline.getNextWindowIndex(ci, repeat, shuffle);
                        nextAvail = nextIdx != -1;
                    } else {
                        windowCount = 0;
                        nextIdx = -1;
                        nextAvail = false;
                    }
                    final int finalWindowCount = windowCount;
                    final int finalNextIdx = nextIdx;
                    final boolean finalNextAvail = nextAvail;
                    CloudLoggerForJ.cLogT(TAG, () -> "STATE_ENDED: currentIndex=" + ci
                            + ", nextIndex=" + (finalNextIdx == -1 ? "UNSET" : finalNextIdx)
                            + ", windowCount=" + finalWindowCount
                            + ", shuffle=" + shuffle
                            + ", repeatMode=" + repeat
                            + ", hasNext=" + finalNextAvail);
                    // At the end of the last item with repeat off, play-when-ready is cleared so
                    // the player stays paused, and seeking back into the list does not resume
                    // playback by itself.
                    if (!finalNextAvail && repeat == Player.REPEAT_MODE_OFF) {
                        p.setPlayWhenReady(false);
                    }
                }
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (isPlaying) {
                // Starts the position ticker (what=3) when playback begins, and the else branch
                // removes pending ticks so the loop stops.
                serviceHandler.obtainMessage(3).sendToTarget();
            } else {
                serviceHandler.removeMessages(3);
            }
            final MediaLibrarySession ms = mediaSession;
            if (ms != null) {
                // The second argument tells the service whether it must run in the foreground, so
                // that is required only while audio is playing.
                onUpdateNotification(ms, isPlaying);
            }
        }

        @Override
        public void onPlayerError(PlaybackException exception) {
            CloudLogger.cLogT("", TAG.getClass(), true, () -> "onPlayerError: " + exception.getMessage());
            // Recovery is deferred one second through what=4 instead of skipping right away; the
            // handler checks whether the error is still present.
            serviceHandler.sendEmptyMessageDelayed(4, 1000L);
        }

        // Copies the player's current item index into the playlist, which ServiceHandler reads
        // when it restarts or recovers playback. It is skipped on an empty timeline, where the
        // index means nothing.
        private void updatePlaylistIndex() {
            if (player == null) return;
            final Playlist playlist = AudioPlayerService.this.playlist;
            if (playlist != null && !player.getCurrentTimeline().isEmpty())
                playlist.setPosition(player.getCurrentMediaItemIndex());
        }
    };

    private final MediaLibrarySession.Callback sessionCallback = new MediaLibrarySession.Callback() {
        @Override
        public ListenableFuture<SessionResult> onCustomCommand(MediaSession session, MediaSession.ControllerInfo controller, SessionCommand command, Bundle args) {
            // A stop request clears the queue, then shutdown resets the playlist and stops the
            // service. Any other custom action is answered with not-supported.
            if ("ru.pelraro.cloud.music.v2.AudioPlayerHelper.CUSTOM_MEDIA_STOP_ACTION".equals(command.customAction)) {
                CloudLogger.cLogT("", TAG.getClass(), true, () -> "onCustomCommand: stop");
                if (player != null) player.clearMediaItems();
                shutdown();
                return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_SUCCESS));
            }
            return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED));
        }

        @Override
        public MediaSession.ConnectionResult onConnect(MediaSession session, MediaSession.ControllerInfo controller) {
            MediaSession.ConnectionResult connectionResult =
                    MediaLibrarySession.Callback.super.onConnect(session, controller);
            // Keeps the default session and player commands and only adds STOP_COMMAND, so
            // controllers are allowed to send it.
            SessionCommands.Builder updatedAvailableCommands = connectionResult.availableSessionCommands.buildUpon().add(STOP_COMMAND);
            return new MediaSession.ConnectionResult.AcceptedResultBuilder(session)
                    .setAvailableSessionCommands(updatedAvailableCommands.build())
                    .setAvailablePlayerCommands(connectionResult.availablePlayerCommands)
                    .build();
        }

        @Override
        public int onPlayerCommandRequest(MediaSession session, MediaSession.ControllerInfo controller, int playerCommand) {
            // Next and previous are rejected when the timeline holds 0 or 1 items; for example, a
            // single-track playlist (windowCount 1) returns not-supported. Every other command,
            // and any command when there is no player, is accepted.
            if (playerCommand == Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM || playerCommand == Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM) {
                ExoPlayer p = player;
                if (p == null) return SessionResult.RESULT_SUCCESS;
                int windowCount = p.getCurrentTimeline().getWindowCount();
                if (windowCount <= 1) {
                    CloudLoggerForJ.cLogT(TAG, () -> "onPlayerCommandRequest: next/prev blocked, windowCount=" + windowCount);
                    return SessionResult.RESULT_ERROR_NOT_SUPPORTED;
                }
            }
            return SessionResult.RESULT_SUCCESS;
        }
    };

    @Override
    public MediaLibrarySession onGetSession(MediaSession.ControllerInfo controller) {
        // Every controller gets the same session; it is null after onDestroy.
        return mediaSession;
    }

    @Override
    public void onDestroy() {
        CloudLogger.cLogT("", TAG.getClass(), true, () -> "onDestroy");
        // Quitting the worker thread first drops any queued builds and chunk requests. The session
        // is then released before the player, and the listener is removed so that release raises
        // no callbacks. Fields are nulled so that later callbacks take their null-check exits.
        handlerThread.quit();
        if (mediaSession != null) {
            mediaSession.release();
            mediaSession = null;
        }
        if (player != null) {
            player.removeListener(playerListener);
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CloudLogger.cLogT("", TAG.getClass(), true, () -> "onStartCommand: " + intent);
        super.onStartCommand(intent, flags, startId);
        // Only the build action starts a build and marks buildingPlaylist true. The playlist-ready
        // broadcast below is sent on every start command; START_NOT_STICKY keeps the system from
        // restarting the service with a null intent after it is killed.
        if (intent != null
                && "ru.pelraro.cloud.music.v2.AudioPlayerService.BUILD_PLAYLIST_ACTION".equals(intent.getAction())) {
            notifyPlayingState(true);
            sendBuildPlaylistMessage(intent.getExtras());
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(AudioPlayerBridge.globalPlaylistReadyIntent());
        return START_NOT_STICKY;
    }

    private void resetPlaylist() {
        CloudLogger.cLogT("", TAG.getClass(), true, () -> "resetPlaylist");
        this.playlist = null;
        // Uses the same -1 and -1 markers that ServiceHandler sends for a missing playlist.
        notifyPlaylistIndex(-1, -1);
    }

    private void notifyPlaylistIndex(int playlistId, int position) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(AudioPlayerBridge.playlistEventIntent(playlistId, position));
    }

    private void notifyPlayingState(boolean isPlaying) {
        // The flag is stored in buildingPlaylist and then broadcast, so the state reply and this
        // event agree.
        this.buildingPlaylist = isPlaying;
        LocalBroadcastManager.getInstance(this).sendBroadcast(AudioPlayerBridge.playingStateIntent(this.buildingPlaylist));
    }

    private void sendBuildPlaylistMessage(Bundle intentExtras) {
        final Message message = workerHandler.obtainMessage(1);
        // The start intent's extras become the message data; WorkerHandler reads the PlaylistArgs
        // parcelable from them, which is null if the extras lack it.
        message.setData(intentExtras);
        message.sendToTarget();
    }

    /**
     * Runs on handlerThread and never touches the player. Its results reach the player only
     * through messages to serviceHandler.
     */
    private static final class WorkerHandler extends Handler {
        private final WeakReference<AudioPlayerService> serviceRef;
        /**
         * Null until onCreate calls the setter; it is passed into every PlaylistFactory load.
         */
        private UserAgentProvider userAgentProvider;

        public void setUserAgentProvider(UserAgentProvider userAgentProvider) {
            this.userAgentProvider = userAgentProvider;
        }

        private WorkerHandler(AudioPlayerService service) {
            super(service.handlerThread.getLooper());
            this.serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            final AudioPlayerService service = serviceRef.get();
            if (service == null) {
                CloudLogger.cLogT("", TAG.getClass(), true, () -> "Service is null");
                return;
            }
            CloudLogger.cLogT("", TAG.getClass(), true, () -> "handleMessage " + msg.what + " param " + msg.obj);
            final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(service);
            switch (msg.what) {
                // build a new playlist and hand it over to the main thread
                case 1:
                    final Bundle data = msg.getData();
                    final PlaylistArgs args = data.getParcelable("ru.pelraro.cloud.music.v2.AudioPlayerService.EXTRA_PLAYLIST_ARGS");
                    CloudLoggerForJ.cLogT(TAG, () -> "Msg build new playlist: " + args);
                    // The blocking load and the media source creation both happen on this thread;
                    // the pair is then posted to the main thread as what=1.
                    final Playlist playlist = PlaylistFactory.loadPlaylist(service.getApplicationContext(), args, userAgentProvider);
                    final MediaSource mediaSource = PlaylistFactory.createMediaSource(service, playlist, userAgentProvider);
                    service.serviceHandler.obtainMessage(1, Pair.create(playlist, mediaSource)).sendToTarget();
                    break;
                // answer a playlist chunk request
                case 2:
                    final String playlistChunk = AudioPlayerBridge.buildAction("ru.pelraro.cloud.music.v2.AudioPlayerBridge.LOCAL_CALLBACK_ACTION", msg.arg1);
                    final PlaylistHelper$Chunk$Request what = (PlaylistHelper$Chunk$Request) msg.obj;
                    CloudLoggerForJ.cLogT(TAG, () -> "Msg get playlist chunk: " + msg.arg1 + " " + what);
                    // The playlist is read once into a local, so the validation, the chunk and the
                    // reported size all come from the same playlist even if the main thread swaps
                    // it meanwhile.
                    final Playlist currentPlaylist = service.playlist;
                    final Throwable error = PlaylistFactory.validateRequest(currentPlaylist, what);
                    // validateRequest returns null when the request can be served.
                    // sendBroadcastSync runs the receivers on this worker thread before returning.
                    localBroadcastManager.sendBroadcastSync(error != null
                            ? AudioPlayerBridge.errorCallbackIntent(playlistChunk, 7, error)
                            : AudioPlayerBridge.successCallbackIntent(playlistChunk, 7,
                            PlaylistFactory.createResponse(
                                    what,
                                    PlaylistFactory.getItemsChunk(currentPlaylist, what),
                                    currentPlaylist.getSize())));
                    break;
                default:
                    CloudLogger.cLogT("", TAG.getClass(), true, () -> "Message what " + msg.what + " not found");
            }
        }
    }

    /**
     * The reverse of onRepeatModeChanged: 2 gives all, 1 gives one, and a missing key or unknown
     * code gives off.
     */
    private static int loadRepeatMode(SharedPreferences preferences) {
        final int repeatMode = preferences.getInt("repeatMode", 0);
        switch (repeatMode) {
            case 2:
                return Player.REPEAT_MODE_ALL;
            case 1:
                return Player.REPEAT_MODE_ONE;
            case 0:
            default:
                return Player.REPEAT_MODE_OFF;
        }
    }

    private static boolean loadShuffleMode(SharedPreferences preferences) {
        // A missing key gives 0, so shuffle is off by default.
        return preferences.getInt("shuffleMode", 0) != 0;
    }

    private void shutdown() {
        CloudLogger.cLogT("", TAG.getClass(), true, () -> "stopService");
        // The playlist is reset first, so clients receive the -1 and -1 event before the service
        // stops.
        resetPlaylist();
        stopSelf();
    }
}
