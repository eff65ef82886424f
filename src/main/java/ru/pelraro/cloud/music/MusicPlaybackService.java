/*
 * Runs audio playback as an Android service that can be both started and bound. Commands arrive as
 * start intents, as broadcasts through commandReceiver, or as direct calls. Each command becomes
 * one or more PlaybackTask objects passed to submitTasks, which runs them on taskExecutor and uses
 * a generation counter to drop or keep queued work. The tasks and the handler thread share
 * volatile state: playlist, position, playing, started and the repeat and shuffle modes. A chunked
 * playlist keeps one media source open and maps player time onto items through their "start_time"
 * values.
 */
package ru.pelraro.cloud.music;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.AnalyticsTracker;
import ru.pelraro.cloud.models.paths.UriResolver;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeProvider;
import ru.pelraro.cloud.music.player.MediaPlayerWrapper;
import ru.pelraro.cloud.music.playlist.Playlist;
import ru.pelraro.cloud.music.v2.playlist.PlaylistItem;
import ru.pelraro.cloud.music.tasks.AutoTask;
import ru.pelraro.cloud.music.tasks.ForegroundTask;
import ru.pelraro.cloud.music.tasks.IdGenerator;
import ru.pelraro.cloud.music.tasks.PlaybackTask;
import ru.pelraro.cloud.music.tasks.ServiceTask;
import ru.pelraro.cloud.music.tasks.TaskExecutor;
import ru.pelraro.cloud.service.ListLoader;
import ru.pelraro.cloud.service.resolve.PathResolver;
import ru.pelraro.cloud.utils.CloudUtils;
import ru.pelraro.cloud.utils.ImageUtils;
import ru.pelraro.cloud.utils.IoUtils;

public class MusicPlaybackService extends Service {
    /**
     * Set in onCreate and cleared as the last step of onDestroy; it is volatile so isRunning gives
     * a current answer on any thread.
     */
    private static volatile boolean sRunning;
    /**
     * Static, so it outlives a single service instance. It holds indices played in shuffle mode.
     * getNextIndex appends to it and keeps it at 100 entries, previousTrack pops from its end, and
     * selectTrack empties it.
     */
    final static LinkedList<Integer> shuffleHistory = new LinkedList<>();
    /**
     * Source of the shuffle pick in getNextIndex and of the start index when selectTrack gets a
     * negative track.
     */
    final static RandomSource random = new RandomSource();

    private final IBinder binder = new ServiceBinder(this);

    /**
     * Runs on the "MusicPlayerHandler" background thread started in onCreate; the player wrapper
     * is given this same handler, and audio focus changes are posted to it.
     */
    ServiceHandler handler;
    /**
     * Carries the 60-second delayed message armed by onCreate, onStartCommand, onUnbind and
     * goToIdleState, and the delayed stopForeground from goToIdleState; binding clears all of
     * them.
     */
    private PlaybackHandler playbackHandler;

    private SharedPreferences prefs;

    private NotificationHelper notificationHelper;
    /**
     * When false, goToIdleState does not re-post the notification. Stop and kill commands clear
     * it, and startBackground sets it.
     */
    public boolean showNotification = true;

    /**
     * Created partial and not reference counted, so the single release in onDestroy ends it
     * however many times it was acquired.
     */
    public PowerManager.WakeLock wakeLock;

    MediaPlayerWrapper player;
    private AudioManager audioManager;
    private RemoteControlHandle remoteControl;
    private ComponentName mediaButtonReceiver;
    boolean bound = false;

    /**
     * playing can be true before audio starts, because setPlaylist sets it; started becomes true
     * only after mediaPlayer.start in startPlayback.
     */
    volatile boolean playing = false;
    volatile boolean started = false;
    /**
     * While true, onUnbind neither stops the service nor re-arms the delayed message; pause, stop
     * and killAll clear it.
     */
    boolean interrupted = false;

    /**
     * Folder part of every track path; resolvePath joins it with the item's "uri".
     */
    volatile String basePath;

    /**
     * Index whose source queueNext last handed to player.setNextDataSource, or -1 when
     * getNextIndex found no next track.
     */
    volatile int queuedIndex = -1;

    /**
     * In getNextIndex, 0 ends playback after the last item and 2 wraps to the start; the value is
     * restored from and saved to the "repeatMode" preference.
     */
    volatile int repeatMode = 0;

    /**
     * All playback tasks run here. submitTasks uses its generation counter and queue, and
     * getPosition/getDuration read its active count.
     */
    private TaskExecutor taskExecutor = new TaskExecutor(TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    private boolean lockScreenControls;

    /**
     * setPlaylist replaces this whole object; readers such as getPosition copy the reference into
     * a local first, so one call works on one list.
     */
    volatile Playlist playlist = new Playlist();
    /**
     * Base returned by ListLoader; resolvePath passes it to PathResolver for tracks with no cached
     * copy.
     */
    private volatile String currentSource;

    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(final int focusChange) {
            // Moves the focus change onto the handler thread as message 5, with the change code in
            // arg1.
            handler.obtainMessage(5, focusChange, 0).sendToTarget();
        }
    };

