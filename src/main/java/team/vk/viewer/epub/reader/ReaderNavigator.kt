/*
 * Wraps a Readium EpubNavigatorFragment so callers can turn pages, jump to a link or locator, and
 * close the reader. Every page move it starts is animated.
 */
package team.vk.viewer.epub.reader

import org.readium.r2.navigator.epub.EpubNavigatorFragment
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator

class ReaderNavigator(
    private val epubFragment: EpubNavigatorFragment
) {

    fun turnPage(forward: Boolean) {
        if(forward) {
            epubFragment.goForward(animated = true)
        } else {
            epubFragment.goBackward(animated = true)
        }
    }

    fun goToLink(link: Link): Boolean {
        // Returns the fragment's Boolean result unchanged; the locator overload below does the
        // same.
        return epubFragment.go(link, animated = true)
    }

    fun goToLocator(locator: Locator): Boolean {
        return epubFragment.go(locator, animated = true)
    }

    fun close() {
        // Does nothing while the fragment is not attached, because activity is then null.
        epubFragment.activity?.finish()
    }

}
