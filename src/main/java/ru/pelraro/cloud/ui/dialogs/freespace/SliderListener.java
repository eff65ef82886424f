package ru.pelraro.cloud.ui.dialogs.freespace;

/**
 * Told by {@link Slider} which part of the media list the thumb now covers: the bytes that would
 * be freed and how many files that is.
 */
public interface SliderListener {
    void showSpaceInfo(long bytesToFree, int filesCount);
}
