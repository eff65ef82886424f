/*
 * Client side of a bound connection to AudioPlayerService, turning local broadcasts into listener
 * calls and request results. The constructor binds without auto-create. On connect, it registers
 * the receiver for the shared event action and for two actions suffixed with this bridge's id,
 * then asks the binder for the current state. getPlaylistChunk registers its ResultCallback under
 * an integer code in callbacks and calls the binder; the reply with that code fires the callbacks
 * and then removes them. Fields guarded by lock cache the last token, playlist id, size and
 * running flag: incoming messages write them and the getters read them.
 */
package ru.pelraro.cloud.music.v2;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.SparseArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import ru.pelraro.cloud.music.v2.AudioPlayerBridge.BridgeListener;
import ru.pelraro.cloud.music.v2.AudioPlayerBridge.PlaylistListener;
import ru.pelraro.cloud.music.v2.playlist.PlaylistHelper$Chunk$Response;

import vk.team.cloud.logger.facade.CloudLogger;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

@SuppressWarnings("rawtypes")
final class AudioPlayerBridgeImpl implements AudioPlayerBridge.BoundBridge
{
  private static final String TAG = "j";
  
  /**
   * Identity hash of this instance: it is appended to the per-bridge actions and sent with each
   * request so replies come back to this bridge only.
   */
  private final int bridgeId;
  private final Context context;
  private final BridgeListener listener;
  
  /**
   * Guards service, bound, callbacks and the cached state; listeners is a copy-on-write set and is
   * iterated without it.
   */
  private final Object lock = new Object();
  private AudioPlayerService.LocalBinder service = null;
  /**
   * Set from bindService's result in the constructor, so it can be true before onServiceConnected;
   * isConnected therefore also requires service.
   */
  private boolean bound = false;
  
  /**
   * Pending callbacks grouped by request code. Requests with the same code share one reply: two
   * getPlaylistChunk calls both register under 7, and the first reply fires both and then deletes
   * the set.
   */
  private final SparseArray<Set<ResultCallback>> callbacks = new SparseArray<>();
  
  private MediaSessionCompat.Token mediaToken = null;
  /**
   * Stays -1 until a code 0 or code 4 message arrives; a chunk request sent before then carries -1
   * as its playlist id.
   */
  private int playlistId = -1;
  private int playlistSize = -1;
  private boolean running = false;
  
  private final CopyOnWriteArraySet<PlaylistListener> listeners = new CopyOnWriteArraySet<>();
  
