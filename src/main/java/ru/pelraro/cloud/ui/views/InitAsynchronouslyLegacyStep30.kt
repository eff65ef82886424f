/*
 * Startup step that initializes the gallery snapshot with the application.
 */
package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot

internal suspend fun initAsynchronouslyLegacyStep30(application: CloudBaseApplication) {
    GallerySnapshot.init(application)
}
