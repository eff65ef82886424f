/*
 * Builds cluster marker icons on pool threads and delivers them through a Handler to the listener.
 * enqueueIcon submits a MarkerTask keyed by the cluster's coordinates. Its doWork builds the icon
 * and posts it unless the thread was interrupted. In thumbnail mode the icon carries up to four
 * thumbnails, or at low zoom up to three thumbnails plus a country flag or pin. reset replaces the
 * whole task pool, and cancelLoad stops a single task by its coordinate key. Failed fetches are
 * logged and return null, so an icon may carry fewer images than requested.
 */
package ru.pelraro.cloud.ui.album.map.marker.render;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import app.map.markers.TextIconFactory;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

import geo.map.GeoMarkerItem;

import net.cytenix.googlemapsclustering.a_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.models.geo.GeoMarker;
import ru.pelraro.cloud.models.uri.CloudFileThumbUri;
import ru.pelraro.cloud.models.uri.OtherFileThumbUrl;
import ru.pelraro.cloud.ui.album.map.marker.pool.MarkerTask;
import ru.pelraro.cloud.ui.album.map.marker.pool.MarkerTaskPool;
import ru.pelraro.cloud.utils.StringUtils;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource;

import util.LocationTracker;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class MarkerImageLoader {
    public interface IconReadyListener {
        void onIconReady(a_2<GeoMarkerItem> cluster, BitmapDescriptor descriptor);
    }

    private Application application;
    /**
     * A Handler built without a Looper binds to the creating thread's looper. Icons are delivered
     * on that thread, so the loader must be constructed on a looper thread.
     */
    private Handler handler = new Handler();
    private TextIconFactory descriptorFactory;
    private IconReadyListener listener;
    private ThumbBind thumbBind;
    private MarkerTaskPool taskPool;

    public static String latLngToKey(LatLng latLng) {
        return coordinatesToKey(latLng.latitude, latLng.longitude);
    }

    public static String coordinatesToKey(double latitude, double longitude) {
        // Each double is rendered through Double.toString, so 55.75 and 37.61 give "55.75,37.61".
        // Keys match only when both doubles are exactly equal.
        return String.format("%s,%s", latitude, longitude);
    }

    public MarkerImageLoader(Application application, TextIconFactory descriptorFactory, ThumbBind thumbBind, IconReadyListener listener) {
        this.listener = listener;
        this.application = application;
        this.descriptorFactory = descriptorFactory;
        this.thumbBind = thumbBind;

        resetPool();
    }

    private BitmapDescriptor buildIcon(a_2<GeoMarkerItem> cluster, int displayMode, boolean lowZoom) {
        // The count and the thumbnails both come from the same list returned by the cluster.
        int count = cluster.b().size();

        if(displayMode == 0) {
            // The cap is 4 images. At low zoom this becomes three thumbnails with a flag or pin
            // inserted second.
            List<Bitmap> bs = selectBitmaps(cluster.b(), 4, lowZoom);
            return descriptorFactory.createTextIconWithBitmaps(StringUtils.formatCount(count), bs);
        } else {
            return descriptorFactory.createTextIcon(StringUtils.formatCount(count));
        }
    }
    private void postIcon(a_2<GeoMarkerItem> cluster, BitmapDescriptor d) {
        // Posting moves the listener call off the pool worker onto the handler's thread, where the
        // marker icon is changed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                logState();
                listener.onIconReady(cluster, d);
            }
        });
    }

    private String describeState() {
        return "[MAP_TAB] MarkerImageLoader " + taskPool.getQueueSize() + " " + taskPool.getTaskCount();
    }

    private Bitmap loadThumb(GeoMarkerItem item) {
        LocationTracker.trace("loadBitmaps");
        GeoMarker m = item.getGeoMarker();
        try {
            // The fetch returns the bitmap directly on the calling pool thread. An exception
            // becomes a logged null, so one failed thumbnail does not fail the whole icon.
            return thumbBind.fetchBitmapDefault(
                    CloudFileThumbUri.create(thumbBind.getThumbProcessor(), null, m.getFileId(), false, ThumbSize.ms1),
                    ThumbRequestSource.GEO_MAP);
        } catch(Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
        }

        return null;
    }

    private List<Bitmap> selectBitmaps(List<GeoMarkerItem> markers, int maxCount, boolean lowZoom) {
        if(lowZoom)
            return loadCountryBitmaps(markers, maxCount);
        else
            return loadSimpleBitmaps(markers, maxCount);
    }

    private List<Bitmap> loadCountryBitmaps(List<GeoMarkerItem> markers, int maxCount) {
        List<Bitmap> bitmaps = new ArrayList<>(maxCount);
        // One slot is kept back for the flag. With maxCount 4, at most three thumbnails are
        // loaded.
        int maxThumbnailCount = maxCount - 1;

        Map<String, Integer> countryTable = new HashMap<>();

        for (GeoMarkerItem item : markers) {
            String key = item.getGeoMarker().getCountryCode();
            // Every marker is counted, including those after the thumbnail limit; that is why the
            // loop continues instead of breaking. Markers without a code are counted under a null
            // key.
            Integer count = countryTable.get(key);
            if(count == null) {
                count = 1;
            } else {
                count = count + 1;
            }

            countryTable.put(key, count);

            if (bitmaps.size() >= maxThumbnailCount) {
                continue;
            }

            Bitmap b = loadThumb(item);
            if (b != null) {
                bitmaps.add(b);
            }
        }

        // Вторым изображением добавляем флаг самой частой страны (или значок по умолчанию)
        if(bitmaps.size() >= 2 && markers.size() > 2) {
            Bitmap bitmap = null;
            Map.Entry<String, Integer> maxCount2 = null;

            for(Map.Entry<String, Integer> x: countryTable.entrySet()) {
                // Only a strictly larger count replaces the current leader, so on a tie the entry
                // reached first in HashMap order wins. With RU 3 and FR 1, RU is picked.
                if(maxCount2 == null || maxCount2.getValue() < x.getValue()) {
                    maxCount2 = x;
                }
            }

            // A null leading code, meaning most markers have no country, skips the flag fetch and
            // falls through to the pin.
            if(maxCount2 != null && maxCount2.getKey() != null) {
                bitmap = loadFlagBitmap(maxCount2.getKey());
            }

            if(bitmap == null) {
                Drawable drawable = ContextCompat.getDrawable(application, R.drawable.ic_location_pin);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

                // The pin is centred on a canvas four times its size in each dimension. For
                // example, a 24-pixel-wide pin sits 36 pixels from each side of a 96-pixel canvas.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth() * 4, drawable.getIntrinsicHeight() * 4, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);

                canvas.translate(
                        (bitmap.getWidth() - drawable.getIntrinsicWidth()) / 2.0f,
                        (bitmap.getHeight() - drawable.getIntrinsicHeight()) / 2.0f);

                drawable.draw(canvas);
            }
            // Inserting at index 1 shifts the later thumbnails, so [t1, t2, t3] becomes [t1, flag,
            // t2, t3].
            bitmaps.add(1, bitmap);
        }

        return bitmaps;
    }

    private List<Bitmap> loadSimpleBitmaps(List<GeoMarkerItem> markers, int maxCount) {
        List<Bitmap> bitmaps = new ArrayList<>(maxCount);

        for(GeoMarkerItem item: markers) {
            // Only successful fetches fill a slot, so later markers take the place of ones whose
            // thumbnail failed.
            if(bitmaps.size() >= maxCount) {
                break;
            }

            Bitmap b = loadThumb(item);
            if(b != null) {
                bitmaps.add(b);
            }
        }

        return bitmaps;
    }

    private Bitmap loadFlagBitmap(String countryCode) {
        LocationTracker.trace("loadFlagBitmap");
        try {
            // The country code is formatted into a string resource to produce the flag URL.
            String url = application.getResources().getString(R.string.map_country_flag_format, countryCode);
            return thumbBind.fetchBitmapDefault(
                    OtherFileThumbUrl.fromString(url),
                    ThumbRequestSource.GEO_MAP);
        } catch(Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
        }

        return null;
    }

    private void logState() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> describeState());
    }

    private void resetPool() {
        // The field points to the new pool before the old one is shut down. The shutdown
        // interrupts the old pool's running tasks and clears its map.
        MarkerTaskPool last = taskPool;
        taskPool = new MarkerTaskPool();

        if(last != null) {
            last.shutdown();
        }
    }

    public void cancelLoad(String key) {
        // The key must be produced with coordinatesToKey, as by latLngToKey, to match the ids
        // given in enqueueIcon.
        taskPool.cancelById(key);
    }

    public void reset() {
        resetPool();
    }


    public void enqueueIcon(a_2<GeoMarkerItem> cluster, int displayMode, boolean lowZoom) {
        taskPool.submitTask(new MarkerTask(coordinatesToKey(cluster.c(), cluster.d())) {
            @Override
            protected void doWork() throws Exception {
                BitmapDescriptor d = buildIcon(cluster, displayMode, lowZoom);

                // A task interrupted by cancelLoad or by a pool reset while building skips
                // posting, so a stale icon does not replace a newer one.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }

                postIcon(cluster, d);
            }
        });
    }

}
