/*
 * Turns each received album list into SettingsAlbumItem entries that share the model's selection
 * listener, and emits the whole new list to the model's bucketStatuses.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.selectiveLoading

import app.albums.SettingsAlbumItem
import menu.items2.SettingsAlbum

class BucketItemsCollector(
    private val model: SettingsAutoUploadSelectiveBucketsViewModel
) : suspend (List<SettingsAlbum>) -> Unit {
    override suspend fun invoke(list: List<SettingsAlbum>) {
        model.bucketStatuses.emit(list.map { SettingsAlbumItem(it, model.selectionListener) })
    }
}
