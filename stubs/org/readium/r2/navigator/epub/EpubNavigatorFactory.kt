// Stand-in for Readium kotlin-toolkit 2.x (org.readium.r2, not served).
// Makes EPUB navigator fragments for one publication (e), and preference editors (f).
package org.readium.r2.navigator.epub

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication

class EpubNavigatorFactory(private val publication: Publication) {

    fun e(
        initialLocator: Locator? = null,
        initialSettings: EpubPreferences = EpubPreferences(),
        listener: EpubNavigatorFragment.c_2? = null,
        paginationListener: EpubNavigatorFragment.e_2? = null,
        configuration: EpubNavigatorFragment.b_2 = EpubNavigatorFragment.b_2(),
    ): FragmentFactory = object : FragmentFactory() {
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
            if (className == EpubNavigatorFragment::class.java.name) {
                EpubNavigatorFragment(publication, initialLocator, initialSettings, listener, paginationListener, configuration)
            } else {
                super.instantiate(classLoader, className)
            }
    }

    fun f(initialPreferences: EpubPreferences): EpubPreferencesEditor = EpubPreferencesEditor(initialPreferences)
}