  private final ServiceConnection serviceConnection = new ServiceConnection()
  {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
      CloudLoggerForJ.cLogT(TAG, () -> "onServiceConnected");
      
      synchronized(lock)
      {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioPlayerBridge.EVENT_LISTENER_ACTION);
        filter.addAction(AudioPlayerBridge.buildAction(AudioPlayerBridge.LOCAL_CALLBACK_ACTION, bridgeId));
        filter.addAction(AudioPlayerBridge.buildAction(AudioPlayerBridge.INTERNAL_LISTENER_ACTION, bridgeId));
  
        // Unregistering first keeps a reconnect from registering the same receiver twice and
        // getting duplicate deliveries.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(callbackReceiver);
        LocalBroadcastManager.getInstance(context).registerReceiver(callbackReceiver, filter);
  
        AudioPlayerBridgeImpl.this.service = (AudioPlayerService.LocalBinder) service;
        AudioPlayerBridgeImpl.this.bound = true;
        
        // The state arrives later as a code 4 message on the scoped listener action, which fills
        // the cached fields and calls onMediaState.
        AudioPlayerBridgeImpl.this.service.requestServiceState(bridgeId);
      }
    }
    @Override
    public void onServiceDisconnected(ComponentName name)
    {
      CloudLoggerForJ.cLogT(TAG, () -> "onServiceDisconnected");
      
      synchronized(lock)
      {
        // Pending callbacks are kept on disconnect; they are cleared only by unbind or by a later
        // reply with the same code. bound stays true, since the connection is still registered
        // until unbind.
        AudioPlayerBridgeImpl.this.service = null;
  
        listener.onDisconnected();
      }
    }
  };
  
  private final BroadcastReceiver callbackReceiver = new BroadcastReceiver()
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      CloudLoggerForJ.cLogT(TAG, () -> "Manager callback: " + intent.toString());
  
      // A message with no code reads as the default -1 and is dropped with a log.
      int callbackCode = intent.getIntExtra(AudioPlayerBridge.EXTRA_CALLBACK_NUMBER, -1);
      if(callbackCode == -1)
      {
        CloudLogger.cLogT("", TAG.getClass(), true, () -> "CALLBACK_NUMBER isn't found");
        return;
      }
      final String action = intent.getAction();
      if(AudioPlayerBridge.buildAction(AudioPlayerBridge.LOCAL_CALLBACK_ACTION, bridgeId).equals(action))
      {
        // A missing success flag counts as failure; the Throwable then goes to every callback
        // under that code, and the set is removed.
        boolean isSuccess = intent.getBooleanExtra(AudioPlayerBridge.EXTRA_CALLBACK_SUCCESS, false);
        if(!isSuccess)
        {
          Throwable error = (Throwable) intent.getSerializableExtra(AudioPlayerBridge.EXTRA_CALLBACK_DATA);
  
          synchronized(lock)
          {
            fireOnErrorForRequest(callbacks, callbackCode, error);
            callbacks.delete(callbackCode);
          }
          return;
        }
        switch(callbackCode)
        {
          case 7:
          {
            PlaylistHelper$Chunk$Response response = intent.getParcelableExtra(AudioPlayerBridge.EXTRA_CALLBACK_DATA);
            synchronized(lock)
            {
              // A chunk is accepted only if its request id still matches playlistId. For example,
              // a chunk asked for playlist 3 that arrives after an event moved playlistId to 4
              // reaches its callbacks as an IllegalStateException.
              int playlistId = response.getRequest().getId();
              if(AudioPlayerBridgeImpl.this.playlistId == playlistId)
              {
                fireOnSuccessForRequest(callbacks, callbackCode, response);
              }
              else
              {
                String description = "Current playlist id " + AudioPlayerBridgeImpl.this.playlistId + " not equal request id " + playlistId;
                IllegalStateException error = new IllegalStateException(description);
                fireOnErrorForRequest(callbacks, callbackCode, error);
              }
              // Deleting in both branches makes each registered callback fire once.
              callbacks.delete(callbackCode);
            }
            return;
          }
          default:
            CloudLogger.cLogT("", TAG.getClass(), true, () -> "Unknown manager callback code: " + callbackCode);
        }
      }
      else if(AudioPlayerBridge.buildAction(AudioPlayerBridge.INTERNAL_LISTENER_ACTION, bridgeId).equals(action))
      {
        final BridgeListener listener = AudioPlayerBridgeImpl.this.listener;
        switch(callbackCode)
        {
          // Only code 4 is handled on this action: it replaces all cached state and passes it to
          // the bridge listener while lock is still held.
          case 4:
          {
            MediaSessionCompat.Token token = intent.getParcelableExtra(AudioPlayerBridge.EXTRA_MEDIA_TOKEN);
            int playlistId = intent.getIntExtra(AudioPlayerBridge.EXTRA_PLAYLIST_ID, -1);
            int playlistSize = intent.getIntExtra(AudioPlayerBridge.EXTRA_PLAYLIST_SIZE, -1);
            boolean running = intent.getBooleanExtra(AudioPlayerBridge.EXTRA_PLAYLIST_RUNNING, false);
            synchronized(lock)
            {
              mediaToken = token;
              AudioPlayerBridgeImpl.this.playlistId = playlistId;
              AudioPlayerBridgeImpl.this.playlistSize = playlistSize;
              AudioPlayerBridgeImpl.this.running = running;
              
              listener.onMediaState(token, playlistId, playlistSize, AudioPlayerBridgeImpl.this.running);
            }
            return;
          }
        }
      }
      else if(AudioPlayerBridge.EVENT_LISTENER_ACTION.equals(action))
      {
        switch(callbackCode)
        {
          // Id and size are written under lock, and listeners are then notified outside it with
          // the values from the intent.
          case 0:
          {
            int playlistId = intent.getIntExtra(AudioPlayerBridge.EXTRA_PLAYLIST_ID, -1);
            int playlistSize = intent.getIntExtra(AudioPlayerBridge.EXTRA_PLAYLIST_SIZE, -1);
            synchronized (lock)
            {
              AudioPlayerBridgeImpl.this.playlistId = playlistId;
              AudioPlayerBridgeImpl.this.playlistSize = playlistSize;
            }
            for(PlaylistListener l : listeners)
              l.onPlaylistChanged(playlistId, playlistSize);
            return;
          }
          case 1:
          {
            boolean running = intent.getBooleanExtra(AudioPlayerBridge.EXTRA_PLAYLIST_RUNNING, false);
            synchronized(lock)
            {
              AudioPlayerBridgeImpl.this.running = running;
            }
            for(PlaylistListener l : listeners)
              l.onRunningChanged(running);
            return;
          }
        }
      }
      else
      {
        CloudLogger.cLogT("", TAG.getClass(), true, () -> "Unknown callback action: " + action);
      }
    }
  };
  
  AudioPlayerBridgeImpl(Context context, BridgeListener listener)
  {
    this.context = context;
    this.listener = listener;
    
    // Assigned before binding, since every connection and receiver callback builds action names
    // from it.
    bridgeId = System.identityHashCode(AudioPlayerBridgeImpl.this);
    
    Intent serviceIntent = new Intent(context, AudioPlayerService.class);
    serviceIntent.setAction(AudioPlayerBridge.INTERNAL_BIND);
    // Flag 0 does not create the service, so connecting to a stopped service gives a bridge that
    // stays unconnected until the service starts.
    bound = context.bindService(serviceIntent, serviceConnection, 0);
  }
  
  private boolean isConnected()
  {
    return bound && service != null;
  }
  
  private String describeMediaToken() {
    return "getMediaToken: " + mediaToken;
  }
  
  private String describePlaylistSize() {
    return "getPlaylistSize: " + playlistSize;
  }
  
  /**
   * Null callbacks are ignored, and the HashSet keeps one entry per callback object under a code.
   */
  private void registerCallback(int callback, ResultCallback listener)
  {
    if(listener == null)
      return;
    
    Set<ResultCallback> listeners = callbacks.get(callback);
    if(listeners == null)
    {
      listeners = new HashSet<>();
      callbacks.append(callback, listeners);
    }
    listeners.add(listener);
  }
  /**
   * With no live binder, it fails the callback right away with IllegalStateException and returns
   * false so the caller sends nothing.
   */
  private boolean ensureBound(ResultCallback listener)
  {
    if(!isConnected())
    {
      fireOnError(listener, new IllegalStateException("Bridge isn't bound yet!"));
      return false;
    }
    return true;
  }
  
  /**
   * The receiver and listeners are released first. unbindService runs only while bound, and
   * pending callbacks are discarded without being called; cached id, size and running keep their
   * values, and only the token is cleared.
   */
  @Override
  public void unbind()
  {
    CloudLoggerForJ.cLogT(TAG, () -> "unbind");
    
    LocalBroadcastManager.getInstance(context).unregisterReceiver(callbackReceiver);
    listeners.clear();
    
    synchronized(lock)
    {
      if(bound)
        context.unbindService(serviceConnection);
      bound = false;
      service = null;
      callbacks.clear();
      mediaToken = null;
    }
  }
  
  @Override
  public MediaSessionCompat.Token getMediaToken()
  {
    synchronized(lock)
    {
      CloudLoggerForJ.cLogT(TAG, this::describeMediaToken);
      
      return mediaToken;
    }
  }
  
  @Override
  public int getPlaylistSize()
  {
    synchronized(lock)
    {
      CloudLoggerForJ.cLogT(TAG, this::describePlaylistSize);
      
      return playlistSize;
    }
  }
  
  @Override
  public void addPlaylistListener(PlaylistListener listener)
  {
    listeners.add(listener);
  }
  
  @Override
  public void removePlaylistListener(PlaylistListener listener)
  {
    listeners.remove(listener);
  }
  
  /**
   * The request carries the cached playlistId, which the reply must still match when it arrives.
   */
  @Override
  public void getPlaylistChunk(int offset, int length, ResultCallback<PlaylistHelper$Chunk$Response> callback)
  {
    CloudLoggerForJ.cLogT(TAG, () -> "getPlaylistChunk: " + offset + " " + length);
    synchronized(lock)
    {
      if(ensureBound(callback))
      {
        registerCallback(7, callback);
        service.requestPlaylistChunk(bridgeId, playlistId, offset, length);
      }
    }
  }
  
  /**
   * Calls onError on each callback under requestCode without removing the set; the receiver
   * deletes it afterwards.
   */
  private static void fireOnErrorForRequest(SparseArray<Set<ResultCallback>> callbacks, int requestCode, Throwable error)
  {
    Set<ResultCallback> callbackSet = callbacks.get(requestCode);
    if(callbackSet == null)
    {
      CloudLogger.cLogT("", TAG.getClass(), true, () -> "fireOnError: Set<LocalCallback> is null, callback: " + requestCode);
      return;
    }
    for(ResultCallback callback : callbackSet)
    {
      callback.onError(error);
    }
  }
  private static void fireOnError(ResultCallback callback, Throwable error)
  {
    if(callback == null)
    {
      CloudLogger.cLogT("", TAG.getClass(), true, () -> "fireOnError: callback is null");
      return;
    }
    callback.onError(error);
  }
  
  /**
   * The argument's type is not checked against each callback's type parameter.
   */
  private static <T> void fireOnSuccessForRequest(SparseArray<Set<ResultCallback>> callbacks, int requestCode, T argument)
  {
    Set<ResultCallback> callbackSet = callbacks.get(requestCode);
    if(callbackSet == null)
    {
      CloudLogger.cLogT("", TAG.getClass(), true, () -> "fireOnSuccess: Set<LocalCallback> is null, callback: " + requestCode);
      return;
    }
    for(ResultCallback callback : callbackSet)
    {
      fireOnSuccess(callback, argument);
    }
  }
  @SuppressWarnings("unchecked")
  private static <T> void fireOnSuccess(ResultCallback<T> callback, T argument)
  {
    callback.onSuccess(argument);
  }
}
