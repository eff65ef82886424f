/*
 * Fans one map's camera-idle callback out to many listeners and applies a fixed set of map UI
 * settings. The constructor registers this object as the map's only idle listener. Any later
 * setOnCameraIdleListener call on the same map would detach it and silence every added listener.
 */
package ru.pelraro.cloud.ui.album.map;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

public class CameraIdleDispatcher implements GoogleMap.OnCameraIdleListener {
    private GoogleMap map;

    /**
     * Listeners are called in the order they were added. Duplicates are not filtered, so a
     * listener added twice is called twice.
     */
    private List<GoogleMap.OnCameraIdleListener> listeners = new ArrayList<>();

    public CameraIdleDispatcher(GoogleMap map) {
        this.map = map;
        this.map.setOnCameraIdleListener(this);
    }

    public void addCameraIdleListener(GoogleMap.OnCameraIdleListener listener) {
        listeners.add(listener);
    }

    public GoogleMap getMap() {
        return map;
    }

    public float getZoom() {
        return map.getCameraPosition().zoom;
    }

    /**
     * Scroll and zoom gestures follow readOnlyMode. Compass, toolbar, indoor picker, location
     * button, zoom buttons, tilt and rotate are off in either mode.
     */
    public void applyUiSettings(boolean readOnlyMode) {
        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setIndoorLevelPickerEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setScrollGesturesEnabled(!readOnlyMode);
        map.getUiSettings().setZoomGesturesEnabled(!readOnlyMode);
    }

    @Override
    public void onCameraIdle() {
        for(int i = 0; i < listeners.size(); ++i) {
            listeners.get(i).onCameraIdle();
        }
    }
}
