/*
 * Enumerates three thumbnail states: none, loaded and failed, in that ordinal order.
 */
package ru.pelraro.cloud.utils.thumbs;

public enum ThumbState {
    NONE, LOADED, FAILED
}
