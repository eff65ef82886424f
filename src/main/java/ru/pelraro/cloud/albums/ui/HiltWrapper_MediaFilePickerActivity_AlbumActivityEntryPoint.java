/*
 * Adds no methods. It extends MediaFilePickerActivity.MediaFilePickerEntryPoint despite the
 * AlbumActivity in its name.
 */
package ru.pelraro.cloud.albums.ui;

public interface HiltWrapper_MediaFilePickerActivity_AlbumActivityEntryPoint extends MediaFilePickerActivity.MediaFilePickerEntryPoint {
}
