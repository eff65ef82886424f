/*
 * Declares an empty final class that holds no fields or methods.
 */
package ru.pelraro.cloud.imageviewer;

public final class ImageViewerDefaults {}
