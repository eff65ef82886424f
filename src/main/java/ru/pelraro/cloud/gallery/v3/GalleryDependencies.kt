/*
 * Bundles account, stories, cleanup and auto-upload state into one value object. The overridden
 * toString prints it under the name Data.
 */
package ru.pelraro.cloud.gallery.v3

import app.account.model.AccountInfo
import app.autoupload.AutoUploadManager
import dalvovex.CleanupState
import ru.pelraro.cloud.gallery.v3.integration.stories.StoriesState

private data class GalleryDependencies(
    val accountInfo: AccountInfo,
    val stories: StoriesState,
    val cleaners: CleanupState,
    val autoupload: AutoUploadManager,
) {
    override fun toString(): String =
        "Data(accountInfo=$accountInfo, stories=$stories, cleaners=$cleaners, autoupload=$autoupload)"
}
