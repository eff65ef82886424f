/*
 * Lays out three bordered feature cards in a padded column, each with a title, an optional caption
 * and a vector illustration pinned to its end edge. EmptyStateFeaturesSlot takes titles, icons and
 * descriptions from resources and passes them to the private FeatureCell. FeatureCell reads its
 * colors, text styles and shape from composition locals. Only the third card's caption can be
 * replaced by the caller.
 */
package components.emptystate

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import app.cloud.colors.LocalCloudColors
import fenvono.LocalCloudShapes
import theme.textstyles.LocalCloudTextStyles
import res.EmptyStateColors
import res.EmptyStateIcons
import res.EmptyStateStrings

/**
 * The default subtitle is resolved inside composition, so callers who omit it get the third
 * feature's stock description.
 */
@Composable
internal fun EmptyStateFeaturesSlot(
    modifier: Modifier = Modifier,
    subtitle: String = stringResource(EmptyStateStrings.featureThirdDescription),
) {
    // With 13dp spacing, the three cells are separated by two gaps, 26dp in total.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = EmptyStateDimens.horizontalPadding),
        verticalArrangement = Arrangement.spacedBy(EmptyStateDimens.spacing),
    ) {
        FeatureCell(
            title = stringResource(EmptyStateStrings.featureFirstTitle),
            icon = EmptyStateIcons.featureFirstIcon,
            description = stringResource(EmptyStateStrings.featureFirstDescription),
        )
        FeatureCell(
            title = stringResource(EmptyStateStrings.featureSecondTitle),
            icon = EmptyStateIcons.featureSecondIcon,
            description = stringResource(EmptyStateStrings.featureSecondDescription),
        )
        FeatureCell(
            title = stringResource(EmptyStateStrings.featureThirdTitle),
            icon = EmptyStateIcons.featureThirdIcon,
            description = subtitle,
        )
    }
}

/**
 * The icon is a vector drawable resource id, and a null description leaves just the title line.
 */
@Composable
private fun FeatureCell(
    title: String,
    icon: Int,
    modifier: Modifier = Modifier,
    description: String? = null,
) {
    val cloudColors = LocalCloudColors.current
    val cloudTextStyles = LocalCloudTextStyles.current
    val cloudShapes = LocalCloudShapes.current

    val shape = cloudShapes.shape

    // Clipping before the background keeps the fill inside the shape, and the border reuses that
    // shape so its outline matches. The Box takes the height of its taller child, so the 100dp
    // illustration makes each cell at least 100dp high.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(colorResource(EmptyStateColors.featureCellBackground))
            .border(
                width = EmptyStateDimens.dividerThickness,
                color = colorResource(EmptyStateColors.featureCellBorder),
                shape = shape,
            ),
    ) {
        // The two paddings add up, giving 16dp at top and bottom, 16dp at the start and 80dp at
        // the end.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(EmptyStateDimens.cellPadding)
                .padding(vertical = EmptyStateDimens.verticalPadding),
            verticalArrangement = Arrangement.spacedBy(EmptyStateDimens.iconTextSpacing),
        ) {
            Text(
                text = title,
                color = cloudColors.text.stroke,
                style = cloudTextStyles.body,
            )
            // The caption is composed only when a description is given, so without one no 4dp gap
            // appears below the title.
            description?.let {
                Text(
                    text = it,
                    color = cloudColors.text.blur,
                    style = cloudTextStyles.caption,
                )
            }
        }
        // Illustration sits at the end of the cell, in the space left by the end padding
        Image(
            imageVector = ImageVector.vectorResource(icon),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(EmptyStateDimens.iconWidth, EmptyStateDimens.iconHeight)
        )
    }
}
