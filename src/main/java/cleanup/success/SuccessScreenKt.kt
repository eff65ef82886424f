/*
 * Shows the result screen after a cleanup: how much storage was freed, a back button that calls
 * onDismiss and a button that calls onGalleryClick. SuccessScreen builds a Scaffold with a top
 * bar, then hands the Scaffold's inner padding and the same byte count and gallery callback to one
 * of two bodies, chosen by isNewLayout. Both bodies turn the byte count into a number and a unit
 * with ByteSizeFormatter and replace any decimal comma with a dot before putting them into a
 * string resource. There is no shared state; all data arrives as parameters and flows one way down
 * to the bodies.
 */
package cleanup.success

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.B
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.r
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import illustrations.CleanupIllustrations
import garrerel.R
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudIconButton
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButton
import stub.InfoStub
import team.vk.cloud.core.utils.ByteSizeFormatter
import theme.LocalCloudTheme
import typography.LocalCloudTypography

/**
 * Every parameter has a default, so the screen can be called with no arguments. photosCount and
 * videosCount reach only the old layout, and onDismiss is wired only to the back button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SuccessScreen(
    isNewLayout: Boolean = true,
    bytes: Long = 50_000L,
    photosCount: Int = 1_231_223,
    videosCount: Int = 145_323,
    onDismiss: () -> Unit = {},
    onGalleryClick: () -> Unit = {},
) {

    // Used only for the Scaffold's containerColor, while the top bar's container colours come from
    // the theme background.
    val colors = Color.b

    // The test tags are plain string literals, so UI tests must match these exact texts.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalCloudTheme.current.colors.background)
            .testTag("CleanupSuccessTestTags.ROOT"),
        topBar = {
            r(
                title = {},
                modifier = Modifier,
                navigationIcon = {
                    Row(
                        modifier = Modifier
                            .B()
                            .heightIn(max = 44.dp)
                            .padding(start = 16.dp, top = 4.dp, bottom = 4.dp)
                            .testTag("CleanupSuccessTestTags.TOOLBAR_BACK_BUTTON"),
                    ) {
                        // The back button calls onDismiss directly; the screen itself keeps no
                        // state to reset first.
                        CloudIconButton(
                            iconRes = R.drawable.ic_back,
                            onClick = onDismiss,
                        )
                    }
                },
                colors = TopAppBarColors(
                    containerColor = LocalCloudTheme.current.colors.background,
                    scrolledContainerColor = LocalCloudTheme.current.colors.background,
                    navigationIconContentColor = Color.b.g(),
                    titleContentColor = Color.b.g(),
                    actionIconContentColor = Color.b.g()
                )
            )
        },
        containerColor = colors.g(),
        content = { paddingValues ->

            if (isNewLayout) {
                // Only the top inset is passed on, so the Scaffold's bottom and side padding are
                // not applied here, and the photo and video counts are ignored.
                SuccessScreenContent(
                    topPadding = paddingValues.calculateTopPadding(),
                    bytes = bytes,
                    onGalleryClick = onGalleryClick,
                )
            } else {
                // Takes the full PaddingValues and the media counts, unlike the new body.
                SuccessScreenContentOld(
                    paddingValues = paddingValues,
                    bytes = bytes,
                    photosCount = photosCount,
                    videosCount = videosCount,
                    onGalleryClick = onGalleryClick
                )
            }
        })
}

//region newContent
@Composable
private fun SuccessScreenContent(
    topPadding: Dp,
    bytes: Long,
    onGalleryClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = topPadding),
    ) {
        val context = LocalContext.current

        // A positive byte count picks the freed-size message; zero or a negative count picks the
        // no-size message, so bytes = 0 gives cleanup_success_no_size.
        val contentInfo = if (bytes > 0L) {
            // The result carries a value string and a units string; for a value such as "1,50",
            // the replace below turns it into "1.50" whatever the locale.
            val formattedSize = ByteSizeFormatter.formatBytes(context.resources, bytes, 2)
            // Arguments go in order: the number first, then the unit.
            stringResource(
                R.string.cleanup_success_freed_size,
                formattedSize.value.replace(',', '.'),
                formattedSize.units
            )
        } else {
            stringResource(R.string.cleanup_success_no_size)
        }

        // The computed size text becomes the stub's title, while description and button text are
        // fixed resources.
        InfoStub(
            iconRes = CleanupIllustrations.success,
            title = contentInfo,
            topSpacer = 20.sp,
            description = stringResource(R.string.cleanup_success_description),
            buttonText = stringResource(R.string.cleanup_success_gallery_button),
            onButtonClick = onGalleryClick,
        )
    }
}

//endregion

//region OldContent

@Suppress("ktlint:standard:function-naming")
@Composable
private fun SuccessScreenContentOld(
    paddingValues: PaddingValues,
    bytes: Long,
    photosCount: Int,
    videosCount: Int,
    onGalleryClick: () -> Unit,
) {
    // In this Box the text column is pinned to the top and the button to the bottom, so each is
    // placed independently of the other.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues),
    ) {
        Column(modifier = Modifier.align(Alignment.TopCenter)) {

            val context = LocalContext.current
            // Keyed on bytes, so formatting runs again only when the byte count changes. Unlike
            // the new body there is no bytes > 0 check, so zero bytes still produces a size title.
            val savedBytes = remember(bytes) { mutableStateOf(ByteSizeFormatter.formatBytes(context.resources, bytes, 2)) }

            // contentDescription is null, so accessibility services skip the image.
            Image(
                painter = painterResource(R.drawable.img_cleanup_success),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 40.dp, end = 40.dp)
                    .testTag("CleanupSuccessTestTags.IMAGE"),
            )
            // The size string is built first and then inserted into the title string.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp)
                    .testTag("CleanupSuccessTestTags.TITLE"),
                text = stringResource(
                    R.string.cleanup_success_title,
                    stringResource(
                        R.string.cleanup_success_size,
                        savedBytes.value.value.replace(',', '.'),
                        savedBytes.value.units
                    )
                ),
                textAlign = TextAlign.Center,
                style = LocalCloudTypography.current.title
            )

            // Order matters: the combined text needs both counts non-zero. If videosCount is 0,
            // the photos text is used even when photosCount is also 0, so 0 and 0 shows the photos
            // message with 0. The videos-only text is reached only when photos is 0 and videos is
            // not.
            val text = when {
                // both parameters are not zero
                videosCount != 0 && photosCount != 0 ->
                    stringResource(R.string.cleanup_success_videos_and_photos, videosCount, photosCount)
                // only photos
                videosCount == 0 -> stringResource(R.string.cleanup_success_photos, photosCount)
                else -> stringResource(R.string.cleanup_success_videos, videosCount)
            }
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 12.dp, end = 16.dp)
                    .testTag("CleanupSuccessTestTags.SUBTITLE"),
                textAlign = TextAlign.Center,
                style = LocalCloudTypography.current.body
            )
        }
        // Same button text and callback as the new body's button, placed at the bottom of the Box.
        CloudButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 24.dp)
                .testTag("CleanupSuccessTestTags.GALLERY_BUTTON"),
            text = stringResource(R.string.cleanup_success_gallery_button),
            onClick = onGalleryClick,
        )
    }
}

//endregion
