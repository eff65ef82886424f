/*
 * Shows the empty search-result screen: an illustration, a title and a centered body text, stacked
 * in a column centered in the available area. One remembered random flag picks both the drawable
 * and the string pair, so the picture and the texts always belong to the same variant. isTablet
 * selects a larger illustration box and image, and adds extra space above the title. The column
 * carries the test tag EmptyStateTag.
 */
package vk.search.torlevan.cloud.ui.compose.components

import app.resourceids.Drawables
import app.resourceids.FilterLabels

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

import kotlin.random.Random

@Composable
fun ZeroEmptyState(
    isTablet: Boolean
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .testTag("EmptyStateTag"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // One of two illustration and text variants is picked at random once and remembered
        val useFirstVariant = remember { Random.nextBoolean() }
        // The drawable is chosen by variant first and by form factor second, which gives four
        // possible images.
        val icon = when {
            useFirstVariant -> when {
                isTablet -> Drawables.result_cloud_empty_tablet
                else -> Drawables.result_cloud_empty_phone
            }

            else -> when {
                isTablet -> Drawables.result_cloud_empty_tablet_2
                else -> Drawables.result_cloud_empty_phone_2
            }
        }
        val label = when {
            useFirstVariant -> FilterLabels.search_result_empty_label
            else -> FilterLabels.search_result_empty_label_2
        }
        val header = when {
            useFirstVariant -> FilterLabels.search_result_empty_header
            else -> FilterLabels.search_result_empty_header_2
        }

        // The padding is applied inside the fixed size, so the image area shrinks: on a phone, 262
        // minus 20 and 30 leaves 212dp of height, and on a tablet, 300 minus 50 leaves 250dp,
        // while the width stays 320 or 369dp.
        Box(
            modifier = Modifier
                .size(
                    width = (if (isTablet) 369 else 320).dp,
                    height = (if (isTablet) 300 else 262).dp
                )
                .padding(top = 20.dp, bottom = 30.dp),
            contentAlignment = Alignment.Center
        ) {
            // Crop fills the bounds and clips whatever overflows; the null content description
            // marks the image as decorative.
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.emptyStateSize(isTablet = isTablet),
                contentScale = ContentScale.Crop
            )
        }
        Text(
            text = stringResource(id = label),
            modifier = Modifier.contentPadding(isTablet = isTablet),
            style = LocalCloudTextStyles.current.title
        )
        Text(
            text = stringResource(id = header),
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp),
            style = LocalCloudTextStyles.current.body,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Only the tablet layout gets 46dp of space above the title; both layouts keep 20dp at the sides
 * and 12dp below.
 */
private fun Modifier.contentPadding(isTablet: Boolean): Modifier {
    return when {
        isTablet -> padding(start = 20.dp, top = 46.dp, end = 20.dp, bottom = 12.dp)
        else -> padding(start = 20.dp, end = 20.dp, bottom = 12.dp)
    }
}

/**
 * These sizes are capped by the space left in the enclosing box, so the phone's 240dp height
 * becomes 212dp and the tablet's 300dp becomes 250dp.
 */
private fun Modifier.emptyStateSize(isTablet: Boolean): Modifier {
    return when {
        isTablet -> size(width = 369.dp, height = 300.dp)
        else -> size(width = 320.dp, height = 240.dp)
    }
}
