package ru.pelraro.cloud.ui.gallery;

/**
 * Per-item thumbnail load status; FAILED is kept apart from NONE so a failed item is not treated
 * as never tried.
 */
public enum ThumbState {
    NONE,   //No thumbnail loaded for this item
    LOADED, //Thumbnail was loaded properly
    FAILED  //Attempts to load thumbnail for this item ended up with some error
}
