/*
 * Shows a rounded, bordered, clickable upload-status card whose title, subtitle, leading icon and
 * trailing actions depend on the BannerModel variant. It animates in when the model becomes
 * non-Blank and animates out when it returns to Blank. CloudUploadStatusInfoBlock remembers the
 * last non-Blank model and passes it to UploadStatusCard. UploadStatusCard turns each variant into
 * strings and slot content for InfoBlockContainer, the shared row layout. UploadProgressIndicator
 * draws the animated progress ring for the dual-button variant, and DismissButton supplies the
 * close action for the single-button variant.
 */
package upload.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import app.cloud.colors.LocalCloudColors
import app.filetab2.BannerModel
import mainScreenCommunicationStateUseCase.TextDefaults2
import theme.textstyles.LocalCloudTextStyles
import resources.EmptyStateIcons
import resources.EmptyStateStrings
import resources.UploadAnimations
import resources.UploadStatusStrings
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

/**
 * progressSize is used by both the progress ring and the StatusIcon box, so both leading icons
 * take the same 36dp slot.
 */
private val cornerShape = RoundedCornerShape(16.dp)
private val progressSize = 36.dp
private val iconSize = 24.dp
private val iconPadding = 6.dp
private val lottieSize = 20.dp
private val chevronSize = 24.dp
private val dismissSize = 16.dp
private val progressStrokeWidth = 2.dp
private val spacing = 4.dp

/**
 * The dual-button variant uses compactPadding, 12dp on every side. The other two variants use
 * containerPadding, which trims the start to 10dp.
 */
private val compactPadding = PaddingValues(12.dp)
private val containerPadding = PaddingValues(
    start = 10.dp,
    top = 12.dp,
    end = 12.dp,
    bottom = 12.dp,
)

/**
 * Visibility follows the incoming status, but the content is drawn from the remembered copy. This
 * keeps the card from going empty during the 300ms exit.
 */
@Composable
fun CloudUploadStatusInfoBlock(
    status: BannerModel,
    onClick: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val isBlank = status is BannerModel.Blank
    // remember has no key, so the initial value is used only on first composition. After that,
    // stableStatus changes only through the assignment below.
    var stableStatus by remember { mutableStateOf(status) }

    // Keep the last non-blank status so the card still has content while it animates out
    if (!isBlank) {
        stableStatus = status
    }

    // Entry expands downward from the top edge and fades in. Exit shrinks back toward the top and
    // fades out. Both take 300ms and run in parallel through the + operator.
    AnimatedVisibility(
        visible = !isBlank,
        modifier = modifier,
        enter = expandVertically(
            animationSpec = tween(300),
            expandFrom = Alignment.Top
        ) + fadeIn(tween(300)),
        exit = shrinkVertically(
            animationSpec = tween(300),
            shrinkTowards = Alignment.Top
        ) + fadeOut(tween(300))
    ) {
        UploadStatusCard(
            status = stableStatus,
            onClick = onClick,
            onDismiss = onDismiss
        )
    }
}

@Composable
private fun UploadStatusCard(
    status: BannerModel,
    onClick: () -> Unit,
    onDismiss: () -> Unit,
) {

    // stableStatus can hold Blank only if the block was first composed with Blank. In that case
    // AnimatedVisibility is hidden, so the Blank branch draws nothing.
    when (status) {
        is BannerModel.Blank -> Unit

        is BannerModel.DualButtonModel -> {
            // The plural form is chosen by total, and done and total fill the placeholders. For
            // example, done 3 and total 5 pick the quantity form for 5 and format it with 3 and 5.
            InfoBlockContainer(
                title = stringResource(EmptyStateStrings.dualButtonTitle),
                subtitle = pluralStringResource(
                    UploadStatusStrings.dualButtonSubtitle, status.total, status.done, status.total
                ),
                onClick = onClick,
                padding = compactPadding,
                statusIcon = {
                    UploadProgressIndicator(
                        done = status.done,
                        total = status.total,
                    )
                },
                actions = UploadStatusInfoBlockSingletons.blankStatus
            )
        }

        is BannerModel.ProgressButtonModel -> {
            // count chooses the plural form and is also the only format argument. The border uses
            // text.primary instead of the default text.secondary.
            InfoBlockContainer(
                title = stringResource(EmptyStateStrings.progressButtonTitle),
                subtitle = pluralStringResource(
                    UploadStatusStrings.progressButtonSubtitle,
                    status.count,
                    status.count
                ),
                onClick = onClick,
                padding = containerPadding,
                statusIcon = UploadStatusInfoBlockSingletons.iconStatus,
                actions = UploadStatusInfoBlockSingletons.statusLine,
                containerColor = LocalCloudColors.current.text.primary
            )
        }

        is BannerModel.SingleButtonModel -> {
            // This is the only variant that wires onDismiss into the card. It keeps the default
            // border color.
            InfoBlockContainer(
                title = stringResource(EmptyStateStrings.singleButtonTitle),
                subtitle = pluralStringResource(
                    UploadStatusStrings.singleButtonSubtitle, status.count, status.count
                ),
                onClick = onClick,
                padding = containerPadding,
                statusIcon = UploadStatusInfoBlockSingletons.iconStatusAlt,
                actions = { DismissButton(onDismiss) }
            )
        }
    }
}

