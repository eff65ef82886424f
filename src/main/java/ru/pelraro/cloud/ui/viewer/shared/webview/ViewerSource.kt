/*
 * Names the two viewer origins, home and public.
 */
package ru.pelraro.cloud.ui.viewer.shared.webview

enum class ViewerSource {
    HOME,
    PUBLIC,
}
