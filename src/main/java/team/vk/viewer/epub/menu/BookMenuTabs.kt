/*
 * Draws a row of three equal-width tabs, one per entry in tabItems, and reports taps through
 * onTabSelected without storing any selection itself. BookMenuTabs marks an item selected by
 * comparing it with currentTab. It also tracks the press state of each item and asks
 * getTabBackground for a colour, which Tab paints behind the label. The caller must pass the
 * chosen tab back in as currentTab for the highlight to move.
 */
package team.vk.viewer.epub.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import rO.LocalEpubIxriNor
import ixrinor.IxriNorLocal
import readertypography.LocalReaderTypography
import team.vk.viewer.epub.BookmarksScreenStrings

/**
 * The order of this list is the left-to-right order of the tabs. Each test tag lets UI tests find
 * a tab without depending on its localized title.
 */
private val tabItems = listOf(
    BookMenuTabItem(
        tab = BookMenuTab.CONTENTS,
        titleRes = BookmarksScreenStrings.contentsTitle,
        testTag = "book_menu_contents_tab"
    ),
    BookMenuTabItem(
        tab = BookMenuTab.BOOKMARKS,
        titleRes = BookmarksScreenStrings.bookmarksTitle,
        testTag = "book_menu_bookmarks_tab"
    ),
    BookMenuTabItem(
        tab = BookMenuTab.HIGHLIGHTS,
        titleRes = BookmarksScreenStrings.highlightsTitle,
        testTag = "book_menu_cites_tab"
    )
)

private val tabShape = RoundedCornerShape(8.dp)

@Composable
fun BookMenuTabs(
    currentTab: BookMenuTab,
    onTabSelected: (BookMenuTab) -> Unit
) {
    Row(
        modifier = Modifier.padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each remember inside this loop is tied to its call position, so every tab keeps its own
        // interaction source while tabItems keeps a fixed order and length.
        tabItems.forEach { item ->
            val selected = currentTab == item.tab
            val interactionSource = remember { MutableInteractionSource() }
            // The clickable below has indication set to null, so this pressed flag is the only
            // press feedback: it changes the background colour instead of showing a ripple.
            val isPressed by interactionSource.collectIsPressedAsState()
            Tab(
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) { onTabSelected(item.tab) }
                    .testTag(item.testTag),
                text = stringResource(item.titleRes),
                selected = selected,
                backgroundColor = getTabBackground(selectedState = selected, pressedState = isPressed)
            )
        }
    }
}

@Composable
private fun Tab(
    modifier: Modifier,
    text: String,
    selected: Boolean,
    backgroundColor: Color
) {
    Box(
        modifier = modifier
            .background(color = backgroundColor, shape = tabShape)
            .padding(vertical = 6.dp),
        contentAlignment = Alignment.Center
    ) {
        // Selected text takes its colour from LocalEpubIxriNor, and unselected text takes the
        // secondary text colour from IxriNorLocal.
        val textColor = if (selected) {
            LocalEpubIxriNor.current.tabTextSelected
        } else {
            IxriNorLocal.current.text.secondaryText
        }

        Text(
            text = text,
            color = textColor,
            style = LocalReaderTypography.current.textStyle
        )
    }
}

/**
 * Selection wins over press, so holding the already selected tab keeps tabItemBgSelected. With
 * selected false and pressed true the result is listItemPressed, and with both false it is
 * transparent.
 */
@Composable
private fun getTabBackground(
    selectedState: Boolean,
    pressedState: Boolean
): Color =
    when {
        selectedState -> LocalEpubIxriNor.current.tabItemBgSelected
        pressedState -> LocalEpubIxriNor.current.listItemPressed
        else -> Color.Transparent
    }
