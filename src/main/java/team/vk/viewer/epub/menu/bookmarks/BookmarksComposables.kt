package team.vk.viewer.epub.menu.bookmarks

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import team.vk.viewer.epub.BookmarkDefaults
import team.vk.viewer.epub.BookmarksScreenStrings
import app.reader.ui.ImageWithText
import app.jsbridge2.selectThemeValue

object BookmarksComposables {

  /**
   * Exposed as a stored lambda so callers can place the screen without reaching the private
   * composable.
   */
  val bookmarksScreenLambda: @Composable () -> Unit = { BookmarksScreenContent() }

  @Composable
  private fun BookmarksScreenContent() {
    // The theme value is chosen from light, dark and fallback; the second slot is passed as null.
    ImageWithText(
      title = BookmarksScreenStrings.titleRes,
      description = BookmarksScreenStrings.descriptionRes,
      imageCode = selectThemeValue(
        BookmarkDefaults.lightValue,
        null,
        BookmarkDefaults.darkValue,
        BookmarkDefaults.fallbackValue,
      ),
      iconSize = 16.dp,
    )
  }
}
