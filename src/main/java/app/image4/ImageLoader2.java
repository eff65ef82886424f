/*
 * Loads an image by URL into a callback or straight into an ImageView, or loads its bytes, and
 * each call returns a task that can cancel the load.
 */
package app.image4;

import android.widget.ImageView;

public interface ImageLoader2 {

    /**
     * 显示Url
     */
    ImageLoadTask loadImage(String imageUrl, ImageLoadCallback callback);

    /**
     * 显示图片
     */
    ImageLoadTask loadImage(String imageUrl, ImageView imageView);

    /**
     * 加载图片字节数组
     */
    ImageLoadTask loadImageBytes(String imageUrl, ImageLoadCallback callback);

    /**
     * The default ignores defContainer and falls back to the two-argument loadImageBytes.
     */
    default ImageLoadTask loadImageBytes(String imageUrl, ImageLoadCallback callback, int defContainer) {
        return loadImageBytes(imageUrl, callback);
    }

    /**
     * 是否支持SVG，默认false
     */
    default Boolean hasSvgSupport() {
        return false;
    }

    /**
     * The default also drops defContainer and calls the two-argument callback variant of
     * loadImage.
     */
    default ImageLoadTask loadImage(String imageUrl, ImageLoadCallback callback, int defContainer) {
        return loadImage(imageUrl, callback);
    }

}
