/*
 * Renders a card with rounded top corners that holds a clickable icon and a scrolling list of
 * three label/value text pairs. The caller supplies the first two values as string resource ids,
 * plus the click handler. The third pair is fixed. Colors and text styles are read from
 * composition locals each time the screen composes.
 */
package team.vk.cloud.family.ui.freemium

import resources.FamilyIcons
import resources.FamilyStrings
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * firstValueRes and secondValueRes default to 0, which is never a valid Android resource id, so
 * stringResource would throw unless callers pass real ids.
 */
@Composable
public fun FamilyFreemiumDetailsScreen(
    firstValueRes: Int = 0,
    secondValueRes: Int = 0,
    onClick: () -> Unit = ::doNothing,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                LocalCloudColors.current.backgrounds.background,
                RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
            )
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // clickable comes before the outer padding, so the 16dp vertical margin is part of the
        // touch target. The clip and the accent background apply only inside it, and the final
        // 12dp padding insets the glyph within the rounded tile. align(Center) overrides the Box's
        // TopStart alignment for the icon alone.
        Icon(
            painter = painterResource(id = FamilyIcons.icon),
            contentDescription = stringResource(id = FamilyStrings.title),
            modifier = Modifier
                .clickable(onClick = onClick)
                .padding(vertical = 16.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(
                    LocalCloudColors.current.backgrounds.accent,
                    RoundedCornerShape(16.dp),
                )
                .padding(12.dp)
                .align(alignment = Alignment.Center),
            tint = LocalCloudColors.current.icons.primary,
        )

        // Pairs of (label string, value string) resource ids
        val data = listOf(
            FamilyStrings.firstLabel to firstValueRes,
            FamilyStrings.secondLabel to secondValueRes,
            FamilyStrings.thirdLabel to FamilyStrings.thirdValue,
        )

        // Box children are drawn on top of one another, so the list is pushed down by 52dp of top
        // padding rather than being laid out after the icon.
        LazyColumn(
            modifier = Modifier.padding(top = 52.dp, bottom = 8.dp),
        ) {
            items(
                items = data,
            ) { item ->
                Text(
                    text = stringResource(id = item.first),
                    style = LocalCloudTextStyles.current.headline,
                )
                // An 8dp gap separates each label from its value.
                Spacer(modifier = Modifier.size(8.dp))
                Text(
                    text = stringResource(id = item.second),
                    style = LocalCloudTextStyles.current.body,
                )
                // This 20dp spacer follows every pair, the last one included, so it adds to the
                // list's 8dp bottom padding.
                Spacer(modifier = Modifier.size(20.dp))
            }
        }
    }
}

/**
 * Default for onClick, so the icon stays clickable even when no handler is given.
 */
private fun doNothing() {}
