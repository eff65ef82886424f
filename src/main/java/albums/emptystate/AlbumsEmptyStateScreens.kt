/*
 * Composables that draw an empty-state screen. A waiting variant passes a spinner into a shared
 * layout. That layout stacks an image, a tinted icon, a title and an optional description in the
 * space above, and places caller-supplied content in a strip along the bottom. Resource ids become
 * painters, colors and strings through the resource helpers during composition. Test tags on the
 * root, image, icon and texts let UI tests find each part.
 */
package albums.emptystate

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import colors.ButtonColorDefaults
import res.DefaultResourceIds
import res.StringIds
import resources.ColorResources
import resources.PainterResources
import resources.StringResources
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * Defaults come from DefaultResourceIds and StringIds, and passing null for descriptionRes drops
 * the description text. The bottom slot is filled with an indeterminate CircularProgressIndicator,
 * so this variant always shows a spinner under the message.
 */
@Composable
internal fun AlbumsEmptyStateWaitScreenNew(
    imageRes: Int = DefaultResourceIds.emptyStateImage,
    iconRes: Int = DefaultResourceIds.emptyStateIcon,
    titleRes: Int = StringIds.emptyStateTitle,
    descriptionRes: Int? = StringIds.emptyStateDescription,
) {
    EmptyStateScreenTopLeftArrangement(
        imageRes = imageRes,
        iconRes = iconRes,
        titleRes = titleRes,
        descriptionRes = descriptionRes,
        content = {
            CircularProgressIndicator()
        },
    )
}

/**
 * Callers provide resource ids rather than loaded values, and content fills the bottom slot; the
 * wait screen uses that slot for its spinner.
 */
@Composable
internal fun EmptyStateScreenTopLeftArrangement(
    imageRes: Int,
    iconRes: Int,
    titleRes: Int,
    descriptionRes: Int?,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .testTag(
                tag = "EMPTY_STATE_ROOT_TEST_TAG",
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives this column all height left after the bottom Box is measured, so the
        // message is centred vertically in that remainder. For example, on an 800dp-tall area with
        // a 48dp spinner box, it gets 752dp.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // No align modifier here, so the image follows the column's Alignment.Start and sits
            // at the left edge, while the icon and texts are centred individually.
            Image(
                painter = PainterResources.load(
                    resId = imageRes,
                ),
                contentDescription = null,
                modifier = Modifier.testTag(
                    tag = "EMPTY_STATE_IMAGE_TEST_TAG",
                ),
            )
            // The tint comes from ButtonColorDefaults.emptyStateIconTint, so this icon is
            // recoloured rather than drawn in its painter's own colors.
            Icon(
                painter = PainterResources.load(
                    resId = iconRes,
                ),
                contentDescription = null,
                modifier = Modifier
                    .align(
                        alignment = Alignment.CenterHorizontally,
                    )
                    .testTag(
                        tag = "EMPTY_STATE_BUTTON_TEST_TAG",
                    ),
                tint = ColorResources.resolve(
                    resource = ButtonColorDefaults.emptyStateIconTint,
                ),
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = StringResources.load(
                    resId = titleRes,
                ),
                modifier = Modifier
                    .padding(
                        horizontal = 24.dp,
                    )
                    .align(
                        alignment = Alignment.CenterHorizontally,
                    )
                    .testTag("EMPTY_STATE_TEXT_TITLE_TEST_TAG"),
                textAlign = TextAlign.Center,
                style = LocalCloudTextStyles.current.title,
            )
            // This 12dp gap stays even when descriptionRes is null, so the space below the title
            // is the same in both cases.
            Spacer(modifier = Modifier.height(12.dp))
            // Only a non-null id is loaded, so a missing description takes no room beyond the
            // spacer above.
            if (descriptionRes != null) {
                Text(
                    text = StringResources.load(
                        resId = descriptionRes,
                    ),
                    modifier = Modifier
                        .padding(
                            horizontal = 24.dp,
                        )
                        .align(
                            alignment = Alignment.CenterHorizontally,
                        )
                        .testTag("EMPTY_STATE_TEXT_DESCRIPTION_TEST_TAG"),
                    textAlign = TextAlign.Center,
                    style = LocalCloudTextStyles.current.description,
                )
            }
        }
        // fillMaxWidth followed by wrapContentSize lets contentAlignment centre the slot's content
        // horizontally across the full width, at whatever height that content needs.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize(),
            contentAlignment = Alignment.Center,
        ) {
            content()
        }
    }
}
