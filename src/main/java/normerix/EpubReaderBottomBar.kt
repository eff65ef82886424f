/*
 * Builds the reader's bottom navigation bar from a fixed list of two tabs, contents then settings.
 * Each tab becomes a navigation item whose icon and label come from the tab's resource ids and
 * share one color from selectThemeValue. Tapping an item changes no selection locally; it only
 * reports ReaderEvent.SelectTab with that tab through the caller's onEventSent.
 */
package normerix

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ixrinor.IxriNorLocal
import readertheme.selectThemeValue
import readertypography.ReaderTypography
import team.vk.viewer.epub.BookmarkDefaults
import team.vk.viewer.epub.BookmarksScreenStrings
import team.vk.viewer.epub.reader.ReaderViewModel.ReaderEvent
import team.vk.viewer.epub.reader.ui.toolbars.ReaderBottomBarTab

@Composable
fun BottomBar(onEventSent: (ReaderEvent) -> Unit) {
    // Zero elevation, with the background taken from IxriNorLocal's bottomBar values.
    BottomNavigation(
        backgroundColor = IxriNorLocal.current.bottomBar.background,
        elevation = 0.dp
    ) {
        BottomBarContent(onEventSent)
    }
}

@Composable
private fun RowScope.BottomBarContent(onEventSent: (ReaderEvent) -> Unit) {
    // Items appear in the order of tabs; selected is always false, so no item is drawn as active,
    // and labels always show.
    tabs.forEach { tab ->
        BottomNavigationItem(
            modifier = Modifier.testTag(tab.testTag),
            selected = false,
            onClick = { onTabClick(onEventSent, tab) },
            icon = { TabIcon(tab) },
            label = { TabLabel(tab) },
            alwaysShowLabel = true
        )
    }
}

/**
 * Each entry links a ReaderBottomBarTab to its string id, icon id and test tag; adding an entry
 * here adds an item to the bar.
 */
private val tabs = listOf(
    BottomBarTab(ReaderBottomBarTab.CONTENTS,
        BookmarksScreenStrings.contentsNameId, BookmarkDefaults.contentsIconId,
        "book_menu_item"),
    BottomBarTab(ReaderBottomBarTab.SETTINGS, BookmarksScreenStrings.settingsNameId,
        BookmarkDefaults.settingsIconId, "text_settings_item")
)

/**
 * Wraps the tab's ReaderBottomBarTab in a SelectTab event; the bar keeps no state of its own.
 */
private fun onTabClick(onEventSent: (ReaderEvent) -> Unit, tab: BottomBarTab) {
    onEventSent(ReaderEvent.SelectTab(tab.tab))
}

@Composable
private fun TabIcon(tab: BottomBarTab) {
    Icon(
        imageVector = ImageVector.vectorResource(tab.iconId),
        contentDescription = "",
        tint = getTabIconColor()
    )
}

/**
 * Font size is fixed at 11sp on top of the tabLabel style.
 */
@Composable
private fun TabLabel(tab: BottomBarTab) {
    Text(
        text = stringResource(tab.nameId),
        color = getTabIconColor(),
        fontSize = 11.sp,
        style = ReaderTypography.current.tabLabel
    )
}

/**
 * Passes both the light and dark tab icon colors to selectThemeValue, whose result tints the icons
 * and colors the labels.
 */
@Composable
private fun getTabIconColor() = selectThemeValue(
    IxriNorLocal.current.tabIconLight.color,
    IxriNorLocal.current.tabIconDark.color,
)
