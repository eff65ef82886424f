package team.vk.cloud.files.ui.components.topbar

import account.AccountInfo
import app.cloud.colors.LocalCloudColors
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.k_2
import androidx.compose.foundation.layout.width
import androidx.compose.material3.q6_2
import androidx.compose.material3.t6_2
import androidx.compose.material3.v
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * By default all five slots use the palette's topBarColor, so the bar keeps one color before and
 * after scrolling.
 */
@Composable
fun SmallCloudTopAppBar(
    accountInfo: AccountInfo,
    colors: q6_2 = t6_2.a.m(
        LocalCloudColors.current.palette.topBarColor,
        LocalCloudColors.current.palette.topBarColor,
        LocalCloudColors.current.palette.topBarColor,
        LocalCloudColors.current.palette.topBarColor,
        LocalCloudColors.current.palette.topBarColor,
    ),
) {
    // The title is empty, and the account content goes in the navigation icon slot so it sits at
    // the leading edge.
    v(
        title = {},
        navigationIcon = {
            SmallCloudTopAppBarContent(accountInfo)
        },
        colors = colors,
    )
}

@Composable
private fun SmallCloudTopAppBarContent(accountInfo: AccountInfo) {
    Row(
        horizontalArrangement = k_2.a.j(),
        verticalAlignment = androidx.compose.ui.e_2.a.i(),
    ) {
        Avatar(accountInfo)
        // Adds an 8 dp gap after the avatar so the following content does not touch it.
        Spacer(Modifier.width(8.dp))
    }
}
