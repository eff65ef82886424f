/*
 * Ordered viewer load stages with increasing levels. isBeyondThumbLoading is true only for
 * THUMB_IS_LOADED and the two original stages.
 */
package ru.pelraro.cloud.utils.thumbs.adapter.viewer

enum class LoadingStage(val level: Int) {
    INITIAL(level = 0),
    THUMB_SMALL_LOADING_REQUIRED(level = 1),
    THUMB_SMALL_IS_LOADED(level = 2),
    THUMB_LOADING_REQUIRED(level = 3),
    THUMB_IS_LOADED(level = 4),
    ORIGINAL_LOADING_REQUIRED(level = 5),
    ORIGINAL_IS_LOADED(level = 6);

    fun isBeyondThumbLoading(): Boolean {
        return level > THUMB_LOADING_REQUIRED.level
    }
}
