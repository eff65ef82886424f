/*
 * One-off UI effects for highlights; the only kind is a text message.
 */
package team.vk.viewer.epub.reader.highlight

import team.vk.cloud.core.arch.viewmodel.UiEffect

sealed class HighlightMessage : UiEffect {
    class TextMessage(val text: String) : HighlightMessage()
}
