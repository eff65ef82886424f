/*
 * One-shot results the file-intent screen model emits: a copied file to open with an optional
 * analytics extension, a rejected URI, a finished document result, a sign-in requirement, or a
 * ready local path.
 */
package ru.pelraro.cloud.ui.fileintent

import ru.pelraro.cloud.models.item.LocalFileMediaItem
import ru.pelraro.cloud.utils.ovidius.OvidiusFileItem
import team.vk.cloud.core.arch.viewmodel.UiEffect

sealed class FileIntentEffect : UiEffect {
    class FileOpened(val fileMediaItem: LocalFileMediaItem, val analyticsExtension: String = "") : FileIntentEffect()
    object UnsafeUri : FileIntentEffect()
    class DocResultReady(val docResult: OvidiusFileItem.FullFileItem): FileIntentEffect()
    object Unauthorized : FileIntentEffect()
    class FilePathReady(val path: String) : FileIntentEffect()
}