    private final BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Broadcast commands take the same path as start intents.
            handleIntent(intent);
        }
    };

    @Override
    public IBinder onBind(final Intent intent) {
        // Clears pending playbackHandler messages, including the delayed stopForeground posted by
        // goToIdleState, while a client is bound.
        playbackHandler.removeCallbacksAndMessages(null);
        bound = true;
        return binder;
    }

    @Override
    public synchronized boolean onUnbind(final Intent intent) {
        bound = false;
        savePreferences();
        if (!playing && !interrupted) {
            if (playlist.size() <= 0 && !handler.hasMessages(1)) {
                // stopSelf(startId) has no effect if a newer start command has arrived since
                // startId was recorded.
                stopSelf(startId);
                return true;
            }
            final Message msg = playbackHandler.obtainMessage();
            playbackHandler.sendMessageDelayed(msg, 60000L);
        }
        return true;
    }

    @Override
    public void onRebind(final Intent intent) {
        // Same clearing as onBind, for clients that bind again after unbinding.
        playbackHandler.removeCallbacksAndMessages(null);
        bound = true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sRunning = true;
        prefs = getSharedPreferences("Player", 0);
        notificationHelper = new NotificationHelper(this);

        // Initialize the handler
        final HandlerThread thread = new HandlerThread("MusicPlayerHandler", Process.THREAD_PRIORITY_BACKGROUND);
        // The thread must be started before getLooper so the looper is ready for ServiceHandler.
        thread.start();
        handler = new ServiceHandler(this, thread.getLooper());
        playbackHandler = new PlaybackHandler(this);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        // Initialize the media button event receiver
        mediaButtonReceiver = new ComponentName(getPackageName(), MediaButtonIntentReceiver.class.getName());
        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);

        // Initialize the remote control if on lock screen is allowed
        lockScreenControls = prefs.getBoolean("use_lock_screen_controls", true);
        updateRemoteControl();

        // Initialize the wrapper
        player = new MediaPlayerWrapper(this);
        // Player events are handled on the background handler thread, not the main thread.
        player.handler = handler;

        // Initialize the intent filter and each action
        final IntentFilter filter = new IntentFilter();
        filter.addAction("cloud.music.musicServiceCommand");
        filter.addAction("cloud.music.togglePause");
        filter.addAction("cloud.music.pause");
        filter.addAction("cloud.music.stop");
        filter.addAction("cloud.music.next");
        filter.addAction("cloud.music.previous");
        filter.addAction("cloud.music.repeat");
        filter.addAction("cloud.music.shuffle");
        filter.addAction("cloud.music.killForeground");
        filter.addAction("cloud.music.startBackground");
        filter.addAction("cloud.music.updateLockScreen");
        filter.addAction("cloud.music.killAll");

        // Attach the broadcast listener
        registerReceiver(commandReceiver, filter);

        final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        // Not reference counted, so one release call always frees the lock.
        wakeLock.setReferenceCounted(false);

        repeatMode = prefs.getInt("repeatMode", 0);
        shuffleMode = prefs.getInt("shuffleMode", 0);

        // position is still -1 here, so this broadcast reports no track to analytics.
        notifyChange("cloud.music.metaChanged");

        final Message msg = playbackHandler.obtainMessage();
        playbackHandler.sendMessageDelayed(msg, 60000L);
    }

    @Override
    public void onTaskRemoved(final Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        AnalyticsTracker.getInstance().onPlayerClosed();
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AnalyticsTracker.getInstance().onPlayerClosed();

        final Intent audioEffectsIntent = new Intent(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
        // The session id is read from mediaPlayer, so this broadcast must go out before the player
        // is released below.
        audioEffectsIntent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, player.mediaPlayer.getAudioSessionId());
        audioEffectsIntent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
        sendBroadcast(audioEffectsIntent);
        AnalyticsTracker.getInstance().onPlayerClosed();
        player.stop();
        // The player is stopped and released before the reference is dropped, so later code must
        // not reach player after onDestroy.
        player.mediaPlayer.release();
        player.releaseNext();
        player = null;
        audioManager.abandonAudioFocus(focusListener);
        audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
        RemoteControlRegistry.unregister(audioManager, remoteControl);
        playbackHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        // Handler messages are removed first, then quitting the looper ends the background thread.
        handler.getLooper().quit();
        unregisterReceiver(commandReceiver);
        wakeLock.release();
        sRunning = false;
    }

    public static boolean isRunning() {
        return sRunning;
    }

    /**
     * Latest start id, kept so onUnbind can stop only for the most recent start.
     */
    int startId = -1;

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // START_STICKY lets the system recreate the service with a null intent, which handleIntent
        // ignores.
        this.startId = startId;
        playbackHandler.removeCallbacksAndMessages(null);
        handleIntent(intent);
        // Cleared again after the command so exactly one fresh 60-second message is armed when
        // this returns.
        playbackHandler.removeCallbacksAndMessages(null);
        final Message msg = playbackHandler.obtainMessage();
        playbackHandler.sendMessageDelayed(msg, 60000L);
        return START_STICKY;
    }

    /**
     * Builds the custom notification: line one is the current item's "uri" or null, and line two
     * is position / duration. Nothing is posted when there is no current item and both times are
     * -1. It is posted under id -7, which goToIdleState re-posts and killAll cancels.
     */
    public final void updateNotification() {
        final String path;
        if (this.position == -1 || this.position >= playlist.size()) {
            path = null;
        } else {
            path = playlist.get(this.position).get("uri");
        }
        final NotificationHelper helper = notificationHelper;
        // Either value may be -1 when the player is not initialized, or when this runs on the main
        // thread while a task is active.
        final long currentPosition = getPosition();
        final long duration = getDuration();
        if (path != null || currentPosition != -1 || duration != -1) {
            final boolean isPlaying = helper.service.playing;
            helper.remoteViews = new RemoteViews(helper.service.getPackageName(), R.layout.notification_player);
            helper.remoteViews.setTextViewText(R.id.notification_base_line_one, path);
            helper.remoteViews.setTextViewText(R.id.notification_base_line_two,
                    MusicUtils.formatTime(currentPosition) + " / " + MusicUtils.formatTime(duration));
            // The progress is scaled to a range of 0..1000; for example 30000 ms of 120000 ms
            // gives 250. A duration of 0 shows no progress.
            helper.remoteViews.setProgressBar(R.id.play_progress, 1000,
                    duration != 0 ? (int) (currentPosition * 1000 / duration) : 0, false);
            final Bitmap icon = ImageUtils.getBitmap(helper.service, R.drawable.ic_type_files_list_audio);
            helper.remoteViews.setBitmap(R.id.notification_big_icon, "setImageBitmap", icon);
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(helper.service);
            builder.setSmallIcon(R.drawable.ic_stat_notify_player)
                    .setContentIntent(PendingIntent.getActivity(helper.service, 0,
                            new Intent("cloud.music.AUDIO_PLAYER").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 0))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCustomContentView(helper.remoteViews)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setOngoing(true);
            // Only a paused notification gets a delete intent, so dismissing it sends the killAll
            // broadcast.
            if (!isPlaying) {
                builder.setDeleteIntent(PendingIntent.getBroadcast(helper.service, 0,
                        new Intent("cloud.music.killAll"), 0));
            }
            helper.notification = builder.build();
            // These action intents are bound to the play, next, previous and base views of the
            // layout.
            helper.remoteViews.setOnClickPendingIntent(R.id.notification_base_play, helper.createActionIntent(1));
            helper.remoteViews.setOnClickPendingIntent(R.id.notification_base_next, helper.createActionIntent(2));
            helper.remoteViews.setOnClickPendingIntent(R.id.notification_base_previous, helper.createActionIntent(3));
            helper.remoteViews.setOnClickPendingIntent(R.id.notification_base, helper.createActionIntent(5));
            if (isPlaying) {
                helper.notification.flags |= Notification.FLAG_ONGOING_EVENT;
            } else {
                helper.notification.flags &= ~Notification.FLAG_ONGOING_EVENT;
            }
            helper.updatePlayButton(isPlaying);
            // skipNotify lets one update build the notification without posting it, and is cleared
            // by that update.
            if (helper.skipNotify) {
                helper.skipNotify = false;
                return;
            }
            helper.manager.notify(-7, helper.notification);
        }
    }

    public final void startBackground() {
        // A ForegroundTask, so as the first task it neither bumps the generation nor clears queued
        // tasks. It re-syncs the chunk index before drawing the notification.
        submitTasks(new ForegroundTask() {
            @Override
            public void execute() {
                syncPosition();
                updateNotification();
            }
        });
    }

    /**
     * Creates and registers the remote control only once, with a media-button PendingIntent aimed
     * at mediaButtonReceiver. It sets the transport flags through reflection only when supported,
     * and turns any reflection failure into a RuntimeException. It does nothing when lock screen
     * controls are off.
     */
    private void updateRemoteControl() {
        if (lockScreenControls) {
            if (remoteControl == null) {
                final Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                intent.setComponent(mediaButtonReceiver);
                remoteControl = new RemoteControlHandle(PendingIntent.getBroadcast(getApplicationContext(),
                        0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                RemoteControlRegistry.register(audioManager, remoteControl);
            }
            final RemoteControlHandle control = remoteControl;
            if (RemoteControlHandle.supported) {
                try {
                    // stop, previous, next, play/pause, play and pause keys
                    RemoteControlHandle.setFlagsMethod.invoke(control.client, 189);
                } catch (final Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Last title reported to analytics, so repeated metaChanged broadcasts for the same track
     * report it once.
     */
    private String lastMetaUri;

    /**
     * Always broadcasts the action first. It then updates the remote control for playStateChanged
     * and metaChanged when lock screen controls are on, and finally updates analytics. For
     * example, two metaChanged calls on the same titled track call onTrackChanged once.
     */
    final void notifyChange(final String what) {
        sendBroadcast(new Intent(what));
        final RemoteControlHandle controller;
        if (lockScreenControls && (controller = this.remoteControl) != null) {
            if (what.equals("cloud.music.playStateChanged")) {
                controller.setPlaybackState(playing ? 3 : 2);
            } else if (what.equals("cloud.music.metaChanged")) {
                final RemoteControlHandle.Editor editor = controller.editMetadata()
                        .putKey(2)
                        .putKey(1)
                        .putKey(7).putDuration(getDuration());
                if (RemoteControlHandle.supported) {
                    try {
                        // The metadata editor's apply is invoked reflectively, and only when
                        // supported.
                        editor.applyMethod.invoke(editor.instance, new Object[0]);
                    } catch (final Exception e) {
                        throw new RuntimeException(e.getMessage(), e);
                    }
                }
            }
        }

        switch (what) {
            case "cloud.music.metaChanged":
                final String uri;
                if (position != -1 && position < playlist.size()) {
                    // The title, not the item's uri, is what analytics compares and records; with
                    // position -1 or out of range nothing is reported.
                    uri = playlist.getTitle(position);
                } else {
                    uri = null;
                }
                if (!TextUtils.isEmpty(uri) && !uri.equals(lastMetaUri)) {
                    lastMetaUri = uri;
                    AnalyticsTracker.getInstance().onTrackChanged(uri);
                }
                break;
            case "cloud.music.onPlaylistReady":
                // Each ready playlist resets the analytics start time.
                AnalyticsTracker.getInstance().trackStartTime = System.currentTimeMillis();
                break;
        }
    }

    final void savePreferences() {
        // apply() writes in the background; both modes are saved together.
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("repeatMode", repeatMode);
        editor.putInt("shuffleMode", shuffleMode);
        editor.apply();
    }


    /**
     * 1 makes getNextIndex pick at random; the value is restored from the "shuffleMode"
     * preference.
     */
    int shuffleMode = 0;

    public final void setShuffleMode(final int shufflemode) {
        // An unchanged value writes no preference and sends no broadcast.
        if (shuffleMode != shufflemode) {
            shuffleMode = shufflemode;
            savePreferences();
            notifyChange("cloud.music.shuffleModeChanged");
        }
    }

    public final void setRepeatMode(final int repeatmode) {
        if (repeatMode != repeatmode) {
            repeatMode = repeatmode;
            savePreferences();
            // The queued next source depends on repeatMode: at the last item, repeat 2 makes
            // getNextIndex return 0 while 0 returns -1, so it is queued again.
            submitTasks(new ForegroundTask() {
                @Override
                public void execute() {
                    queueNext();
                }
            });
            notifyChange("cloud.music.repeatModeChanged");
        }
    }

    /**
     * -1 means no current item; every reader also checks it against playlist.size because the list
     * can be replaced under it.
     */
    volatile int position = -1;

    public final synchronized PlaylistItem getCurrentItem() {
        if (position == -1 || position >= playlist.size()) return null;
        return playlist.get(position);
    }

    public final long getPosition() {
        // Returns -1 when the player is not initialized, or when called on the main thread while a
        // task runs. In a chunked list with item start_time 60000 and player at 75000 this returns
        // 15000; item 0 returns the player time unchanged.
        if (!player.initialized || (Looper.myLooper() == Looper.getMainLooper() && taskExecutor.getActiveCount() > 0)) {
            return -1;
        } else {
            // In a chunked playlist the position is counted from the chunk start
            final Playlist list = playlist;
            final int index = position;
            final long current = player.position();
            if (list.chunked && index >= 0 && index < list.items.size()) {
                final long start = Long.parseLong(list.items.get(index).get("start_time"));
                if (index == 0) {
                    return current;
                }
                return current - start;
            }
            return current;
        }
    }

    public final long getDuration() {
        // In a chunked list the length is the next item's start minus this one's. With starts 0,
        // 60000, 150000 and a 200000 ms file, item 1 gives 90000 and the last item gives 200000 -
        // 150000 = 50000.
        if (!player.initialized || (Looper.myLooper() == Looper.getMainLooper() && taskExecutor.getActiveCount() > 0)) {
            return -1;
        } else {
            // In a chunked playlist the duration is the length of the current chunk
            final Playlist list = playlist;
            final int index = position;
            final long total = player.duration();
            if (list.chunked && index >= 0 && index < list.items.size()) {
                final long start = Long.parseLong(list.items.get(index).get("start_time"));
                if (index == list.items.size() - 1) {
                    return total - start;
                }
                return Long.parseLong(list.items.get(index + 1).get("start_time")) - start;
            }
            return total;
        }
    }

    public final void stop() {
        submitTasks(new ServiceTask() {
            @Override
            public void execute() {
                // With showNotification false, the goToIdleState inside stopPlayer(true) does not
                // re-post the notification.
                showNotification = false;
                stopPlayer(true);
            }
        });
    }

    public final void play() {
        submitTasks(new ServiceTask() {
            @Override
            public void execute() {
                startPlayback();
            }
        });
    }

    public final void playNext() {
        // An AutoTask, which submitTasks drops when its generation is older than the executor's.
        // It passes false, so without repeat playback idles at the end of the list.
        submitTasks(new AutoTask() {
            @Override
            public void execute() {
                skipTrack(false);
            }
        });
    }

    public final void pausePlayback() {
        submitTasks(new ServiceTask() {
            @Override
            public void execute() {
                pauseTrack();
            }
        }, new ForegroundTask() {
            @Override
            public void execute() {
                handler.removeMessages(8);
                updateNotification();
            }
        });
    }

    public final synchronized Playlist getPlaylist() {
        return playlist;
    }

    /**
     * Needs at least one task, since tasks[0] decides everything. A first task that is not a
     * ForegroundTask bumps the generation and empties the queue, discarding pending work. The
     * AutoTask check is reached only when the first task is a ForegroundTask, and it drops the
     * whole call when that task is stale.
     */
    final synchronized void submitTasks(final PlaybackTask... tasks) {
        final boolean isUserAction = !(tasks[0] instanceof ForegroundTask);
        if (isUserAction) {
            taskExecutor.generation.incrementAndGet();
            taskExecutor.getQueue().clear();
        } else if (tasks[0] instanceof AutoTask) {
            // An automatic task from before the last user action is dropped
            int current = taskExecutor.generation.get();
            if (tasks[0].generation < current) {
                new StringBuilder("discard AutoCalledTask ").append(tasks[0].generation);
                return;
            }
        }
        // Every remaining task is submitted in array order, so callers such as loadAndPlay pass
        // dependent steps together.
        for (final PlaybackTask task : tasks) {
            taskExecutor.submit(task);
        }
    }

    /**
     * The command is the "command" extra for the generic service action and the action itself
     * otherwise. A null intent, a null command or an unknown command does nothing.
     */
    public final void handleIntent(final Intent intent) {
        if (intent == null)
            return;

        String command;

        if ("cloud.music.musicServiceCommand".equals(intent.getAction())) {
            command = intent.getStringExtra("command");
        } else {
            command = intent.getAction();
        }

        if (command == null)
            return;

        switch (command) {
            // Shortcut for next.
            case "cloud.music.next":

                // A LoadingTask, so onLoadingStarted/onLoadingEnded bracket the skip; true makes
                // getNextIndex wrap past the end even without repeat.
                submitTasks(new LoadingTask() {
                    @Override
                    public void execute() {
                        skipTrack(true);
                    }
                });
                break;

            // Shortcut for previous.
            case "cloud.music.previous":
                final long seek = getPosition();
                // Within the first 5 s this goes to the previous track, and later it restarts the
                // current one. For example, 3200 ms goes back, 12000 ms seeks to 0, and a -1 from
                // an uninitialized player counts as going back.
                if (seek < 5000) {
                    submitTasks(new LoadingTask() {
                        @Override
                        public void execute() {
                            previousTrack();
                        }
                    });
                } else {
                    submitTasks(new ServiceTask() {
                        @Override
                        public void execute() {
                            seekTo(0);
                            startPlayback();
                        }
                    });
                }
                break;

            // Shortcut for toggling the play state.
            case "cloud.music.togglePause":
                // playing is read when the command arrives, not when the task runs.
                if (playing) {
                    interrupted = false;
                    pausePlayback();
                } else {
                    play();
                }
                break;

            case "play":
                play();
                break;

            case "cloud.music.pause":
                if (playing) {
                    interrupted = false;
                    pausePlayback();
                }
                break;

            // Shortcut for stopping playback.
            case "cloud.music.stop":
                interrupted = false;
                showNotification = false;
                stop();
                break;

            // Toggle the repeat mode.
            case "cloud.music.repeat":
                // Only 0 and 2 swap; any other stored value is left as is.
                if (repeatMode == 0) {
                    setRepeatMode(2);
                } else if (repeatMode == 2) {
                    setRepeatMode(0);
                }
                break;
            // Toggle the shuffle mode.
            case "cloud.music.shuffle":
                if (shuffleMode == 0) {
                    setShuffleMode(1);
                } else if (shuffleMode == 1) {
                    setShuffleMode(0);
                }
                break;
            case "cloud.music.killForeground":
                showNotification = false;
                stopForeground(true);
                break;
            case "cloud.music.startBackground":
                showNotification = true;
                startBackground();
                break;
            case "cloud.music.updateLockScreen":
                // A missing extra reads as true, which turns controls on.
                lockScreenControls = intent.getBooleanExtra("cloud.music.updateLockScreen", true);
                if (lockScreenControls) {
                    updateRemoteControl();
                    notifyChange("cloud.music.playStateChanged");
                    notifyChange("cloud.music.metaChanged");
                } else {
                    // The remote control exists only if lock screen controls were enabled before.
                    if (remoteControl != null) {
                        // Unregisters and drops the control so a later enable builds a new one in
                        // updateRemoteControl.
                        remoteControl
                                .setPlaybackState(1);
                        RemoteControlRegistry.unregister(audioManager, remoteControl);
                        remoteControl = null;
                    }
                }
                break;
            case "cloud.music.killAll":
                // Stops the player, resets the flags and removes the foreground state. It cancels
                // id -7 explicitly, because goToIdleState may have posted the notification again,
                // and then stops the service.
                submitTasks(new ServiceTask() {
                    @Override
                    public void execute() {
                        AnalyticsTracker.getInstance().onPlayerClosed();
                        handler.removeMessages(8);
                        interrupted = false;
                        if (player.initialized) {
                            player.stop();
                        }
                        goToIdleState();
                        stopForeground(false);
                        playing = false;
                        started = false;
                        stopForeground(true);
                        notificationHelper.manager.cancel(-7);
                        showNotification = false;
                        stopSelf();
                    }
                });
                break;
        }
    }

    /**
     * Joins basePath with the item's "uri" and normalizes it. A cached copy is preferred, and if
     * reading the cache throws, the path falls back to PathResolver with currentSource.
     */
    private synchronized String resolvePath(final int index) {
        final PlaylistItem playlistItem = playlist.get(index);
        final String uri = playlistItem.get("uri");
        final String trackPath = UriResolver.normalize(UriResolver.join(basePath, uri));
        if (MusicUtils.isCached(trackPath)) {
            try {
                return MusicUtils.getCachedPath(this, trackPath);
            } catch (Exception e) {
                return PathResolver.resolve(currentSource, trackPath);
            }
        } else {
            return PathResolver.resolve(currentSource, trackPath);
        }
    }

    /**
     * In linear mode it returns position + 1, or at the last item 0 when repeat is 2 or force is
     * set and -1 when repeat is 0. In shuffle mode it records the current index in history, marks
     * history entries as played, and picks a random unplayed index. Example: size 4, history [0,
     * 2], a pick of 1 skips index 1 and returns 3.
     */
    private int getNextIndex(final boolean force) {
        if (shuffleMode == 1) {
            if (position >= 0) {
                shuffleHistory.add(position);
            }
            if (shuffleHistory.size() > 100) {
                // Drops the oldest entry, so at most 100 past indices count as played.
                shuffleHistory.remove(0);
            }
            final int[] map = new int[playlist.size()];
            for (int i = 0; i < map.length; i++) {
                map[i] = i;
            }
            int numUnplayed = map.length;
            int pos;
            for (int i = 0, s = shuffleHistory.size(); i < s; i++) {
                pos = shuffleHistory.get(i);
                // Skips history indices beyond the current list, which can remain from a longer
                // earlier playlist.
                if (pos < map.length && map[pos] >= 0) {
                    numUnplayed--;
                    map[pos] = -1;
                }
            }
            // When every index is in history, repeat 2 or force starts a fresh round over the
            // whole list; otherwise there is no next track.
            if (numUnplayed <= 0) {
                if (repeatMode == 2 || force) {
                    numUnplayed = map.length;
                    for (int i = 0; i < map.length; i++) {
                        map[i] = i;
                    }
                } else {
                    return -1;
                }
            }
            int skip = shuffleMode == 1 ? random.nextInt(numUnplayed) : 0;
            pos = -1;
            // Walks the map, skipping played slots marked -1, and stops on the (skip + 1)th
            // unplayed index.
            while (true) {
                pos++;
                while (map[pos] < 0) {
                    pos++;
                }
                if (--skip < 0) {
                    break;
                }
            }
            return pos;
        } else {
            if (position >= playlist.size() - 1) {
                if (repeatMode == 0 && !force) {
                    return -1; // All done here!
                } else if (repeatMode == 2 || force) {
                    return 0;
                }
            } else {
                return position + 1;
            }
        }
        return -1;
    }

    /**
     * With a chunked list and goToIdle false, an initialized player keeps running and nothing else
     * changes, so chunk switches reuse one source. goToIdle enters the idle state; otherwise only
     * the foreground state is dropped and the notification stays.
     */
    private void stopPlayer(final boolean goToIdle) {
        if (player.initialized) {
            if (!playlist.chunked || goToIdle) {
                player.stop();
            } else {
                return;
            }
        }
        started = false;
        if (goToIdle) {
            goToIdleState();
            playing = false;
        } else {
            stopForeground(false);
        }
        notifyChange("cloud.music.playStateChanged");
    }

    final void goToIdleState() {
        // Re-arms the 60-second message, replacing any pending one.
        playbackHandler.removeCallbacksAndMessages(null);
        final Message msg = playbackHandler.obtainMessage();
        playbackHandler.sendMessageDelayed(msg, 60000L);
        if (showNotification) {
            final NotificationHelper helper = notificationHelper;
            final boolean isPlaying = playing;
            if (helper.notification != null && helper.manager != null) {
                if (helper.remoteViews != null) {
                    helper.updatePlayButton(isPlaying);
                }
                // An IllegalStateException from notify is logged and idling continues.
                try {
                    helper.manager.notify(-7, helper.notification);
                } catch (final IllegalStateException e) {
                    Log.e("NotificationHelper", "goToIdleState - " + e);
                }
            }
        }
        // Leaves the foreground state after 60 s unless a bind, a start command or another idle
        // call clears this callback first.
        playbackHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopForeground(true);
            }
        }, 60000L);
    }

    /**
     * Counts consecutive failed opens; it is reset on success and when a new folder or playlist is
     * opened.
     */
    int loadToken = 0;

    /**
     * Opens the item at position. If the open fails it moves on with playNext, and after
     * playlist.size failures in a row it broadcasts errorFullStop. Example with 3 items that all
     * fail: counts 1 and 2 call playNext, and count 3 stops and resets the counter.
     */
    final void openCurrentTrack() {
        if (playlist.size() == 0) {
            return;
        }

        if (playlist.chunked && player.initialized) {
            // Chunks of one file: keep the player running and only switch the chunk
            player.setChunk(playlist.getChunk(position));
            return;
        }

        stopPlayer(false);
        final boolean wasDataOpened;

        final String path = resolvePath(position);
        if (path != null) {
            player.initialized = player.setDataSource(player.mediaPlayer, path);

            if (player.initialized) {
                // Clears any next source queued for the previous track; queueNext sets a new one
                // afterwards.
                player.setNextDataSource(null);
            }

            if (player.initialized) {
                // Each successful open gets a new playback id.
                player.playbackId = IdGenerator.next();
                loadToken = 0;
                wasDataOpened = true;
            } else {
                stopPlayer(false);
                wasDataOpened = false;
            }
        } else {
            wasDataOpened = false;
        }

        if (!wasDataOpened) {
            // if we get here then opening the file failed. Rather than retrying the same thing over and over,
            // try to play the next song.
            if (++loadToken < playlist.size()) {
                playNext();
            } else {
                notifyChange("cloud.music.errorFullStop");
                loadToken = 0;
            }
        } else if (playlist.chunked) {
            // A newly opened chunked source is moved to the current item's chunk.
            player.setChunk(playlist.getChunk(position));
        }
    }

    final void queueNext() {
        // Chunked items share one source, so no next source is queued.
        if (playlist.chunked) {
            return;
        }
        // false means no wrap without repeat, so the last track gets nothing queued; in shuffle
        // mode this call also adds the current index to history.
        queuedIndex = getNextIndex(false);
        if (queuedIndex >= 0 && playlist.size() > 0) {
            String path = resolvePath(queuedIndex);
            player.setNextDataSource(path);
        }
    }

    /**
     * Swaps source, list and folder together under the service lock. playing becomes true before
     * any audio starts and started becomes false, and the onPlaylistReady broadcast stamps the
     * analytics start time.
     */
    private synchronized void setPlaylist(final String base, final Playlist newList, final String folder) {
        Object[] args = {base, newList.size(), folder};
        currentSource = base;
        playlist = newList;
        basePath = folder;
        if (!playing) {
            playing = true;
        }
        started = false;
        notifyChange("cloud.music.playStateChanged");
        notifyChange("cloud.music.onPlaylistReady");
    }

    final void startPlayback() {
        // Focus is requested and the media button receiver is registered again on every start.
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        audioManager.registerMediaButtonEventReceiver(new ComponentName(getPackageName(),
                MediaButtonIntentReceiver.class.getName()));
        // An uninitialized player plays nothing; only an empty playlist then switches shuffle on.
        if (player.initialized) {
            player.mediaPlayer.start();
            handler.removeMessages(6);
            handler.sendEmptyMessage(7);
            updateNotification();
            if (!playing) {
                playing = true;
            }
            started = true;
            notifyChange("cloud.music.playStateChanged");

            // Message 8 is sent 1 s after start; pausePlayback and killAll remove it.
            handler.sendEmptyMessageDelayed(8, 1000);
        } else if (playlist.size() <= 0) {
            setShuffleMode(1);
        }
    }

    /**
     * Finds the item whose [start, next start) range holds the player time. With starts 0 and
     * 60000 in a 200000 ms file, time 75000 gives item 1, and no match gives -1. metaChanged is
     * sent only when the index changes.
     */
    final void syncPosition() {
        if (playlist.chunked && player.initialized) {
            final Playlist list = playlist;
            final long current = player.position();
            final long total = player.duration();
            // Find the chunk that contains the current player position
            int sync = -1;
            for (int i = 0; i < list.items.size(); i++) {
                final long start = Long.parseLong(list.items.get(i).get("start_time"));
                final long end = i == list.items.size() - 1 ? total
                        : Long.parseLong(list.items.get(i + 1).get("start_time"));
                if (current >= start && current < end) {
                    sync = i;
                    break;
                }
            }
            if (position != sync) {
                position = sync;
                notifyChange("cloud.music.metaChanged");
            }
        }
    }

    /**
     * Queries the file tree provider for the folder's rows, builds a Playlist of their names, and
     * lets ListLoader prepare the full paths. On success loadAndPlay starts the matched track; on
     * error the current playlist is cleared. No rows means nothing changes.
     */
    final void openFolder(final String basePath, final String sourceFile, final int shuffle, final boolean resetList, final boolean play) {
        new StringBuilder().append("_openFolder(").append(basePath).append(", ").append(sourceFile).append(", ").append(shuffle).append(")");
        loadToken = 0;
        Cursor cursor = null;
        try {
            // shuffle is passed to CloudUtils.getSortOrder, and ", state=2" is appended as a
            // further sort key.
            String sortOrder = CloudUtils.getSortOrder(this, shuffle, basePath) + ", state=2";

            final List<String> selectionArgs = new ArrayList<>();
            selectionArgs.add("3");
            selectionArgs.add("6");
            selectionArgs.add("2");
            selectionArgs.add("7");
            selectionArgs.add("2");

            cursor = getContentResolver().query(
                    CloudFilesTreeProvider.CONTENT_URI.
                            buildUpon().
                            appendEncodedPath(Uri.encode(basePath.toLowerCase())).
                            build(),
                    PROJECTION,
                    "state NOT IN (?, ?, ?, ?) AND mime_type=?",
                    selectionArgs.toArray(new String[selectionArgs.size()]),
                    sortOrder
            );

            final boolean hasRows;
            try {
                // Any exception here, including a null cursor, ends the call quietly; finally
                // still closes the cursor.
                hasRows = cursor.moveToFirst();
            } catch (final Exception e) {
                return;
            }

            if (hasRows && cursor.moveToFirst()) {
                final List<String> tracks = new ArrayList<>();
                final Playlist newList = new Playlist();
                int trackToPlay = 0;
                int i = -1;
                do {
                    i++;
                    final String name = cursor.getString(cursor.getColumnIndex("name"));
                    // A case-insensitive name match picks the start track; a later duplicate name
                    // wins, and no match starts at 0.
                    if (name.equalsIgnoreCase(sourceFile)) {
                        trackToPlay = i;
                    }
                    // tracks gets full normalized paths for ListLoader, while newList keeps bare
                    // names that resolvePath later joins with basePath.
                    tracks.add(UriResolver.normalize(UriResolver.join(basePath, name)));
                    newList.add(new PlaylistItem(name));
                } while (cursor.moveToNext());

                final int selectedTrack = trackToPlay;
                ListLoader.load(MusicPlaybackService.this,
                        tracks,
                        new ListLoader.Callback() {
                            @Override
                            public void onLoaded(final String base) {
                                loadAndPlay(base, newList, basePath, selectedTrack, resetList, play);
                            }

                            @Override
                            public void onError() {
                                playlist.clear();
                            }
                        }
                );
            }
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Only "name" is read from these columns here.
     */
    protected static final String[] PROJECTION = new String[]{
            "_id",
            "selection",
            "isfolder",
            "folderType",
            "treeId",
            "name",
            "nameLowcase",
            "size",
            "attributes",
            "state",
            "state_code",
            "state_raw_data",
            "sha1",
            "progress",
            "modified_time",
            "local_file_name",
            "mime_type",
            "uploadingtype",
    };

    /**
     * Builds full paths from basePath and each item's "uri" for ListLoader. On success playback
     * always starts at item 0 with queueing on; on error the current playlist is cleared.
     */
    final void openPlaylist(final String basePath, final Playlist newList) {
        new StringBuilder().append("_openPlaylist(").append(basePath).append(", ").append(newList).append(")");
        loadToken = 0;

        final List<PlaylistItem> items = newList.items;
        final ArrayList<String> tracks = new ArrayList<>();
        for (final PlaylistItem playlistItem : items) {
            final String path = UriResolver.normalize(UriResolver.join(basePath, playlistItem.get("uri")));
            tracks.add(path);
        }
        ListLoader.load(MusicPlaybackService.this,
                tracks,
                new ListLoader.Callback() {
                    @Override
                    public void onLoaded(final String base) {
                        loadAndPlay(base, newList, basePath, 0, false, true);
                    }

                    @Override
                    public void onError() {
                        playlist.clear();
                    }
                }
        );
    }


    final void playIndex(final int index) {
        openCurrentTrack(index);
    }

    /**
     * Stops the current track, switches position and broadcasts, then opens. Only a successful
     * open queues the next source and starts. The second metaChanged is sent once the player is
     * initialized, so getDuration reports a real length.
     */
    private void openCurrentTrack(final int index) {
        Integer.valueOf(index);

        stopPlayer(false);
        position = index;
        notifyChange("cloud.music.playStateChanged");
        notifyChange("cloud.music.metaChanged");
        openCurrentTrack();

        if (player.initialized) {
            queueNext();
            startPlayback();
            notifyChange("cloud.music.metaChanged");
        }
    }

    /**
     * Ignored when the player is not initialized. The target is clamped to [0, player duration]
     * and in a chunked list shifted by the item's start: with start 60000, a seek to 15000 calls
     * player.seekTo(75000).
     */
    final void seekTo(long position) {
        Long.valueOf(position);
        if (player.initialized) {
            if (position < 0) {
                position = 0;
            } else if (position > player.duration()) {
                position = player.duration();
            }
            // In a chunked playlist the seek position is relative to the chunk start
            final Playlist list = playlist;
            final int index = this.position;
            player.seekTo(list.chunked && index >= 0 && index < list.items.size()
                    ? position + Long.parseLong(list.items.get(index).get("start_time")) : position);
        }
    }

    /**
     * A negative trackToPlay picks a random start index. History is cleared so the new list starts
     * a fresh shuffle round. With resetList the next source is released instead of queued.
     */
    final void selectTrack(final int trackToPlay, final boolean resetList) {
        Object[] args = {trackToPlay, resetList};
        position = trackToPlay < 0 ? random.nextInt(playlist.size()) : trackToPlay;
        shuffleHistory.clear();

        openCurrentTrack();
        if (player.initialized) {
            if (!resetList) {
                queueNext();
            } else {
                player.releaseNext();
                player.nextReleased = true;
            }
            notifyChange("cloud.music.metaChanged");
        }
    }

    final void pauseTrack() {
        // Message 7 is removed even when nothing is playing.
        handler.removeMessages(7);

        if (playing) {
            player.mediaPlayer.pause();
            goToIdleState();
            playing = false;
        }

        // started and the broadcast are updated on every call, whether or not audio was playing.
        started = false;
        notifyChange("cloud.music.playStateChanged");
    }

    /**
     * With no next index it goes idle, resets position to -1, and broadcasts only if it was
     * playing. Otherwise it moves to the new index and reopens, and only a successful open queues
     * and starts. An empty playlist does nothing.
     */
    final void skipTrack(final boolean forward) {
        Boolean.valueOf(forward);

        if (playlist.size() > 0) {
            final int i = getNextIndex(forward);

            if (i < 0) {
                goToIdleState();
                position = -1;
                if (playing) {
                    playing = false;
                    started = false;
                    notifyChange("cloud.music.playStateChanged");
                }
                return;
            }

            position = i;
            notifyChange("cloud.music.metaChanged");

            stopPlayer(false);
            notifyChange("cloud.music.playStateChanged");
            openCurrentTrack();
            if (player.initialized) {
                queueNext();
                startPlayback();
                notifyChange("cloud.music.metaChanged");
            }
        }
    }

    final void previousTrack() {
        // Shuffle mode goes back through history and does nothing when history is empty; linear
        // mode steps back and wraps from 0 to the last item.
        if (shuffleMode == 1) {
            final int histsize = shuffleHistory.size();
            if (histsize == 0) {
                return;
            }
            position = shuffleHistory.remove(histsize - 1);
        } else {
            if (position > 0) {
                position--;
            } else {
                position = playlist.size() - 1;
            }
        }
        stopPlayer(false);
        notifyChange("cloud.music.playStateChanged");
        openCurrentTrack();
        // startPlayback itself checks whether the open succeeded.
        startPlayback();
        notifyChange("cloud.music.metaChanged");
    }

    final void loadAndPlay(final String base, final Playlist newList, final String folder, final int trackToPlay, final boolean resetList, final boolean play) {
        Object[] args = {base, newList.size(), folder};

        // One submission: only the first task's type decides generation handling. The list is
        // swapped and the player idled first, then the track is selected, then playback starts if
        // requested.
        submitTasks(
                new ServiceTask() {
                    @Override
                    public void execute() {
                        setPlaylist(base, newList, folder);
                        stopPlayer(true);
                    }
                },
                new ForegroundTask() {
                    @Override
                    public void execute() {
                        selectTrack(trackToPlay, resetList);
                    }
                },
                new ForegroundTask() {
                    @Override
                    public void execute() {
                        if (play) {
                            startPlayback();
                        }
                    }
                }
        );
    }

    /**
     * Inner class, so subclasses outside need an enclosing service instance. perform wraps the
     * task with onLoadingStarted and onLoadingEnded; if super.perform throws, onLoadingEnded is
     * not sent.
     */
    abstract class LoadingTask extends ServiceTask {
        @Override
        public Object call() throws Exception {
            return perform();
        }

        @Override
        public final Void perform() throws Exception {
            notifyChange("cloud.music.onLoadingStarted");
            super.perform();
            notifyChange("cloud.music.onLoadingEnded");
            return null;
        }
    }

}
