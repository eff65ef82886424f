/*
 * Suspends while the view model's AI image navigator runs navigate.
 */
package ru.pelraro.cloud.gallery.v2

internal suspend fun GalleryViewModel.loadAiImageNavigation() {
    getAiImageNavigator().navigate()
}
