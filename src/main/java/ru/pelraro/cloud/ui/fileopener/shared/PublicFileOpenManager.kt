/*
 * Picks the first public-file opener whose canOpen accepts a link and lets it open the file. Each
 * opener is given a delegate that starts the auth screen.
 */
package ru.pelraro.cloud.ui.fileopener.shared

import android.app.Activity
import android.os.Bundle
import ru.pelraro.cloud.authorization.AuthHelper
import ru.pelraro.cloud.models.deeplink.DeepLinkObject

class PublicFileOpenManager(
    archivePublicFileOpener: ArchivePublicFileOpener,
    epubPublicFileOpener: EpubPublicFileOpener,
    r7FileOpener: R7PublicFileOpener,
) {

    /**
     * List order sets priority: the archive opener is asked first and MediaViewerFileOpener last.
     */
    private val openers = listOf<PublicFileOpener>(
        archivePublicFileOpener,
        epubPublicFileOpener,
        r7FileOpener,
        MediaViewerFileOpener,
    )

    /**
     * Wraps openAuthScreen so openers can start login without holding this manager.
     */
    private val delegate = OpenAuthScreenDelegate(this::openAuthScreen)

    fun openFile(
        activity: Activity,
        deeplink: DeepLinkObject,
        openParams: PublicFileOpenParams,
    ) {
        // first throws NoSuchElementException if no opener accepts the link.
        openers.first { it.canOpen(deeplink, openParams) }.open(activity, deeplink, openParams, delegate)
    }

    // The deeplink and params are passed to the auth screen so the file can be opened after login
    private fun openAuthScreen(
        activity: Activity,
        deeplink: DeepLinkObject,
        openParams: PublicFileOpenParams,
    ): Unit = AuthHelper.createIntentWithPayload(
        context = activity,
        payload = Bundle().also {
            it.putSerializable("EXTRA_DEEPLINK_OBJECT", deeplink)
            it.putSerializable("EXTRA_OPENING_PARAMS", openParams)
        },
    ).let { activity.startActivityForResult(it, 2611349) }

    companion object
}
