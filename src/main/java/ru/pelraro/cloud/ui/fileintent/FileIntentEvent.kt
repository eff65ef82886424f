/*
 * The single request the screen sends: open a file URI with its MIME type.
 */
package ru.pelraro.cloud.ui.fileintent

import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed class FileIntentEvent : UiEvent {
    class OpenFileRequest(val filePath: String, val mimeType: String) : FileIntentEvent()
}
