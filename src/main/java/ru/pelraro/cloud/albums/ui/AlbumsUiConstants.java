/*
 * Declares an empty final class with no fields or methods.
 */
package ru.pelraro.cloud.albums.ui;

public final class AlbumsUiConstants {}
