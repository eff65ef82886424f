package team.vk.viewer.epub.menu.bookmarks

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import team.vk.viewer.epub.BookmarkDefaults
import team.vk.viewer.epub.BookmarksScreenStrings
import app.reader.ui.ImageWithText
import app.reader.ui.themeValues

object BookmarksComposables {

  /**
   * Exposed as a stored lambda so callers can place the screen without reaching the private
   * composable.
   */
  val bookmarksScreenLambda: @Composable () -> Unit = { BookmarksScreenContent() }

  @Composable
  private fun BookmarksScreenContent() {
    // The theme value is chosen per reader theme: the light image by default, none for light, the dark
    // image for dark and the fallback for sepia.
    ImageWithText(
      title = BookmarksScreenStrings.titleRes,
      description = BookmarksScreenStrings.descriptionRes,
      imageCode = themeValues(
        BookmarkDefaults.lightValue,
        null,
        BookmarkDefaults.darkValue,
        BookmarkDefaults.fallbackValue,
      ),
      iconSize = 16.dp,
    )
  }
}
