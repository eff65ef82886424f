/*
 * Adds no methods; it only extends AlbumActivity's nested AlbumEntryPoint interface.
 */
package ru.pelraro.cloud.albums.ui;

public interface HiltWrapper_AlbumActivity_AlbumActivityEntryPoint extends AlbumActivity.AlbumEntryPoint {
}
