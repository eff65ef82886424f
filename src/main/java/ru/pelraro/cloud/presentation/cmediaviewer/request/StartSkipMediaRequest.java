/*
 * A media viewer request that carries a start position and a skip count, and gives the start moved
 * back by the skip.
 */
package ru.pelraro.cloud.presentation.cmediaviewer.request;

public class StartSkipMediaRequest extends MediaViewerRequest {

    private int startPosition;
    private int skipCount;

    public StartSkipMediaRequest(int requestCode, int startPosition, int skipCount) {
        super(requestCode);
        this.startPosition = startPosition;
        this.skipCount = skipCount;
    }

    /**
     * There is no clamping: start 10 with skip 3 gives 7, and start 2 with skip 5 gives -3.
     */
    public int getEffectiveStart() {
        return startPosition - skipCount;
    }

    public int getSkipCount() {
        return skipCount;
    }

}
