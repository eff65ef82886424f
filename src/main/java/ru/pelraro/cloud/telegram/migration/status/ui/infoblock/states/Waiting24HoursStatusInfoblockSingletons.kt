/*
 * Holds composable lambdas as properties of an object, so callers pass the same lambda instances
 * on every composition instead of building new ones. Each lambda only forwards to a private
 * composable function below it. The private cardLambda wraps buttonLambda in a Surface.
 * buttonLambda renders a complete Waiting24HoursStatusInfoblock.
 */
package ru.pelraro.cloud.telegram.migration.status.ui.infoblock.states

import strings.MigrationStringIds
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.branetix.icons.ChevronRight20
import drawables.IconResources
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

// Shared composable lambdas for the waiting-24-hours status infoblock.
object Waiting24HoursStatusInfoblockSingletons {
    val textLambda: @Composable () -> Unit = { composeText() }
    /**
     * cardLambda is declared before buttonLambda but is safe. buttonLambda is read only when
     * cardLambda runs during composition, after the object has finished initializing.
     */
    private val cardLambda: @Composable () -> Unit = { composeCard() }
    val emptyLambda: @Composable () -> Unit = { composeEmpty() }
    val resourceIconLambda: @Composable () -> Unit = { composeResourceIcon() }
    val vkIconLambda: @Composable () -> Unit = { composeVkIcon() }
    private val buttonLambda: @Composable () -> Unit = { composeButton() }

    @Composable
    private fun composeText() {
        // FontWeight(400) overrides whatever weight the body style carries.
        Text(
            text = stringResource(MigrationStringIds.MIGRATION_IN_PROGRESS_THAT_DONT_CONCERN_YOU),
            color = LocalCloudColors.current.text.primary,
            fontWeight = FontWeight(400),
            style = LocalCloudTextStyles.current.body,
        )
    }

    @Composable
    private fun composeCard() {
        Surface(content = buttonLambda)
    }

    /**
     * Emits nothing. It fills a slot that requires a composable lambda but should show no content.
     */
    @Composable
    private fun composeEmpty() {
        // Empty composable
    }

    @Composable
    private fun composeResourceIcon() {
        // The icon is drawn from a drawable resource and tinted with the infoblock accent color.
        Icon(
            painter = painterResource(IconResources.ST_ICON),
            contentDescription = null,
            tint = LocalCloudColors.current.infoblock().iconAccent()
        )
    }

    @Composable
    private fun composeVkIcon() {
        Icon(
            imageVector = VkUiIcons.Outlined.ChevronRight20,
            contentDescription = null,
            tint = LocalCloudColors.current.infoblock().iconSecondary()
        )
    }

    @Composable
    private fun composeButton() {
        // Passes an empty onActionClick, so the action in this embedded infoblock does nothing
        // when tapped.
        Waiting24HoursStatusInfoblock(onActionClick = {})
    }
}
