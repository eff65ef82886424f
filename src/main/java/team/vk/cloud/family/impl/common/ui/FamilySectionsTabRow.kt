/*
 * Draws a tab row with one tab for each Tab enum constant, highlighting the tab passed in. Clicks
 * go out through onTabSelected, and the row never changes its own selection. Selection is matched
 * by position: both the row's selected index and each tab's selected flag come from the enum
 * ordinal, so the declaration order of Tab sets the on-screen order.
 */
package team.vk.cloud.family.impl.common.ui

import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.cloud.colors.LocalCloudColors
import familyresources.CreateFamilyAlbumStrings
import team.vk.cloud.family.impl.common.presentation.FamilySectionContract
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

@Composable
internal fun FamilySectionsTabRow(
    tab: FamilySectionContract.Tab = FamilySectionContract.Tab.FamilyFolders,
    onTabSelected: (FamilySectionContract.Tab) -> Unit = {},
) {
    val colors = LocalCloudColors.current.tabRow
    TabRow(
        selectedTabIndex = tab.ordinal,
        backgroundColor = colors.background,
        contentColor = colors.content,
        tabs = {
            renderTabItems(tab, onTabSelected)
        },
    )
}

@Composable
private fun renderTabItems(
    tab: FamilySectionContract.Tab,
    onTabSelected: (FamilySectionContract.Tab) -> Unit,
) {
    // entries come in declaration order, so index equals each constant's ordinal. Every tab gets
    // the same test tag, so tests must tell tabs apart by position or text.
    FamilySectionContract.Tab.entries.forEachIndexed { index, item ->
        Tab(
            selected = tab.ordinal == index,
            onClick = { onTabSelected(item) },
            modifier = Modifier.testTag("FAMILY_SECTION_TAB_ITEM_TAG"),
            text = { renderTabLabel(item) },
        )
    }
}

@Composable
private fun renderTabLabel(
    tab: FamilySectionContract.Tab,
) {
    val textStyle = LocalCloudTextStyles.current.tabLabel
    Text(
        text = getTextByTab(tab),
        style = textStyle,
    )
}

/**
 * This is an exhaustive when expression, so adding a Tab constant fails to compile until a label
 * branch is added here.
 */
@Composable
private fun getTextByTab(
    tab: FamilySectionContract.Tab,
): String = when (tab) {
    FamilySectionContract.Tab.FamilyFolders -> stringResource(CreateFamilyAlbumStrings.familyFoldersTab)
    FamilySectionContract.Tab.FamilyAlbums -> stringResource(CreateFamilyAlbumStrings.familyAlbumsTab)
}
