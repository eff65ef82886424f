/*
 * Maps an info block action code to its handler: remove the item at position, run the tariff
 * callback, refresh blocks for the folder, show the inactive tariff dialog or open the CONTROL
 * album.
 */
package ru.pelraro.cloud.promo.items

import androidx.fragment.app.Fragment

import ru.pelraro.cloud.albums.api.AlbumsLauncher

import team.vk.cloud.albums.api.domain.model.AlbumType

fun handleAction(
    fragment: Fragment,
    infoBlockManager: InfoBlocksManager,
    action: Int,
    position: Int,
    albumsLauncher: AlbumsLauncher,
    isRootFolder: Boolean = false,
    onTariffOpen: () -> Unit
) {
    // requireContext throws when the fragment is detached, even for actions that never use the
    // context.
    val context = fragment.requireContext()
    when(action) {
        13 -> {
            infoBlockManager.removeItemAt(position)
        }
        2 -> {
            onTariffOpen.invoke()
        }
        1 -> {
            infoBlockManager.updateForFolder(isRootFolder)
        }
        6 -> {
            infoBlockManager.showInactiveTariffDialog(fragment)
        }
        14 -> {
            albumsLauncher.openAlbumOfType(context, AlbumType.CONTROL)
        }
    }
}
