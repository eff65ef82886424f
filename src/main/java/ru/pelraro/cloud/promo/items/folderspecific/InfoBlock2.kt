/*
 * Contract for a folder-specific info block; isAvailable defaults to false unless an
 * implementation overrides it.
 */
package ru.pelraro.cloud.promo.items.folderspecific

import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem

interface InfoBlock2 {
    fun isAvailable() = false

    suspend fun canBeShown(actualFolderPath: String): Boolean

    fun getItem(): ClickableAdapterItem
}
