/*
 * Holds a single composable lambda that draws the highlights screen's empty state. It reuses the
 * bookmarks screen's title, description and empty-state images, choosing among three theme
 * variants through ThemeValues, and shows them with a 16 dp icon size.
 */
package team.vk.viewer.epub.menu.highlights

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import team.vk.viewer.epub.BookmarkDefaults
import team.vk.viewer.epub.BookmarksScreenStrings
import app.reader.ui.ImageWithText
import app.reader.ui.ThemeValues

/**
 * Empty-state content of the highlights screen.
 */
internal object HighlightsScreenSingletons {

    val renderContent: @Composable () -> Unit = {
        ImageWithText(
            title = BookmarksScreenStrings.titleRes,
            description = BookmarksScreenStrings.descriptionRes,
            imageCode = ThemeValues(
                light = BookmarkDefaults.emptyImageLight,
                dark = BookmarkDefaults.emptyImageDark,
                darkVariant = BookmarkDefaults.emptyImageDarkDark,
            ).value,
            iconSize = 16.dp,
        )
    }
}
