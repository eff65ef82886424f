/*
 * Creates image transcoders. Each call returns a new ImageTranscoderImpl built from the caller's
 * resizing flag and the quality fixed at construction.
 */
package app.transcode;

import com.facebook.imageformat.ImageFormat;

public class TranscoderFactory implements ImageTranscoderFactory {

    private final int quality;

    public TranscoderFactory(int quality) {
        this.quality = quality;
    }

    @Override
    public ImageTranscoder createImageTranscoder(ImageFormat imageFormat, boolean isResizingEnabled) {
        return new ImageTranscoderImpl(isResizingEnabled, quality);
    }
}
