/*
 * Collects stories deeplink results and passes the calling scope along, so the collector can end
 * its own collection.
 */
package ru.pelraro.cloud.gallery.v3

import kotlinx.coroutines.CoroutineScope

private suspend inline fun CoroutineScope.collectStoriesDeeplinks(
    fragment: GalleryNewGridFragment,
) = fragment.getStoriesViewModel().deeplinkResults().collect(StoriesDeeplinkCollector(fragment, this))
