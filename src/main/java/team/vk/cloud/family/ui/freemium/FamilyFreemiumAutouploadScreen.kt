/*
 * Builds a bottom-sheet-style promo screen: a rounded top panel with a header image, a close
 * button, title, subtitle, description, a list of six icon-and-text rows and a full-width action
 * button. All text defaults come from StringResources and can be overridden by the caller. Colors
 * and text styles are read from the composition locals on every recomposition. The three callbacks
 * default to no-ops, so a preview renders without wiring anything.
 */
package team.vk.cloud.family.ui.freemium

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.ui.resources.annotatedStringResource
import resources.PainterResources
import resources.StringResources
import family.FamilyIcons
import family.ImageResources
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudExtraLargeTextButton
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * onItemClick fires only from the text of the last list row; onButtonClick and onCloseClick come
 * from the bottom button and the close icon.
 */
@Composable
internal fun FamilyFreemiumAutouploadScreen(
    title: String = StringResources.text(FamilyIcons.title),
    subtitle: String = StringResources.text(FamilyIcons.subtitle),
    description: String = StringResources.text(FamilyIcons.description),
    buttonText: String = StringResources.text(FamilyIcons.buttonText),
    onButtonClick: () -> Unit = {},
    onItemClick: () -> Unit = {},
    onCloseClick: () -> Unit = {},
) {
    val colors = LocalCloudColors.current
    val textStyles = LocalCloudTextStyles.current
    // Row order matters: the entry at lastIndex (index 5 for these six) is rendered as a clickable
    // annotated string, so adding or reordering entries moves that link.
    val items = listOf(
        ImageResources.firstItemIcon to FamilyIcons.firstItemText,
        ImageResources.secondItemIcon to FamilyIcons.secondItemText,
        ImageResources.thirdItemIcon to FamilyIcons.thirdItemText,
        ImageResources.fourthItemIcon to FamilyIcons.fourthItemText,
        ImageResources.fifthItemIcon to FamilyIcons.fifthItemText,
        ImageResources.sixthItemIcon to FamilyIcons.sixthItemText,
    )
    // The 20dp top padding comes before background, so a transparent strip stays above the rounded
    // panel; the header icon's -20dp offset draws into it. The horizontal padding comes after
    // background, so it insets the content but not the panel color.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp)
            .background(
                color = colors.background.primary,
                shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
            )
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // Color.Unspecified leaves the image in its own colors instead of tinting it.
            Icon(
                painter = PainterResources.painter(ImageResources.header),
                contentDescription = StringResources.text(FamilyIcons.imageDescription),
                modifier = Modifier
                    .offset(y = (-20).dp)
                    .align(Alignment.Center),
                tint = Color.Unspecified,
            )
            // The modifier order matters here: clickable comes first, so the touch area includes
            // the 16dp vertical padding. The clip and background come after that padding, so the
            // rounded secondary-color chip is drawn inside it, with 12dp between the chip edge and
            // the glyph.
            Icon(
                painter = PainterResources.painter(ImageResources.close),
                contentDescription = StringResources.text(FamilyIcons.closeDescription),
                modifier = Modifier
                    .clickable(onClick = onCloseClick)
                    .padding(vertical = 16.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(colors.background.secondary, RoundedCornerShape(16.dp))
                    .padding(12.dp)
                    .align(Alignment.TopEnd),
                tint = colors.icon.secondary,
            )
            // The 36dp top padding pushes the title below the close button, since all three
            // children share the same centered Box.
            Text(
                modifier = Modifier.padding(top = 36.dp),
                text = title,
                style = textStyles.titleStyle,
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = subtitle,
            style = textStyles.subtitleStyle,
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = description,
            style = textStyles.descriptionStyle,
        )
        LazyColumn {
            itemsIndexed(
                items = items,
            ) { index, item ->
                val (iconRes, descriptionRes) = item
                // Each row gets 16dp of top spacing, including the first row under the
                // description.
                Row(modifier = Modifier.padding(top = 16.dp)) {
                    Icon(
                        painter = PainterResources.painter(iconRes),
                        contentDescription = StringResources.text(FamilyIcons.imageDescription),
                        tint = Color.Unspecified,
                    )
                    // For example, with six items, index 5 matches lastIndex and takes the
                    // annotated, clickable branch. Indexes 0 to 4 fall to else and show plain
                    // text.
                    when (index) {
                        items.lastIndex -> {
                            Text(
                                text = annotatedStringResource(descriptionRes),
                                modifier = Modifier
                                    .padding(horizontal = 16.dp)
                                    .clickable(onClick = onItemClick),
                                style = textStyles.bodyStyle,
                            )
                        }
                        else -> {
                            Text(
                                text = StringResources.text(descriptionRes),
                                modifier = Modifier.padding(horizontal = 16.dp),
                                style = textStyles.bodyStyle,
                            )
                        }
                    }
                }
            }
        }
        // The fixed spacers around the button set the vertical rhythm: 28dp above the button and
        // 16dp below it.
        Spacer(modifier = Modifier.height(28.dp))
        CloudExtraLargeTextButton(
            modifier = Modifier.fillMaxWidth(),
            text = buttonText,
            onClick = onButtonClick,
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
