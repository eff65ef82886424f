/*
 * Cluster marker renderer that shows a count icon at once and asks MarkerImageLoader to build
 * thumbnail icons in the background. When the loader posts a finished icon back, onIconReady swaps
 * it onto the marker. Camera idle events and setDisplayMode trigger a rebuild when the zoom band
 * or the mode actually changes. A rebuild resets the loader, dropping earlier work, and
 * re-enqueues an icon for each cluster iterated from clusterManager.
 */
package ru.pelraro.cloud.ui.album.map.marker.render;

import geo.map.GeoMarkerItem;

import android.app.Application;
import android.content.Context;

import app.map.markers.TextIconFactory;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import net.cytenix.googlemapsclustering.a_2;
import net.cytenix.googlemapsclustering.c_2;
import net.cytenix.googlemapsclustering.h_2;

import ru.pelraro.cloud.ui.album.map.CameraIdleDispatcher;
import ru.pelraro.cloud.utils.StringUtils;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;

public class ClusterMarkerRenderer implements h_2<GeoMarkerItem>, MarkerImageLoader.IconReadyListener {
    private CameraIdleDispatcher cameraDispatcher;
    private c_2<GeoMarkerItem> clusterManager;
    private TextIconFactory descriptorFactory;
    private MarkerImageLoader iconLoader;
    private boolean lowZoom;

    // 1: icons with the count only, 0: icons with thumbnails
    private int displayMode = 1;

    public ClusterMarkerRenderer(Context context, CameraIdleDispatcher cameraDispatcher, c_2<GeoMarkerItem> clusterManager, TextIconFactory descriptorFactory, ThumbBind thumbBind) {
        this.cameraDispatcher = cameraDispatcher;
        this.clusterManager = clusterManager;
        this.descriptorFactory = descriptorFactory;
        iconLoader = new MarkerImageLoader((Application)context.getApplicationContext(), this.descriptorFactory, thumbBind, this);

        // Starting from the current camera zoom means the first idle event rebuilds only if the
        // 6.5 threshold was really crossed.
        lowZoom = isZoomBelowThreshold(this.cameraDispatcher.getZoom());
        this.cameraDispatcher.addCameraIdleListener(() -> onCameraIdle());
    }

    private boolean isZoomBelowThreshold(float zoom) {
        // Example: zoom 6.0 gives true and 7.0 gives false, so moving from 6.0 to 7.0 triggers a
        // rebuild. Moving from 7.0 to 9.0 does not.
        return zoom < 6.5f;
    }

    private void onCameraIdle() {
        boolean oldLowZoom = lowZoom;
        lowZoom = isZoomBelowThreshold(cameraDispatcher.getZoom());
        if(oldLowZoom == lowZoom) {
            return;
        }

        rebuildClusters();
    }

    private void rebuildClusters() {
        // Resetting shuts down the old pool first. Icons still being built for the previous mode
        // or zoom band are interrupted, and their doWork skips posting.
        iconLoader.reset();

        for(a_2<GeoMarkerItem> cluster: clusterManager.i()) {
            iconLoader.enqueueIcon(cluster, displayMode, lowZoom);
        }
    }

    @Override public void a(a_2<GeoMarkerItem> cluster, MarkerOptions markerOptions) {
        // In thumbnail mode, a text icon with null bitmaps serves as a placeholder until the
        // loader posts the version with images.
        BitmapDescriptor descriptor = (displayMode == 1) ?
                descriptorFactory.createTextIcon(StringUtils.formatCount(cluster.e())) :
                descriptorFactory.createTextIconWithBitmaps((StringUtils.formatCount(cluster.e())), null);

        markerOptions.anchor(1f, 1f).icon(descriptor);

        if(displayMode == 0) {
            iconLoader.enqueueIcon(cluster, displayMode, lowZoom);
        }
    }

    @Override public void b(a_2<GeoMarkerItem> cluster, Marker marker) {
        // The key is built from the marker position in the same string format that enqueueIcon
        // uses for task ids. This lets the pending load at that position be cancelled.
        String key = MarkerImageLoader.latLngToKey(marker.getPosition());
        iconLoader.cancelLoad(key);
    }

    @Override
    public void onIconReady(a_2<GeoMarkerItem> cluster, BitmapDescriptor descriptor) {
        Marker marker = clusterManager.m(cluster);
        // A null marker leaves nothing to update, so a late icon is simply dropped.
        if(marker == null) {
            return;
        }

        marker.setIcon(descriptor);
    }

    public void setDisplayMode(int mode) {
        // An unchanged mode returns early, so in-flight loads are not cancelled for nothing.
        if(displayMode == mode) {
            return;
        }

        displayMode = mode;
        rebuildClusters();
    }
}
