/*
 * Contract for decoding the image at a Uri into a Bitmap, with failures reported as exceptions.
 */
package image.loader2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public interface BitmapDecoder {
    Bitmap decode(Context context, Uri uri) throws Exception;
}
