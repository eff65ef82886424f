/*
 * Exposes a shared ExoPlayer wrapper to bound clients as an AudioController and reports progress
 * and player events through two LiveData streams. The player is taken from ExoPlayerHolder, and
 * this service is registered as its listener, on the first onStartCommand, so the service must be
 * started before any controller call or those calls reach a null player. While playing, a
 * single-thread scheduler runs a progress task every 600 ms, and player callbacks and seeks
 * publish extra progress events. stop() clears both streams and the URI and replaces the
 * scheduler, while onDestroy releases the player.
 */
package ru.pelraro.cloud.ui.mediaviewer.fragments.audio;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.exoplayer2.PlaybackException;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import ru.pelraro.cloud.ui.mediaviewer.fragments.video.PlayerEventListener;
import ru.pelraro.cloud.videoplayer.exo.player.ExoPlayerWrapper;
import ru.pelraro.cloud.videoplayer.exo.player.ExoPlayerHolder;

public class AudioSimpleService extends Service implements AudioController, PlayerEventListener {

    private ExoPlayerWrapper player;
    private Uri currentUri;
    /**
     * stop() replaces this after shutting it down, so the service can be stopped and played again;
     * onDestroy shuts it down for good.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    private MutableLiveData<AudioEvent> stateLiveData = new MutableLiveData<>();
    /**
     * Carries player errors and also, on each state change, the new playback state as a success;
     * stop() resets it to null.
     */
    private MutableLiveData<results.AsyncResult<Integer>> errorLiveData = new MutableLiveData<>();
    private PlayerBinder binder = new PlayerBinder();

    /**
     * Reschedules itself 600 ms later only while the player reports playing, so the loop ends by
     * itself on pause or end; if playback has not begun when the first run fires, the loop ends at
     * once and waits for the next play().
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (isPlaying() && executor != null) {
                publishProgress();
                executor.schedule(progressTask, 600, TimeUnit.MILLISECONDS);
            }
        }
    };
    private boolean started;

    public class PlayerBinder extends Binder {
        public AudioController getService() {
            return AudioSimpleService.this;
        }
    }

    private void publishProgress() {
        stateLiveData.n(new AudioEvent(player.getDuration(), player.getCurrentPosition(), player.getBufferedPosition()));
    }

    @Override
    public void restart() {
        player.setPosition(0);
    }

    @Override
    public LiveData<AudioEvent> getStateLiveData() {
        return stateLiveData;
    }

    @Override
    public void setUri(Uri uri) {
        // Null or unchanged URIs are ignored so the current media is not reloaded; stop() clears
        // currentUri so the same URI can be loaded again.
        if (uri != null && !uri.equals(currentUri)) {
            currentUri = uri;
            player.setMediaUri(currentUri);
        }
    }

    @Override
    public int getPlaybackState() {
        return player.getPlaybackState();
    }

    @Override
    public MutableLiveData<results.AsyncResult<Integer>> getErrorLiveData() {
        return errorLiveData;
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        executor.shutdownNow();
        if (player != null) {
            player.release();
        }
        player = null;
        started = false;
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        errorLiveData.n(results.AsyncResult.error(error));
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        errorLiveData.n(results.AsyncResult.success(playbackState));
        publishProgress();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // started keeps repeated start commands from adding this listener more than once.
        if (!started) {
            player = ExoPlayerHolder.getInstance(this).player;
            player.addListener(this);
            started = true;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void play() {
        player.play();
        executor.schedule(progressTask, 600, TimeUnit.MILLISECONDS);
    }

    @Override
    public void seekTo(long position) {
        player.seekTo(position);
        publishProgress();
    }

    @Override
    public void stop() {
        executor.shutdown();
        pause();
        player.stop(true);
        stateLiveData.n(null);
        errorLiveData.n(null);
        currentUri = null;
        executor = Executors.newSingleThreadScheduledExecutor();
    }
}
