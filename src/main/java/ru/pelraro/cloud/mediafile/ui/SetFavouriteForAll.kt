/*
 * Sets the favourite flag on each given key in turn, logging any failure and carrying on with the
 * rest.
 */
package ru.pelraro.cloud.mediafile.ui

import kotlinx.collections.immutable.ImmutableList
import ru.pelraro.cloud.mediafile.model.MediaFile

private suspend fun setFavouriteForAll(
    viewModel: FileGridViewModelImpl,
    keys: ImmutableList<MediaFile.Key>,
    favourite: Boolean,
) {
    // An empty key list makes no calls.
    keys.forEach {
        viewModel.dependencies.setFavourite(it, favourite).onFailure { error ->
            viewModel.logger.error("setFavourite for $it error", error)
        }
    }
}
