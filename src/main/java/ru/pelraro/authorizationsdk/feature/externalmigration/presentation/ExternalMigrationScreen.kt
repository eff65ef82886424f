/*
 * Draws a full-screen Compose page with a toolbar at the top, a centered block of icons and two
 * texts, and a primary button at the bottom, all over the caller's background color. The function
 * holds no screen state beyond a remembered dark-mode flag; every user event leaves through
 * onAction. The system back gesture and the toolbar's lambda both emit BackClick. The bottom
 * button emits ButtonClick.
 */
package ru.pelraro.authorizationsdk.feature.externalmigration.presentation

import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import button.PrimaryButton
import designsystem.LocalBodyTextStyles
import designsystem.LocalDimensions
import designsystem.LocalFontSizes
import theme.LocalThemeColors
import designsystem.LocalTitleTextStyles
import resources.Drawables
import ru.pelraro.theme.utils.DarkThemeUtils
import toolbar.Toolbar
import toolbar.ToolbarConfig

@Composable
internal fun ExternalMigrationScreen(
    modifier: Modifier = Modifier,
    title: String,
    subTitle: String,
    btnCaption: String,
    backgroundColor: Color,
    @DrawableRes iconRes: Int,
    onAction: (ExternalAccMigrationViewModel.ViewModelAction) -> Unit,
) {
    val context = LocalContext.current
    // The flag is computed only when the LocalContext instance changes, not on every
    // recomposition, and it only selects the toolbar icon color.
    val isDarkMode = remember(context) {
        DarkThemeUtils.isDarkThemeEnabled(context.applicationContext)
    }
    // While this composable is in the composition, BackHandler takes the system back press.
    // Navigation is not popped directly, so back handling comes through the same action as the
    // toolbar's.
    BackHandler { onAction(ExternalAccMigrationViewModel.ViewModelAction.BackClick) }
    // The caller's modifier is applied to this outer box only, not to the button below.
    Box(
        modifier = modifier
            .background(backgroundColor)
            .fillMaxSize(),
    ) {
        val toolbarColors = LocalThemeColors.current
        // The title is left empty. The icon color takes the dark or light variant from the theme
        // palette according to isDarkMode, and the trailing lambda forwards BackClick.
        Toolbar(
            title = "",
            config = ToolbarConfig(
                backIcon = Drawables.icBack,
                iconColor = if (isDarkMode) toolbarColors.toolbarIconDark else toolbarColors.toolbarIconLight
            ),
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .wrapContentHeight(),
        ) {
            onAction(ExternalAccMigrationViewModel.ViewModelAction.BackClick)
        }
        // Inside the Box, each child is placed only by its own align modifier, so the toolbar,
        // this column and the button are positioned independently.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth()
                .wrapContentHeight(),
        ) {
            // The row takes the width of its content and is centered horizontally. It shows the
            // caller's icon, the icon described as forward, then the fixed mail logo, with
            // smallSpacing between each.
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .align(Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Modifier order matters here: the background fills the whole iconSize square, and
                // the later padding shrinks only the drawn image. For example, a 48dp iconSize
                // leaves a 28dp tinted graphic inside the rounded square.
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = "Mail vendor icon",
                    modifier = Modifier
                        .size(LocalDimensions.current.iconSize)
                        .background(
                            color = LocalThemeColors.current.iconBackground,
                            shape = RoundedCornerShape(12.dp),
                        )
                        .padding(10.dp),
                    colorFilter = ColorFilter.tint(LocalThemeColors.current.iconTint),
                )
                Spacer(modifier = Modifier.size(LocalDimensions.current.smallSpacing))
                Icon(
                    imageVector = C.a_2.a(y.b_2.c_2.a),
                    contentDescription = "Forward icon",
                    tint = LocalThemeColors.current.iconTint,
                )
                Spacer(modifier = Modifier.size(LocalDimensions.current.smallSpacing))
                // This logo gets the same iconSize but no background or color filter, so it keeps
                // its own colors.
                Image(
                    painter = painterResource(id = Drawables.icMailLogo),
                    contentDescription = "MailRu icon",
                    modifier = Modifier.size(LocalDimensions.current.iconSize),
                )
            }
            Spacer(modifier = Modifier.size(LocalDimensions.current.mediumSpacing))
            // In Text, the explicit color and fontSize take precedence over the matching values in
            // the style. The style therefore contributes only its other attributes, such as
            // weight.
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = LocalDimensions.current.horizontalPadding),
                color = LocalThemeColors.current.textPrimary,
                fontSize = LocalFontSizes.current.titleSize,
                textAlign = TextAlign.Center,
                style = LocalTitleTextStyles.current.primary,
            )
            Spacer(modifier = Modifier.size(LocalDimensions.current.smallSpacing))
            // The subtitle mirrors the title's layout but uses the body size and the regular body
            // style.
            Text(
                text = subTitle,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = LocalDimensions.current.horizontalPadding),
                color = LocalThemeColors.current.textPrimary,
                fontSize = LocalFontSizes.current.bodySize,
                textAlign = TextAlign.Center,
                style = LocalBodyTextStyles.current.regular,
            )
        }
        // Padding comes before fillMaxWidth, so the button spans the width left after both
        // horizontal insets. The bottom inset lifts it off the screen edge.
        PrimaryButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(
                    start = LocalDimensions.current.horizontalPadding,
                    end = LocalDimensions.current.horizontalPadding,
                    bottom = LocalDimensions.current.bottomPadding,
                )
                .fillMaxWidth(),
            text = btnCaption,
            textStyle = LocalTitleTextStyles.current.primary,
        ) { onAction(ExternalAccMigrationViewModel.ViewModelAction.ButtonClick) }
    }
}
