package team.vk.cloud.files.ui.components.topbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Top app bar of two rows: the navigation content and the actions on the top row, the title on the
 * row below. The container colour follows the scroll behaviour's collapsed fraction (none: expanded).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomTwoRowsTopAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable RowScope.() -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    scrollBehavior: TopAppBarScrollBehavior? = null,
    colors: CustomTopAppBarColors,
) {
    val fraction = scrollBehavior?.state?.collapsedFraction ?: 0f
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colors.containerColor(fraction)),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CompositionLocalProvider(LocalContentColor provides colors.navigationIconContentColor) {
                navigationIcon()
            }
            Spacer(modifier = Modifier.weight(1f))
            CompositionLocalProvider(LocalContentColor provides colors.actionIconContentColor) {
                actions()
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CompositionLocalProvider(LocalContentColor provides colors.titleContentColor) {
                title()
            }
        }
    }
}
