package team.vk.viewer.epub.reader

import android.view.ActionMode
import androidx.fragment.app.FragmentFactory
import bookdata.BookData
import org.readium.r2.navigator.epub.EpubNavigatorFragment
import org.readium.r2.navigator.epub.css.FontStyle
import org.readium.r2.navigator.epub.css.g_2
import org.readium.r2.navigator.epub.css.h_2
import org.readium.r2.shared.publication.Locator
import team.vk.viewer.core.ui.settings.TextFont
import team.vk.viewer.epub.data.EpubManager

/**
 * Factory for creating configured EPUB navigator fragments.
 * Handles font configuration and initial navigator preferences.
 */
internal object ReaderNavigatorFactory {

    /**
     * Creates a configured EPUB navigator.
     * 
     * @param bookData Book to open
     * @param initialLocator Starting position in the book
     * @param listener Navigator event listener
     * @param paginationListener Pagination event listener
     * @param epubManager EPUB manager for accessing navigator and settings
     * @param actionModeCallback Optional custom action mode callback
     */
    fun createFragment(
        bookData: BookData,
        initialLocator: Locator?,
        listener: EpubNavigatorFragment.c_2?,
        paginationListener: EpubNavigatorFragment.e_2,
        epubManager: EpubManager,
        actionModeCallback: ActionMode.Callback? = null
    ): FragmentFactory {
        // Reuses an existing navigator for the book when possible; scrolling is forced off so
        // pagination is used.
        return epubManager.getOrCreateNavigator(
            bookData = bookData,
        ).e(
            initialLocator = initialLocator,
            initialSettings = epubManager.settingsFlow.value.c(scroll = false),
            listener = listener,
            paginationListener = paginationListener,
            configuration = EpubNavigatorFragment.b_2.j.a {
                configureSettings(actionModeCallback, this)
            }
        )
    }

    /**
     * Passes the optional action mode callback and registers the asset path pattern that fonts are
     * loaded from.
     */
    private fun configureSettings(
        actionModeCallback: ActionMode.Callback?,
        configuration: EpubNavigatorFragment.b_2
    ) {
        configuration.n(actionModeCallback)
        // Font files are served only from paths matching this pattern, so the font face paths
        // below must stay under fonts/.
        configuration.o(listOf("fonts/.*"))
        // Registers every TextFont, so each font the settings can select has its faces declared.
        TextFont.values().forEach { textFont ->
            configuration.b(textFont.value) {
                addFontFamilies(textFont, this)
            }
        }

    }

    /**
     * Two faces per family: regular and italic. A missing asset file for either is not checked
     * here.
     */
    private fun addFontFamilies(
        textFont: TextFont,
        fontFamily: h_2
    ) {
        fontFamily.a { addRegularFontFace(textFont, this) }
        fontFamily.a { addItalicFontFace(textFont, this) }
    }

    private fun addRegularFontFace(
        textFont: TextFont,
        fontFace: g_2
    ) {
        // Asset file named after fontName, for example fonts/Name.ttf.
        fontFace.b("fonts/${textFont.fontName}.ttf")
        fontFace.c(FontStyle.NORMAL)
    }

    private fun addItalicFontFace(
        textFont: TextFont,
        fontFace: g_2
    ) {
        // Italic file uses the -Italic suffix, for example fonts/Name-Italic.ttf.
        fontFace.b("fonts/${textFont.fontName}-Italic.ttf")
        fontFace.c(FontStyle.ITALIC)
    }
}
