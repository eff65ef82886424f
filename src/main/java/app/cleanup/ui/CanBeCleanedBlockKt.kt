/*
 * Renders a lazy-list card that reports how much storage can be cleaned. The main composable
 * formats the cleanable size and the device capacity, recomputing each only when its byte count
 * changes. It then shows a title or a loading placeholder and a subtitle, with a phone icon on the
 * right. When isDebug is true, the icon is replaced by a circular progress ring, and a divider and
 * two-item legend follow, fed the same formatted results. Throughout, a formatted result whose
 * units are blank is drawn as a loading placeholder instead of text.
 */
package app.cleanup.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cleanupres.CleanupIcons
import cleanupres.CleanupStrings
import app.cloud.colors.LocalCloudColors
import fenvono.LocalCloudShapes
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import placeholders.LoadingPlaceholder
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import team.vk.cloud.core.utils.ByteSizeFormatter
import team.vk.cloud.garrerel.ui.main.presentation.CanBeCleanedBlock
import app.branetix.icons.Smartphone28

/**
 * Extends LazyItemScope so the card can call animateItem. With the default sizes, the ring shows
 * 51007999999 / 137438953472, about 0.37 of a full circle.
 */
@Composable
fun LazyItemScope.canBeCleanedBlock(
    canBeCleanedBlock: CanBeCleanedBlock = CanBeCleanedBlock(
        12312,
        canBeCleanedSpaceInBytes = 51007999999,
        deviceCapacityInBytes = 137438953472,
    )
, isDebug: Boolean){
    // Read during composition so the remember blocks below can reach resources for formatting.
    val context = LocalContext.current

    // Keyed only on the byte count, so formatting reruns when that number changes and not when the
    // context alone changes.
    val formattedSpaceToCleanup = remember(canBeCleanedBlock.canBeCleanedSpaceInBytes) {

        // A null size falls back to BytesResult.empty(). The branches below test that result's
        // units for blankness to choose between text and a placeholder.
        canBeCleanedBlock.canBeCleanedSpaceInBytes?.let {
            ByteSizeFormatter.formatBytes(
                res = context.resources,
                sizeBytes = it,
                digitsAfterPoint = 2
            )
        } ?: ByteSizeFormatter.BytesResult.empty() }
    // Formatted the same way as the cleanable size, but only the debug legend reads it.
    val formattedDeviceCapacity = remember(canBeCleanedBlock.deviceCapacityInBytes) {

        canBeCleanedBlock.deviceCapacityInBytes?.let {
            ByteSizeFormatter.formatBytes(
                res = context.resources,
                sizeBytes = it,
                digitsAfterPoint = 2
            )
        } ?: ByteSizeFormatter.BytesResult.empty()
    }

    // animateItem animates this card's placement when items around it in the lazy list change.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .animateItem(),
        shape = LocalCloudShapes.current.card,
        backgroundColor = LocalCloudColors.current.surfaces.background,
        border = null,
        elevation = 0.dp,

    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween pins the text column to the start and the icon or ring to the end.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {

                Column(
                    modifier = Modifier.fillMaxHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {

                    // Blank units mean the size is not available yet. A 96 by 30 dp placeholder
                    // roughly matching the title's size takes its place.
                    if(formattedSpaceToCleanup.units.isNotBlank()){
                        // Commas in the number become dots, so "47,50" is shown as "47.50"
                        // whatever separator the formatter produced. The test tags are plain
                        // string literals.
                        Text(
                            text = stringResource(CleanupStrings.SPACE_TO_CLEANUP, formattedSpaceToCleanup.value.replace(',','.'), formattedSpaceToCleanup.units),
                            modifier = Modifier
                                .testTag("CleanupTestTags.SPACE_TITLE"),
                            color = LocalCloudColors.current.texts.primary,
                            style = LocalCloudTextStyles.current.title,
                        )
                    }else{

                        LoadingPlaceholder(
                            modifier = Modifier
                                .height(30.dp)
                                .width(96.dp)
                                .clip(
                                    shape = RoundedCornerShape(6.dp)
                                ),
                        )

                    }



                    // The subtitle is shown even while the title is still a placeholder.
                    Text(
                        text = stringResource(CleanupStrings.MEMORY_TO_CLEANUP),
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .testTag("CleanupTestTags.SPACE_SUBTITLE"),
                        color = LocalCloudColors.current.texts.secondary,
                        style = LocalCloudTextStyles.current.subtitle,
                    )

                }

                // The ring takes the raw byte counts, not the formatted results.
                if(isDebug){
                    headerSpaceIndicator(
                        canBeCleanedBlock.canBeCleanedSpaceInBytes,
                        canBeCleanedBlock.deviceCapacityInBytes,
                    )
                }else{
                    headerIcon()
                }

            }

            // The divider and the legend appear only in debug mode.
            if(isDebug){
                Divider(
                    color = LocalCloudColors.current.surfaces.divider,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp)
                )


                // Passes the already remembered results, so the legend does no formatting of its
                // own.
                spaceIndicatorLegend(
                    formattedSpaceToCleanup,
                    formattedDeviceCapacity
                )

            }
        }


    }
}

/**
 * Wraps the phone icon in a circle-shaped, accent-tinted card. The null content description marks
 * the icon as decorative to accessibility services.
 */
@Composable
private fun headerIcon(){

    Card(
        shape =LocalCloudShapes.current.circle,
        backgroundColor = LocalCloudColors.current.accents.tint,
        elevation = 0.dp,
    ){
        Icon(
            imageVector = VkUiIcons.Outlined.Smartphone28,
            contentDescription = null,
        )
    }


}


