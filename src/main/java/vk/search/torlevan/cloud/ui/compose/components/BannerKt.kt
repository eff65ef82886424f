/*
 * Renders a search-result banner card, choosing its layout by the banner's type: the LOAD type
 * gets a gradient upload card, and every other type gets an access card that switches between a
 * compact and a wide arrangement. All layouts take their title, subtitle, button text and, for the
 * access card, icon as resource ids from the same SearchResultUi.Banner. The close icon and the
 * action button report back through the two callbacks, passing item.type so the caller can tell
 * which banner was acted on. Colors and text styles are read from composition locals while
 * composing, and test tags mark the card, close and action controls.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme2.localSearchColors
import res.Colors
import app.resourceids.Dimens
import app.resourceids.Drawables
import theme.textstyles.LocalCloudTextStyles as localCloudTextStyles
import vk.search.torlevan.cloud.domain.models.SearchResultUi

/**
 * Рисует баннер нужного типа.
 */
@Composable
fun Banner(
    item: SearchResultUi.Banner,
    onClosedEmptyStateClicked: (SearchResultUi.Banner.Type) -> Unit,
    onButtonEmptyStateClicked: (SearchResultUi.Banner.Type) -> Unit,
    isWide: Boolean,
) {
    // The 16dp padding wraps whichever variant is drawn. Only Type.LOAD selects the upload card,
    // and any other Type value falls through to AccessBanner. isWide is forwarded only there, so
    // it has no effect on the upload card.
    Box(modifier = Modifier.padding(16.dp)) {
        if (item.type == SearchResultUi.Banner.Type.LOAD) {
            UploadBanner(item, onClosedEmptyStateClicked, onButtonEmptyStateClicked)
        } else {
            AccessBanner(item, onClosedEmptyStateClicked, onButtonEmptyStateClicked, isWide)
        }
    }
}

/**
 * Рисует баннер загрузки с градиентным фоном.
 */
@Composable
fun UploadBanner(
    item: SearchResultUi.Banner,
    onClosedEmptyStateClicked: (SearchResultUi.Banner.Type) -> Unit,
    onButtonEmptyStateClicked: (SearchResultUi.Banner.Type) -> Unit,
) {
    // The spacing dimension is read once and reused for the title's top gap and the column's
    // bottom padding. Both corner shapes are rebuilt on each recomposition.
    val bannerSpacing = dimensionResource(Dimens.bannerSpacing)
    val smallShape = RoundedCornerShape(CornerSize(8.dp))
    val largeShape = RoundedCornerShape(CornerSize(20.dp))
    // The gradient runs top to bottom from the start color to the end color, filling the whole
    // card behind its content.
    val topSectionGradientBrush = Brush.verticalGradient(
        colors = listOf(
            colorResource(Colors.uploadBannerGradientStart),
            colorResource(Colors.uploadBannerGradientEnd),
        ),
    )

    // The background is applied with largeShape, so the gradient is clipped to 20dp rounded
    // corners. The test tag covers the whole card.
    Box(
        modifier = Modifier
            .background(brush = topSectionGradientBrush, shape = largeShape)
            .testTag("UploadBanner"),
    ) {
        // The Box draws its children in order, so this image sits beneath the text and buttons
        // declared after it. It is pinned to the bottom-end corner and cropped rather than scaled
        // to fit.
        Image(
            painter = painterResource(Drawables.uploadBannerImage),
            contentDescription = null,
            modifier = Modifier.align(Alignment.BottomEnd),
            contentScale = ContentScale.Crop,
        )
        // The padding is uneven: 16dp at the start, 12dp at the end and bannerSpacing at the
        // bottom. There is no top padding, because the title and close button set their own top
        // offsets.
        Column(
            modifier = Modifier
                .padding(start = 16.dp, end = 12.dp, bottom = bannerSpacing),
        ) {
            Row {
                // weight(1f) gives the title all the row width that the close button leaves, so a
                // long title wraps instead of pushing the button out of the row.
                Text(
                    text = stringResource(item.title),
                    modifier = Modifier
                        .padding(top = bannerSpacing, bottom = 4.dp)
                        .weight(1f),
                    style = localCloudTextStyles.current.title,
                )
                // Modifier order matters here. The 12dp top padding is applied first, then the
                // background, then size(32), so the tinted circle is exactly 32dp and sits 12dp
                // below the row top. A 1000dp corner radius is larger than half of 32dp, so the
                // shape draws as a full circle.
                IconButton(
                    onClick = { onClosedEmptyStateClicked(item.type) },
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .background(
                            color = localSearchColors.current.accent.tertiary,
                            shape = RoundedCornerShape(1000.dp),
                        )
                        .size(32.dp)
                        .testTag("BannerCloseTag"),
                    colors = IconButtonDefaults.iconButtonColors(
                        contentColor = localSearchColors.current.icon.primary,
                    ),
                ) {
                    // The tint reads LocalContentColor, which the IconButton provides from
                    // iconButtonColors, so the glyph takes icon.primary.
                    Icon(
                        imageVector = Icons.Default.Clear,
                        contentDescription = null,
                        tint = LocalContentColor.current,
                    )
                }
            }
            Text(
                text = stringResource(item.subtitle),
                modifier = Modifier.padding(bottom = dimensionResource(Dimens.bannerSpacing)),
                style = localCloudTextStyles.current.body,
            )
            // Zero default elevation keeps the button flat on the gradient. A click passes the
            // banner type to onButtonEmptyStateClicked.
            Button(
                onClick = { onButtonEmptyStateClicked(item.type) },
                modifier = Modifier.testTag("UploadBannerClickTag"),
                colors = ButtonDefaults.buttonColors(
                    containerColor = localSearchColors.current.main.colorAccent,
                ),
                shape = smallShape,
                elevation = ButtonDefaults.buttonElevation(
                    defaultElevation = 0.dp,
                ),
            ) {
                Text(
                    text = stringResource(item.buttonText),
                    style = localCloudTextStyles.current.button,
                )
            }
        }
    }
}

