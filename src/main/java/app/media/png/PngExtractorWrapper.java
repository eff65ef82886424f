/*
 * Wraps a SingleSampleExtractor configured for PNG images and exposes it through the Extractor
 * interface. The constructor creates the one wrapped instance, and init, seek, sniff and read pass
 * their arguments to it and return its results unchanged.
 */
package app.media.png;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;

import java.io.IOException;

public final class PngExtractorWrapper implements Extractor {

    private final SingleSampleExtractor extractor;

    public PngExtractorWrapper() {
        // PNG signature start (0x8950), two bytes long
        extractor = new SingleSampleExtractor(35152, 2, "image/png");
    }

    @Override
    public void init(ExtractorOutput output) {
        extractor.init(output);
    }

    @Override
    public void seek(long timeUs, long seekPositionUs) {
        extractor.seek(timeUs, seekPositionUs);
    }

    /**
     * Deliberately not forwarded, so releasing this wrapper leaves the wrapped extractor
     * untouched.
     */
    @Override
    public void release() {
        // Do nothing.
    }

    /**
     * The match is decided by the signature bytes and length given to the wrapped extractor in the
     * constructor.
     */
    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        return extractor.sniff(input);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder output) throws IOException {
        return extractor.read(input, output);
    }

}
