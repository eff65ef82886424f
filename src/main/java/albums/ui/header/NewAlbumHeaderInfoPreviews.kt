/*
 * Holds sample composable content for the album header info. One lambda draws a row made of a
 * middle-dot separator, a localized label and a chain icon, all tinted with the overlay content
 * color. The other two lambdas render NewAlbumHeaderInfo with fixed states that differ in title
 * length and the sharing-enabled flag.
 */
package albums.ui.header

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.strings.StringResources
import app.branetix.icons.Chain16Icon
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import theme.textstyles.LocalCloudTextStyles

object NewAlbumHeaderInfoPreviews {

    /**
     * Typed as an AnimatedVisibilityScope extension so it can be passed directly as
     * AnimatedVisibility content; the body uses no scope members.
     */
    val animatedVisibilityLambda: @Composable AnimatedVisibilityScope.() -> Unit =
        @Composable {
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Three equal 6dp gaps sit before the dot, between the dot and the label, and
                // between the label and the icon.
                Spacer(Modifier.width(6.dp))
                Text(
                    text = "\u00b7",
                    color = LocalCloudColors.current.overlay.content,
                    style = LocalCloudTextStyles.current.infoText,
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    text = stringResource(StringResources.headerInfoLabel),
                    color = LocalCloudColors.current.overlay.content,
                    style = LocalCloudTextStyles.current.infoText,
                )
                Spacer(Modifier.width(6.dp))
                // The minimum width keeps the icon at least 16dp wide even in a tight row. A null
                // description means accessibility services skip it.
                Icon(
                    modifier = Modifier
                        .sizeIn(minWidth = 16.dp),
                    contentDescription = null,
                    imageVector = VkUiIcons.Outlined.Chain16Icon,
                    tint = LocalCloudColors.current.overlay.content,
                )
            }
        }

    val albumHeaderNoTextLambda = @Composable {
        NewAlbumHeaderInfo(
            state = remember {
                // The lambda reads no snapshot state, so it is computed once. It only wraps a
                // constant in the State type that NewAlbumHeaderInfo expects.
                derivedStateOf {
                    NewAlbumHeaderInfoState(
                        title = "Album title",
                        itemsCount = 0,
                        isShared = true,
                        isSharingEnabled = true,
                        isLoading = false
                    )
                }
            },
            onTextClick = {}
        )
    }

    val albumHeaderInfoLambda = @Composable {
        NewAlbumHeaderInfo(
            state = remember {
                derivedStateOf {
                    // The longer title exercises wrapping or truncation. Here isShared is true
                    // while sharing is disabled, the opposite of the preceding sample.
                    NewAlbumHeaderInfoState(
                        title = "Album title 1234567890",
                        itemsCount = 0,
                        isShared = true,
                        isSharingEnabled = false,
                        isLoading = false
                    )
                }
            },
            onTextClick = {})
    }
}