/**
 * Рисует баннер доступа, при [isWide] отображает расширенную версию баннера.
 */
@Composable
fun AccessBanner(
    item: SearchResultUi.Banner,
    onClosedEmptyStateClicked: (SearchResultUi.Banner.Type) -> Unit,
    onButtonEmptyStateClicked: (SearchResultUi.Banner.Type) -> Unit,
    isWide: Boolean,
) {
    val bannerSpacing = dimensionResource(Dimens.bannerSpacing)
    val smallShape = RoundedCornerShape(CornerSize(8.dp))
    val largeShape = RoundedCornerShape(CornerSize(20.dp))
    // The value is passed below as a solid color, not a brush, so this card has a plain surface
    // background.
    val backgroundBrush = localSearchColors.current.surface.primary

    // The background comes before the padding, so the rounded surface also covers the padded area.
    // The padding is inside the card: 8dp at the start, 16dp at the end and bottom, and none at
    // the top. Both branches share this modifier, so both carry the "AccessBanner" tag.
    val rootModifier = Modifier
        .background(
            color = backgroundBrush,
            shape = largeShape,
        )
        .padding(start = 8.dp, end = 16.dp, bottom = 16.dp)
        .testTag("AccessBanner")

    // In the compact form the close button sits beside the title, and the button is stacked under
    // the subtitle. In the wide form the icon, the text column, the button and the close icon all
    // sit on one row.
    if (!isWide) {
        Row(modifier = rootModifier) {
            BannerIcon(item)
            // This column has no weight, so it takes the width that remains after the icon.
            Column {
                Row(
                    modifier = Modifier
                        .padding(top = bannerSpacing, bottom = 4.dp),
                ) {
                    Text(
                        text = stringResource(item.title),
                        modifier = Modifier.weight(1f),
                        style = localCloudTextStyles.current.title,
                    )
                    // The close control is shrunk to 20dp and tinted with icon.secondary, which is
                    // smaller and more muted than the upload card's 32dp circle.
                    IconButton(
                        onClick = { onClosedEmptyStateClicked(item.type) },
                        modifier = Modifier
                            .size(20.dp)
                            .testTag("BannerCloseTag"),
                        colors = IconButtonDefaults.iconButtonColors(
                            contentColor = localSearchColors.current.icon.secondary,
                        ),
                    ) {
                        Icon(
                            imageVector = Icons.Default.Clear,
                            contentDescription = null,
                            tint = LocalContentColor.current,
                        )
                    }
                }
                Text(
                    text = stringResource(item.subtitle),
                    modifier = Modifier.padding(bottom = 12.dp),
                    style = localCloudTextStyles.current.body,
                )
                // The fixed 109 by 36dp size and the 8dp vertical-only content padding leave no
                // horizontal content padding, so the label must fit in 109dp.
                Button(
                    onClick = { onButtonEmptyStateClicked(item.type) },
                    modifier = Modifier
                        .size(
                            width = 109.dp,
                            height = 36.dp,
                        )
                        .testTag("AccessBannerClickTag"),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = localSearchColors.current.main.colorAccent,
                    ),
                    shape = smallShape,
                    contentPadding = PaddingValues(vertical = 8.dp),
                    elevation = ButtonDefaults.buttonElevation(
                        defaultElevation = 0.dp,
                    ),
                ) {
                    Text(
                        text = stringResource(item.buttonText),
                        style = localCloudTextStyles.current.button,
                    )
                }
            }
        }
    } else {
        Row(modifier = rootModifier) {
            BannerIcon(item)
            // weight(1f) lets the text column take only the space left after the fixed 154dp
            // button and the padded 20dp close icon. Long text wraps within that space.
            Column(
                modifier = Modifier.weight(1f),
            ) {
                Text(
                    text = stringResource(item.title),
                    modifier = Modifier.padding(top = bannerSpacing, bottom = 4.dp),
                    style = localCloudTextStyles.current.title,
                )
                Text(
                    text = stringResource(item.subtitle),
                    style = localCloudTextStyles.current.body,
                )
            }
            // The wide button is larger, at 154 by 44dp with 10dp vertical content padding, and
            // uses the largeButton text style. Its vertical bannerSpacing padding sets the row's
            // height around it.
            Button(
                onClick = { onButtonEmptyStateClicked(item.type) },
                modifier = Modifier
                    .padding(vertical = bannerSpacing)
                    .size(
                        width = 154.dp,
                        height = 44.dp,
                    )
                    .testTag("AccessBannerClickTag"),
                colors = ButtonDefaults.buttonColors(
                    containerColor = localSearchColors.current.main.colorAccent,
                ),
                shape = smallShape,
                contentPadding = PaddingValues(vertical = 10.dp),
                elevation = ButtonDefaults.buttonElevation(
                    defaultElevation = 0.dp,
                ),
            ) {
                Text(
                    text = stringResource(item.buttonText),
                    style = localCloudTextStyles.current.largeButton(),
                )
            }
            // Because it is declared last, the close icon ends up at the trailing end of the row.
            // The start padding keeps it apart from the button, and the top padding lines it up
            // with the title.
            IconButton(
                onClick = { onClosedEmptyStateClicked(item.type) },
                modifier = Modifier
                    .padding(start = bannerSpacing, top = bannerSpacing)
                    .size(20.dp)
                    .testTag("BannerCloseTag"),
                colors = IconButtonDefaults.iconButtonColors(
                    contentColor = localSearchColors.current.icon.secondary,
                ),
            ) {
                Icon(
                    imageVector = Icons.Default.Clear,
                    contentDescription = null,
                    tint = LocalContentColor.current,
                )
            }
        }
    }
}

/**
 * Draws the banner's own icon resource at the leading edge of both access layouts, offset 14dp
 * down and 4dp from the text. It is decorative, so it has no content description.
 */
@Composable
private fun BannerIcon(banner: SearchResultUi.Banner) {
    Image(
        painter = painterResource(banner.icon),
        contentDescription = null,
        modifier = Modifier.padding(top = 14.dp, end = 4.dp),
        contentScale = ContentScale.Crop,
    )
}
