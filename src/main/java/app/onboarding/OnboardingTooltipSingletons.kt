/*
 * Supplies the tooltip body that FamilyOnboardingTooltip shows: a line of text above an
 * illustration, laid out in the ColumnScope the popup provides. The body is wrapped once in a
 * top-level composable lambda.
 */
package app.onboarding

import resources.FamilyIcons
import resources.ImageResources
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import theme.textstyles.LocalCloudTextStyles

private val tooltipContentLambda: @Composable (ColumnScope.() -> Unit) = @Composable { tooltipContent(this) }

private val tooltipScreenLambda: @Composable () -> Unit = @Composable { tooltipScreenContent() }

private val tooltipPreviewLambda: @Composable () -> Unit = @Composable { tooltipPreviewContent() }

/**
 * Returns the stored lambda rather than building a new one, so every caller gets the identical
 * instance.
 */
internal fun getTooltipContent(): @Composable ColumnScope.() -> Unit = tooltipContentLambda

private fun emptyDismissTooltip() {
}

private fun emptyDismissScreen() {
}

@Composable
private fun tooltipPreviewContent() {
    FamilyOnboardingTooltip(onDismiss = ::emptyDismissTooltip)
}

@Composable
private fun tooltipScreenContent() {
    FamilyOnboardingTooltip(onDismiss = ::emptyDismissScreen)
}

@Composable
private fun tooltipContent(scope: ColumnScope) {
    // The end inset (36dp) is wider than the start inset (16dp), which keeps the text narrower
    // than the illustration below it.
    val modifier = Modifier
        .padding(start = 16.dp, top = 16.dp, end = 36.dp)
    Text(
        text = stringResource(
            FamilyIcons.tooltipText
        ),
        modifier = modifier,
        style = LocalCloudTextStyles.current.tooltipText,
    )
    // The icon has bottom padding but the text does not, so the 16dp bottom margin of the tooltip
    // comes from this icon.
    Icon(
        painter = painterResource(
            ImageResources.tooltipIllustration
        ),
        contentDescription = stringResource(
            FamilyIcons.illustrationDescription
        ),
        modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 16.dp),
        tint = Color.Unspecified,
    )
}
