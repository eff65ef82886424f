/*
 * Public entry point for app code to reach the audio player service, and the shared set of intent
 * actions and extras both sides use. connect checks its arguments and returns an
 * AudioPlayerBridgeImpl built on the application context. That bridge reports state through
 * BridgeListener and playlist events through PlaylistListener. The static builders pack replies
 * and events into broadcasts keyed by the EXTRA_ constants, and an integer in
 * EXTRA_CALLBACK_NUMBER tells the receiver which kind of message it holds. startPlaylistBuild,
 * stopService and isServiceRunning act on the service directly, with no bridge needed.
 */
package ru.pelraro.cloud.music.v2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.media.session.MediaSessionCompat;

import ru.pelraro.cloud.music.v2.playlist.PlaylistArgs;
import ru.pelraro.cloud.music.v2.playlist.PlaylistHelper$Chunk$Response;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public final class AudioPlayerBridge
{
  private static final String TAG = "p";
  
  /**
   * Per-bridge callbacks: onMediaState gets the session token with playlist id, size and running
   * flag from a code 4 message, and onDisconnected fires when the service connection drops.
   */
  public interface BridgeListener
  {
    void onMediaState(MediaSessionCompat.Token token, int playlistId, int playlistSize, boolean running);
    void onDisconnected();
  }
  
  /**
   * getPlaylistChunk is asynchronous: the callback gets its result later, or fails at once if the
   * bridge has no live service.
   */
  public interface PlaylistController
  {
    int getPlaylistSize();
    void addPlaylistListener(PlaylistListener listener);
    void removePlaylistListener(PlaylistListener listener);
    void getPlaylistChunk(int offset, int length, ResultCallback<PlaylistHelper$Chunk$Response> callback);
  }
  
  /**
   * Handle returned by connect; unbind releases the service binding, the broadcast receiver and
   * any pending callbacks.
   */
  public interface BoundBridge extends PlaylistController
  {
    void unbind();
    MediaSessionCompat.Token getMediaToken();
  }
  
  /**
   * Both arguments are required because the bridge calls the listener without null checks; the
   * application context is kept so the bridge does not hold a short-lived caller context.
   */
  public static BoundBridge connect(Context context, BridgeListener listener)
  {
    if(context == null)
      throw new IllegalArgumentException("Context parameter cannot be null");
    if(listener == null)
      throw new IllegalArgumentException("Listener parameter cannot be null");
    
    CloudLoggerForJ.cLogT(TAG, () -> "bind");
    
    context = context.getApplicationContext();
    
    return new AudioPlayerBridgeImpl(context, listener);
  }
  
  /**
   * Events shared by all bridges: onPlaylistChanged for code 0 messages and onRunningChanged for
   * code 1 messages.
   */
  public interface PlaylistListener
  {
    void onPlaylistChanged(int playlistId, int playlistSize);
    void onRunningChanged(boolean running);
  }
  
  /**
   * Failed reply: the success flag is false and the Throwable is read back with
   * getSerializableExtra. callbackId must equal the code the request was registered under, for
   * example 7 for playlist chunks, or no callback receives it.
   */
  static Intent errorCallbackIntent(String action, int callbackId, Throwable args)
  {
    Intent intent = new Intent(action);
    intent.putExtra(EXTRA_CALLBACK_NUMBER, callbackId);
    intent.putExtra(EXTRA_CALLBACK_SUCCESS, false);
    intent.putExtra(EXTRA_CALLBACK_DATA, args);
    return intent;
  }
  static Intent successCallbackIntent(String action, int callbackId, Parcelable args)
  {
    Intent intent = new Intent(action);
    intent.putExtra(EXTRA_CALLBACK_NUMBER, callbackId);
    intent.putExtra(EXTRA_CALLBACK_SUCCESS, true);
    intent.putExtra(EXTRA_CALLBACK_DATA, args);
    return intent;
  }
  static Intent globalPlaylistReadyIntent()
  {
    Intent intent = new Intent("ru.pelraro.cloud.music.v2.AudioPlayerHelper.GLOBAL_PLAYLIST_READY_ACTION");
    return intent;
  }
  /**
   * Code 0 event on the unscoped EVENT_LISTENER_ACTION, so every connected bridge updates its
   * playlist id and size.
   */
  static Intent playlistEventIntent(int playlistId, int playlistSize)
  {
    Intent intent = new Intent(AudioPlayerBridge.EVENT_LISTENER_ACTION);
    intent.putExtra(AudioPlayerBridge.EXTRA_CALLBACK_NUMBER, 0);
    intent.putExtra(AudioPlayerBridge.EXTRA_PLAYLIST_ID, playlistId);
    intent.putExtra(AudioPlayerBridge.EXTRA_PLAYLIST_SIZE, playlistSize);
    return intent;
  }
  static Intent playingStateIntent(boolean running)
  {
    Intent intent = new Intent(AudioPlayerBridge.EVENT_LISTENER_ACTION);
    intent.putExtra(AudioPlayerBridge.EXTRA_CALLBACK_NUMBER, 1);
    intent.putExtra(AudioPlayerBridge.EXTRA_PLAYLIST_RUNNING, running);
    return intent;
  }
  /**
   * The receiver handles code 4 only on INTERNAL_LISTENER_ACTION scoped with buildAction to its
   * own bridge id, so action has to be built that way to reach a bridge.
   */
  static Intent mediaStateIntent(String action, MediaSessionCompat.Token mediaToken, int playlistId, int playlistSize, boolean running)
  {
    Intent intent = new Intent(action);
    intent.putExtra(AudioPlayerBridge.EXTRA_CALLBACK_NUMBER, 4);
    intent.putExtra(AudioPlayerBridge.EXTRA_MEDIA_TOKEN, mediaToken);
    intent.putExtra(AudioPlayerBridge.EXTRA_PLAYLIST_ID, playlistId);
    intent.putExtra(AudioPlayerBridge.EXTRA_PLAYLIST_SIZE, playlistSize);
    intent.putExtra(AudioPlayerBridge.EXTRA_PLAYLIST_RUNNING, running);
    return intent;
  }
  
  static final String INTERNAL_BIND = "ru.pelraro.cloud.music.v2.AudioPlayerBridge.INTERNAL_BIND";
  static final String EVENT_LISTENER_ACTION = "ru.pelraro.cloud.music.v2.AudioPlayerBridge.EVENT_LISTENER_ACTION";
  /**
   * The receiver registers LOCAL_CALLBACK_ACTION and INTERNAL_LISTENER_ACTION only with a bridge
   * id suffix, while EVENT_LISTENER_ACTION is registered bare.
   */
  static final String LOCAL_CALLBACK_ACTION = "ru.pelraro.cloud.music.v2.AudioPlayerBridge.LOCAL_CALLBACK_ACTION";
  static final String INTERNAL_LISTENER_ACTION = "ru.pelraro.cloud.music.v2.AudioPlayerBridge.INTERNAL_LISTENER_ACTION";
  
  static final String EXTRA_CALLBACK_DATA = "ru.pelraro.cloud.music.v2.AudioPlayerBridge.EXTRA_CALLBACK_DATA";
  static final String EXTRA_MEDIA_TOKEN = "ru.pelraro.cloud.music.v2.AudioPlayerBridge.EXTRA_MEDIA_TOKEN";
  static final String EXTRA_CALLBACK_SUCCESS = "ru.pelraro.cloud.music.v2.AudioPlayerBridge.EXTRA_CALLBACK_SUCCESS";
  static final String EXTRA_CALLBACK_NUMBER = "ru.pelraro.cloud.music.v2.AudioPlayerBridge.EXTRA_CALLBACK_NUMBER";
  static final String EXTRA_PLAYLIST_ID = "ru.pelraro.cloud.music.v2.AudioPlayerBridge.EXTRA_PLAYLIST_ID";
  static final String EXTRA_PLAYLIST_SIZE = "ru.pelraro.cloud.music.v2.AudioPlayerBridge.EXTRA_PLAYLIST_SIZE";
  static final String EXTRA_PLAYLIST_RUNNING = "ru.pelraro.cloud.music.v2.AudioPlayerBridge.EXTRA_PLAYLIST_RUNNING";
  // Scopes an action to a single bridge instance by appending its id.
  static String buildAction(String action, int bridgeId)
  {
    return action + "." + bridgeId;
  }
  
  /**
   * Returns the started flag of this package's AudioPlayerService entry, so a service that is only
   * bound reports false; if the service is not listed, the result is also false.
   */
  public static boolean isServiceRunning(Context context)
  {
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    for(ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
    {
      String packageName = context.getPackageName();
      if(packageName != null && packageName.equals(service.service.getPackageName()) && AudioPlayerService.class.getName().equals(service.service.getClassName()))
      {
        return service.started;
      }
    }
    return false;
  }
  
  public static void startPlaylistBuild(Context context, PlaylistArgs args)
  {
    context = context.getApplicationContext();
    
    Intent intent = new Intent(context, AudioPlayerService.class);
    intent.setAction("ru.pelraro.cloud.music.v2.AudioPlayerService.BUILD_PLAYLIST_ACTION");
    intent.putExtra("ru.pelraro.cloud.music.v2.AudioPlayerService.EXTRA_PLAYLIST_ARGS", args);
    context.startService(intent);
  }
  
  /**
   * A service that still has bound bridges keeps running until they unbind, as with any bound
   * Android service.
   */
  public static void stopService(Context context)
  {
    context = context.getApplicationContext();
    context.stopService(new Intent(context, AudioPlayerService.class));
  }
}
