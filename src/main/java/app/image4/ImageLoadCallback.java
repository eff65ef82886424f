/*
 * Base callback for image loading with empty handlers for each kind of result, for scheduling and
 * for errors, so subclasses override only what they need.
 */
package app.image4;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;

import org.jetbrains.annotations.Nullable;

public class ImageLoadCallback {

    public void onSuccess(BitmapResult bitmapResult) {

    }

    public void onSuccess(Drawable drawable) {

    }

    public void onSuccess(PictureDrawable pictureDrawable) {

    }

    /**
     * Cancellation is passed on to onError, so a subclass that overrides only onError also sees
     * cancels.
     */
    public void onCancel() {
        onError();
    }

    public void onError() {

    }

    public void onScheduling() {

    }

    /**
     * 附加日志信息，默认null
     */
    @Nullable
    public String getAdditionalLogInfo() {
        return null;
    }

}
