/*
 * Renders a full-screen trial offer with a close icon at the top end and, at the bottom, a
 * centered title, a description and a full-width subscribe button. All behavior goes back to the
 * caller through onSubscribe and onClose, which default to no-ops so the screen can be shown
 * without wiring. Test tags on the root and on both buttons let UI tests find them. The Scaffold
 * content slot is empty, so everything visible is placed in the top and bottom bars.
 */
package ru.pelraro.cloud.onboarding.rustore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.R
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudNavbarButtonFromResource
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudExtraLargeTextButton

@Composable
fun RuStoreTrialScreen(
    onSubscribe: () -> Unit = {},
    onClose: () -> Unit = {}
) {
    // The background comes from the theme colors through the modifier. Container and content
    // colors are transparent so the Scaffold does not paint over that background.
    Scaffold(
        modifier = Modifier
            .testTag(RU_STORE_TRIAL_TAG)
            .fillMaxSize()
            .background(LocalCloudColors.current.backgroundTheme.base),
        topBar = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                // Sits alone in an end-aligned row, so it is pinned to the right edge in
                // left-to-right layouts, with 16dp from the edge and 8dp above and below.
                CloudNavbarButtonFromResource(
                    modifier = Modifier
                        .padding(
                            top = 8.dp,
                            end = 16.dp,
                            bottom = 8.dp
                        )
                        .testTag(RU_STORE_TRIAL_CLOSE_BUTTON_TAG),
                    iconId = R.drawable.ic_close_24,
                    onClick = onClose
                )
            }
        },
        bottomBar = {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Only horizontal padding here; the gap to the description comes from the 12dp top
                // padding on the next text.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 20.dp
                        ),
                    text = stringResource(R.string.rustore_trial_title),
                    textAlign = TextAlign.Center,
                    style = LocalCloudTextStyles.current.subtitle1
                )
                // Uses the slimmer body style under the subtitle-styled title; both are centered
                // across the full width.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 20.dp,
                            top = 12.dp,
                            end = 20.dp
                        ),
                    text = stringResource(R.string.rustore_trial_description),
                    textAlign = TextAlign.Center,
                    style = LocalCloudTextStyles.current.body1Slim
                )
                // The 44dp top padding separates the button from the text block. The 24dp side
                // padding is slightly wider than the 20dp used for the texts.
                CloudExtraLargeTextButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 24.dp,
                            top = 44.dp,
                            end = 24.dp,
                            bottom = 24.dp
                        )
                        .testTag(RU_STORE_TRIAL_SUBSCRIBE_BUTTON_TAG),
                    text = stringResource(R.string.rustore_trial_subscribe),
                    onClick = onSubscribe
                )
            }
        },
        containerColor = Color.Transparent,
        contentColor = Color.Transparent
    ) { }
}
