/*
 * Builds the top bar as a column: a two-row app bar whose actions slot holds the avatar, then a
 * fixed 44 dp row with a text button on the left and an icon button on the right. The title,
 * navigation icon and both button contents come from shared lambdas in CloudTopAppBarSingletons,
 * so only the account, the loading flag, the scroll behavior and the colours vary per call.
 */
package team.vk.cloud.files.ui.components.topbar

import account.AccountInfo
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import fenvono.LocalCloudShapes
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudMediumTextButton

/**
 * By default all five colour slots get the palette background, read from LocalCloudColors when the
 * default is evaluated.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CloudTopAppBar(
    accountInfo: AccountInfo,
    isLoading: Boolean,
    scrollBehavior: TopAppBarScrollBehavior? = null,
    colors: CustomTopAppBarColors = CustomTopAppBarDefaults.mediumTopAppBarColors(
        LocalCloudColors.current.palette.background, LocalCloudColors.current.palette.background,
        LocalCloudColors.current.palette.background, LocalCloudColors.current.palette.background,
        LocalCloudColors.current.palette.background
    ),
) {
    Column(
        modifier = Modifier
    ) {
        CustomTwoRowsTopAppBar(
            title = CloudTopAppBarSingletons.titleLambda,
            actions = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // isLoading is passed through, so the avatar shows a shimmer instead of the
                    // image while the account loads.
                    Avatar(accountInfo, isLoading)
                    Spacer(Modifier.size(8.dp))
                }
            },
            navigationIcon = CloudTopAppBarSingletons.navigationIconLambda,
            scrollBehavior = scrollBehavior,
            colors = colors
        )
        // This row is not given scrollBehavior, so it keeps its 44 dp height. It paints the
        // palette background itself to match the bar above.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .background(LocalCloudColors.current.palette.background)
                .height(44.dp)
                .padding(start = 20.dp, end = 2.dp)
        ) {
            val button = CloudButtonAppearance.transparent(
                content = LocalCloudColors.current.button.content,
            )

            CloudMediumTextButton(
                onClick = {},
                text = "",
                shape = LocalCloudShapes.current.button,
                appearance = button,
                padding = PaddingValues(horizontal = 4.dp),
                enabled = true,
                content = CloudTopAppBarSingletons.textButtonLambda,
            )
            // The weight takes all leftover width, pushing the icon button to the row's end.
            Spacer(modifier = Modifier.weight(1f))
            IconButton(
                onClick = { },
                enabled = true,
                content = CloudTopAppBarSingletons.iconLambda,
            )
        }

    }
}
