/*
 * Contract for decoding parts of an image: readSize reads dimensions from a Uri, decodeRegion
 * returns a rectangle at a sample size, and isReady and recycle report and release the decoder's
 * state.
 */
package image.loader2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

public interface RegionDecoder {
    Point readSize(Context context, Uri uri) throws Exception;

    void recycle();

    boolean isReady();

    Bitmap decodeRegion(Rect rect, int sampleSize);
}
