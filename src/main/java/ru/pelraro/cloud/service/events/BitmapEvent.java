/*
 * Event pairing a Uri with a Bitmap; both fields are public and can be reassigned.
 */
package ru.pelraro.cloud.service.events;

import android.graphics.Bitmap;
import android.net.Uri;

public class BitmapEvent {

    public Uri uri;
    public Bitmap bitmap;

    public BitmapEvent(Uri uri, Bitmap bitmap) {
        this.uri = uri;
        this.bitmap = bitmap;
    }

}
