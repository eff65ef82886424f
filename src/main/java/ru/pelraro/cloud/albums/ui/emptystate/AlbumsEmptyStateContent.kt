/*
 * Builds the shared empty-state layout that the access, upload and wait screens in this package
 * all call. Each caller passes an image, a title and a description as resource IDs, plus a
 * composable slot for buttons. The layout is one column on the theme's secondary background: an
 * image area, a heading, a centered description, then the slot, from top to bottom. The callers
 * differ only in those arguments, so each one sets its own spacing below the slot.
 */
package ru.pelraro.cloud.albums.ui.emptystate

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import res.Dimens

import ru.pelraro.cloud.uikit.compose.theme.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

@Composable
fun emptyStateContent(
    @DrawableRes imageRes: Int,
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    buttonsBlock: @Composable () -> Unit
) {
    Column(
        modifier = Modifier
            .background(color = LocalCloudColors.current.background.secondary),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives this box the column height left over once the texts and the slot are
        // measured. The image is therefore centered in that free area, and the text and buttons
        // stay packed at the bottom.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // A null contentDescription marks the image as decorative for accessibility. Fit
            // scales the drawable so it fits inside the square imageSize box and keeps its aspect
            // ratio.
            Image(
                painter = painterResource(id = imageRes),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(id = Dimens.imageSize)),
                contentScale = ContentScale.Fit
            )
        }

        // The title has no width modifier, so it wraps its text and is centered by the column's
        // CenterHorizontally alignment.
        Text(
            text = stringResource(id = titleRes),
            style = LocalCloudTextStyles.current.headingH5
        )

        // The description fills the padded width, so TextAlign.Center is needed to center every
        // wrapped line and not just the block.
        Text(
            text = stringResource(id = descriptionRes),
            modifier = Modifier
                .padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 16.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = LocalCloudTextStyles.current.bodyMediumRegular
        )

        // Anything the slot emits becomes the last children of this column. The slot lambda has no
        // ColumnScope receiver, so its content cannot use weight or per-child align.
        buttonsBlock()
    }
}