/**
 * The required size forces a 58 by 58 dp square even if the parent offers other constraints. The
 * ring fills it and the icon is centred inside.
 */
@Composable
private fun headerSpaceIndicator(
    spaceToCleanup: Long?,
    deviceCapacity: Long?,
){

    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .requiredWidth(58.dp)
            .requiredHeight(58.dp)
    ){
        // Progress is passed as a lambda, so spaceProgress runs when the indicator reads it, not
        // when this function composes. The fill and track colours match the dots in the first and
        // second legend items.
        CircularProgressIndicator(
            progress = {
                spaceProgress(
                    spaceToCleanup,
                    deviceCapacity,
                )

            },
            modifier = Modifier.fillMaxSize(),
            color = LocalCloudColors.current.progress.fill,
            strokeWidth = 3.dp,
            trackColor = LocalCloudColors.current.accents.tint,
            strokeCap = StrokeCap.Round,
            gapSize = 3.dp,
        )


        // Declared after the indicator so it is drawn on top of the ring in the Box.
        Icon(
            imageVector = VkUiIcons.Outlined.Smartphone28,
            contentDescription = null,
            tint = LocalCloudColors.current.icons.primary,

        )

    }

}

// Share of the device capacity that can be cleaned, clamped to 0..1; zero when either size is unknown.
private fun spaceProgress(cleanupBytes: Long?, deviceBytes: Long?): Float {
    // takeIf turns zero and negative sizes into null, so the division below never has a zero
    // divisor. A device size of 0, for example, yields progress 0.
    val safeCleanup = cleanupBytes?.takeIf { it > 0L }
    val safeDevice = deviceBytes?.takeIf { it > 0L }


    val rawProgress = if (safeCleanup == null || safeDevice == null) {
        0f
    } else {
        // Float division of the two sizes, e.g. 51007999999 / 137438953472 ≈ 0.371.
        safeCleanup.toFloat() / safeDevice.toFloat()
    }

    // Caps the ratio at 1 when the cleanable size exceeds the device size, e.g. 200 over 128 gives
    // 1.
    return rawProgress.coerceIn(0f, 1f)
}

/**
 * Lays the two legend entries side by side with 16 dp between them, each in a flat card.
 */
@Composable
private fun spaceIndicatorLegend(
    formattedSpaceToCleanup: ByteSizeFormatter.BytesResult,
    formattedDeviceCapacity: ByteSizeFormatter.BytesResult,
){

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ){
        Card(
            elevation = 0.dp,
        ) {

            legendItemFirst(formattedSpaceToCleanup)

        }
        Card(
            elevation = 0.dp,
        ) {

            legendItemSecond(formattedDeviceCapacity)
        }

    }


}

/**
 * A dot tinted with the ring's fill colour, a label, and the formatted cleanable size, shown in
 * the same value-and-units format as the header title.
 */
@Composable
private fun legendItemFirst(formattedSpaceToCleanup: ByteSizeFormatter.BytesResult){
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ){
        Icon(
            painter = painterResource(CleanupIcons.ICON_CIRCLE),
            tint = LocalCloudColors.current.progress.fill,
            contentDescription = null,

            )

        Text(
            text = stringResource(CleanupStrings.TEXT_SPACE_TO_CLEANUP),
            color = LocalCloudColors.current.texts.primary,
            style = LocalCloudTextStyles.current.subtitle
        )

        // Same blank-units rule as the header, with a smaller 45 by 18 dp placeholder sized for
        // subtitle text.
        if(formattedSpaceToCleanup.units.isNotBlank()){
            Text(
                text = stringResource(CleanupStrings.SPACE_TO_CLEANUP, formattedSpaceToCleanup.value.replace(',','.'), formattedSpaceToCleanup.units),
                color = LocalCloudColors.current.texts.secondary,
                style = LocalCloudTextStyles.current.subtitle
            )
        }else{

            LoadingPlaceholder(
                modifier = Modifier
                    .width(45.dp)
                    .height(18.dp)
                    .clip(
                        shape = RoundedCornerShape(6.dp)
                    ),
            )

        }

    }

}

/**
 * A dot tinted with the ring's track colour, a label, and the formatted device capacity. The value
 * uses the same format string and comma-to-dot replacement as the first item.
 */
@Composable
private fun legendItemSecond(formattedDeviceCapacity: ByteSizeFormatter.BytesResult){
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ){
        Icon(
            painter = painterResource(CleanupIcons.ICON_CIRCLE),
            tint = LocalCloudColors.current.accents.tint,
            contentDescription = null,

            )

        Text(
            text = stringResource(CleanupStrings.TEXT_FREE_SPACE),
            color = LocalCloudColors.current.texts.primary,
            style = LocalCloudTextStyles.current.subtitle
        )

        // Shows a placeholder while the capacity result has blank units, e.g. when
        // deviceCapacityInBytes is null.
        if(formattedDeviceCapacity.units.isNotBlank()){
            Text(
                text = stringResource(CleanupStrings.SPACE_TO_CLEANUP, formattedDeviceCapacity.value.replace(',','.'), formattedDeviceCapacity.units),
                color = LocalCloudColors.current.texts.secondary,
                style = LocalCloudTextStyles.current.subtitle
            )
        }else{
            LoadingPlaceholder(
                modifier = Modifier
                    .width(45.dp)
                    .height(18.dp)
                    .clip(
                        shape = RoundedCornerShape(6.dp)
                    ),
            )
        }

    }

}
