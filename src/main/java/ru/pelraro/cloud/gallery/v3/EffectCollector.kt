/*
 * Turns file-grid effects collected from a flow into fragment actions and error snackbars. Each
 * emitted effect goes through handleEffect. It either hands a value from the effect to a method on
 * the held fragment, or resolves a string resource with the context and shows it in the
 * SnackbarHostState. That value is the effect's bundle, converted by toFileGridBundle, or its
 * flag. Effect types without a branch are dropped.
 */
package ru.pelraro.cloud.gallery.v3

import android.content.Context
import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.albums.ui.common.SnackbarIcon
import ru.pelraro.cloud.albums.ui.common.SnackbarMessage
import ru.pelraro.cloud.albums.ui.common.showEncodedSnackbar
import ru.pelraro.cloud.feature.filegrid.integration.toFileGridBundle
import ru.pelraro.cloud.mediafile.ui.FileGridEffect

private class EffectCollector(
    private val fragment: GalleryNewGridFragment,
    private val state: SnackbarHostState,
    private val context: Context,
) : FlowCollector<FileGridEffect> {

    override suspend fun emit(value: FileGridEffect) {
        handleEffect(value)
    }

    private suspend fun handleEffect(effect: FileGridEffect) {
        // ItemsUpdated, SelectionChanged, LoadFailed and OpenCollageEditor each pass their
        // converted bundle to a different fragment method; SelectionModeChanged passes its enabled
        // flag; AvatarClicked and SearchClicked pass only the fragment.
        when (effect) {
            is FileGridEffect.ItemsUpdated -> GalleryNewGridFragment::openMediaViewerOf.invoke(
                fragment,
                effect.bundle.toFileGridBundle()
            )

            is FileGridEffect.SelectionChanged -> GalleryNewGridFragment::handleExternalActionOf.invoke(
                fragment,
                effect.bundle.toFileGridBundle()
            )

            is FileGridEffect.SelectionModeChanged -> GalleryNewGridFragment::handleSelectionModeOf.invoke(
                fragment,
                effect.enabled
            )

            is FileGridEffect.AvatarClicked -> GalleryNewGridFragment::onAvatarClickOf.invoke(fragment)
            is FileGridEffect.SearchClicked -> GalleryNewGridFragment::onSearchClickOf.invoke(fragment)
            is FileGridEffect.LoadFailed -> GalleryNewGridFragment::openAlbumPickerOf.invoke(
                fragment,
                effect.bundle.toFileGridBundle()
            )

            is FileGridEffect.OpenCollageEditor -> GalleryNewGridFragment::openCollageEditorOf.invoke(
                fragment,
                effect.bundle.toFileGridBundle()
            )

            is FileGridEffect.CollageError -> {
                // The fragment maps the error to a string resource id, which the context then
                // turns into the text shown with the ERROR icon.
                val messageRes = GalleryNewGridFragment::getCollageErrorMessageOf.invoke(
                    fragment,
                    effect.error
                )
                val text = context.getString(messageRes)
                state.showEncodedSnackbar(
                    SnackbarMessage(text, SnackbarIcon.ERROR)
                )
            }

            is FileGridEffect.StorageMessage -> {
                // string resource ids of the snackbar text
                val messageRes = if (effect.flag) {
                    // A true flag selects this resource and false the one below; either text is
                    // shown with the ERROR_NEW icon.
                    2132085802
                } else {
                    2132087114
                }
                val text = context.getString(messageRes)
                state.showEncodedSnackbar(
                    SnackbarMessage(text, SnackbarIcon.ERROR_NEW)
                )
            }

            else -> Unit
        }
    }
}
