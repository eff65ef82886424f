/*
 * Optional media source controls; the defaults do nothing, and getState returns null.
 */
package ru.pelraro.cloud.presentation.cmediaviewer.main.sources;

import ru.pelraro.cloud.presentation.livedata.ContentLiveData;

public interface MediaSource {
    default void invalidate() {}
    default ContentLiveData<Void> getState() { return null; }
    default void retry() {}
}
