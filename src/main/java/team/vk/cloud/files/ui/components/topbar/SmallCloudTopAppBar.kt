/*
 * Draws a compact top app bar with an empty title and the account's Avatar in the navigation slot,
 * followed by a small gap. By default all five bar colors take the current cloud palette's top bar
 * color, so the container, scrolled container and content colors are the same.
 */
package team.vk.cloud.files.ui.components.topbar

import account.AccountInfo
import app.cloud.colors.LocalCloudColors
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SmallCloudTopAppBar(
    accountInfo: AccountInfo,
    colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors(
        LocalCloudColors.current.palette.topBarColor,
        LocalCloudColors.current.palette.topBarColor,
        LocalCloudColors.current.palette.topBarColor,
        LocalCloudColors.current.palette.topBarColor,
        LocalCloudColors.current.palette.topBarColor,
    ),
) {
    // The title stays empty, and the content goes in the navigation icon slot so that it sits at
    // the bar's start.
    TopAppBar(
        title = {},
        navigationIcon = {
            SmallCloudTopAppBarContent(accountInfo)
        },
        colors = colors,
    )
}

@Composable
private fun SmallCloudTopAppBarContent(accountInfo: AccountInfo) {
    // Places items from the start edge and aligns them to the top.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Avatar(accountInfo)
        // Leaves an 8dp gap after the avatar.
        Spacer(Modifier.width(8.dp))
    }
}
