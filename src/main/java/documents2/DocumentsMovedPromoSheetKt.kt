/*
 * Draws a promo panel with rounded top corners: a full-width image, then a title, description and
 * full-width text button. The outer column supplies shape, colour and navigation-bar inset; an
 * inner padded column holds the text and button. Test tags mark the root and each element for UI
 * tests.
 */
package documents2

import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import resources.painterResource
import androidx.compose.ui.res.stringResource

import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudTextButton

import team.vk.cloud.albums.ui.R

/**
 * Used for the top two corners only; the bottom corners stay square.
 */
private val cornerRadius: Dp = 20.dp

/**
 * Side padding for the text and button only; the image above stays edge to edge.
 */
private val horizontalPadding: Dp = 24.dp

@Composable
internal fun DocumentsMovedPromoSheet(
    onCtaClick: () -> Unit,
    modifier: Modifier = Modifier,
    ctaText: String = stringResource(R.string.documents_moved_promo_cta),
) {
    val colors = LocalCloudColors.current
    Column(
        modifier = modifier
            .testTag("documents_moved_promo")
            .fillMaxWidth()
            .clip(
                RoundedCornerShape(
                    topStart = cornerRadius,
                    topEnd = cornerRadius,
                )
            )
            .background(colors.bgContent.primary)
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.documents_moved_promo),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
        Column(
            modifier = Modifier
                .padding(horizontal = horizontalPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val textStyles = LocalCloudTextStyles.current
            Text(
                modifier = Modifier.testTag("documents_moved_promo_title"),
                text = stringResource(R.string.documents_moved_promo_title),
                style = textStyles.titleM,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                modifier = Modifier.testTag("documents_moved_promo_description"),
                text = stringResource(R.string.documents_moved_promo_description),
                style = textStyles.bodyXs,
            )
            Spacer(Modifier.height(16.dp))
            // Fills the padded width and forwards clicks straight to onCtaClick.
            CloudTextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("documents_moved_promo_cta"),
                onClick = onCtaClick,
                text = ctaText,
            )
            // Bottom gap below the button, above the navigation-bar inset.
            Spacer(Modifier.height(16.dp))
        }
    }
}
