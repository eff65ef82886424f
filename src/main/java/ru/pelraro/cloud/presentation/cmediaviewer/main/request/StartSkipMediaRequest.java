/*
 * Media viewer request holding start and skip counts; its first constructor argument becomes the
 * base type.
 */
package ru.pelraro.cloud.presentation.cmediaviewer.main.request;

public class StartSkipMediaRequest extends MediaViewerRequest {

    private int start;
    private int skip;

    public StartSkipMediaRequest(int position, int start, int skip) {
        super(position);
        this.start = start;
        this.skip = skip;
    }

    /**
     * Example: start 10 and skip 3 yield 7.
     */
    public int getCountAfterSkip() {
        return start - skip;
    }

    public int getSkip() {
        return skip;
    }
}
