package app.map.markers;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.BitmapDescriptor;

import java.util.List;

/**
 * Draws map marker icons: a text bubble, optionally with photo thumbnails.
 */
public interface TextIconFactory {
    BitmapDescriptor createTextIcon(String text);

    BitmapDescriptor createTextIconWithBitmaps(String text, List<Bitmap> bitmaps);
}