/**
 * The containerColor default is read from the composition local at each call. Modifier order
 * matters here: clip comes before clickable so the ripple stays inside the rounded shape. Padding
 * comes last so the whole card, padding included, responds to taps.
 */
@Composable
private fun InfoBlockContainer(
    title: String,
    subtitle: String,
    onClick: () -> Unit,
    padding: PaddingValues,
    statusIcon: @Composable () -> Unit,
    actions: @Composable () -> Unit,
    containerColor: Color = LocalCloudColors.current.text.secondary
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(cornerShape)
            .border(1.dp, containerColor, cornerShape)
            .clickable { onClick() }
            .testTag("cloud_files_upload_status_block")
            .padding(padding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        statusIcon()

        // weight(1f) gives the text column all remaining width. The leading icon and trailing
        // actions keep their own sizes at the two ends.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(spacing),
        ) {
            Text(
                text = title,
                style = LocalCloudTextStyles.current.title.copy(lineHeight = 18.sp),
                color = LocalCloudColors.current.surface.primary,
                overflow = TextDefaults2.overflow,
                maxLines = 2,
                modifier = Modifier.testTag("cloud_files_upload_status_title")
            )

            Text(
                text = subtitle,
                style = LocalCloudTextStyles.current.subtitle,
                color = LocalCloudColors.current.surface.secondary,
                overflow = TextDefaults2.overflow,
                maxLines = 2,
                modifier = Modifier.testTag("cloud_files_upload_status_subtitle")
            )
        }

        actions()
    }
}

@Composable
private fun UploadProgressIndicator(
    done: Int,
    total: Int,
) {
    // The total > 0 guard prevents dividing by zero when total is 0, which would give NaN. For
    // example, done 3 of total 4 animates the ring toward 0.75.
    val progress by animateFloatAsState(
        targetValue = if (total > 0) {
            done.toFloat() / total.toFloat()
        } else {
            0f
        },
        label = "uploadProgress",
    )

    // The composition is loaded asynchronously from a raw resource and may be null until it
    // finishes loading.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(UploadAnimations.progress)
    )

    Box(
        modifier = Modifier
            .padding(end = 10.dp)
            .size(progressSize),
        contentAlignment = Alignment.Center,
    ) {
        // Passing progress as a lambda reads the animated value at draw time. gapSize 0 removes
        // the gap between the indicator arc and its track.
        CircularProgressIndicator(
            progress = { progress },
            modifier = Modifier.size(progressSize),
            color = LocalCloudColors.current.text.tertiary,
            strokeWidth = progressStrokeWidth,
            trackColor = LocalCloudColors.current.text.secondary,
            strokeCap = StrokeCap.Round,
            gapSize = 0.dp,
        )

        // Int.MAX_VALUE iterations keeps the small animation looping in the ring's centre for as
        // long as the indicator is shown.
        LottieAnimation(
            composition = composition,
            modifier = Modifier.size(lottieSize),
            iterations = Int.MAX_VALUE,
        )

    }
}

/**
 * This is a decorative trailing chevron, so contentDescription is null and screen readers skip it.
 */
@Composable
internal fun OpenUploadsChevron() {
    val chevronDown = ImageVector.vectorResource(
        EmptyStateIcons.chevron
    )

    Box(
        modifier = Modifier.size(chevronSize),
        contentAlignment = Alignment.CenterEnd
    ) {
        Icon(
            imageVector = chevronDown,
            contentDescription = null,
            modifier = Modifier.size(chevronSize),
            tint = LocalCloudColors.current.icon.primary,
        )
    }
}

/**
 * The box is 36dp with 6dp inner padding, so 36 - 2×6 leaves exactly the 24dp iconSize. The extra
 * 6dp end padding sits outside the slot and separates the icon from the text.
 */
@Composable
internal fun StatusIcon(
    vector: ImageVector,
    tint: Color
) {
    Box(
        modifier = Modifier
            .padding(end = 6.dp)
            .size(progressSize)
            .padding(iconPadding),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = vector,
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            tint = tint,
        )
    }
}

/**
 * The clickable sits on the icon inside the card's clickable Row. Compose delivers a tap here to
 * onDismiss rather than to the card's onClick.
 */
@Composable
private fun DismissButton(
    onClick: () -> Unit,
) {
    val closeIcon = ImageVector.vectorResource(
        EmptyStateIcons.dismiss,
    )
    // This is the only icon in the block with a content description, so accessibility services
    // announce the dismiss action.
    val contentDesc = stringResource(EmptyStateStrings.dismissDescription)

    Box(
        modifier = Modifier.size(dismissSize),
        contentAlignment = Alignment.CenterEnd
    ) {
        Icon(
            imageVector = closeIcon,
            contentDescription = contentDesc,
            modifier = Modifier
                .size(dismissSize)
                .clickable(onClick = onClick)
                .testTag("cloud_files_upload_status_dismiss_button"),
            tint = LocalCloudColors.current.icon.primary,
        )
    }
}
