/*
 * Draws the body of a bottom sheet: a surface with rounded top corners holding a close button at
 * the end edge, an illustration, a title, a formatted message and a full-width action button. The
 * composable keeps no state of its own. The caller supplies the loading flag and both click
 * handlers, and the defaults let it render with no arguments at all.
 */
package family.documents

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.ui.resources.annotatedStringResource
import fenvono.LocalCloudShapes
import family.resources.FamilyIcons
import family.resources.ImageResources
import theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLoadingButton

/**
 * contentPadding is applied inside the background, so the colored surface still reaches the sheet
 * edges; loading is passed unchanged to the button.
 */
@Composable
fun FamilyDocumentsBottomSheetContent(
    contentPadding: PaddingValues = PaddingValues(16.dp),
    loading: Boolean = false,
    onActionClick: () -> Unit = {},
    onCloseClick: () -> Unit = {}
) {
    // Background comes before padding in the modifier chain, so the surface color also covers the
    // padded area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                LocalCloudColors.current.background.surface,
                RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
            )
            .padding(contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Clipping before clickable keeps the click ripple inside the 16dp rounded shape. Padding
        // after the background puts the 12dp inset inside the tinted, clickable area. align(End)
        // overrides the column's centering for this icon only.
        Icon(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .clickable { onCloseClick.invoke() }
                .background(
                    LocalCloudColors.current.background.secondary,
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(12.dp)
                .align(Alignment.End),
            painter = painterResource(ImageResources.closeIcon),
            contentDescription = stringResource(FamilyIcons.close),
            tint = LocalCloudColors.current.icon.secondary
        )

        // Color.Unspecified draws the picture in its own colors instead of tinting it.
        Icon(
            modifier = Modifier.padding(top = 16.dp),
            painter = painterResource(ImageResources.pictureIcon),
            contentDescription = stringResource(FamilyIcons.pictureDescription),
            tint = Color.Unspecified
        )

        Text(
            text = stringResource(FamilyIcons.title),
            style = LocalCloudTextStyles.current.headline
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The message uses annotatedStringResource, while the title uses a plain stringResource.
        Text(
            text = annotatedStringResource(FamilyIcons.message),
            style = LocalCloudTextStyles.current.body
        )

        // The gap before the button is 28dp, while the gap between title and message is 10dp.
        Spacer(modifier = Modifier.height(28.dp))

        // The button always fills the width. Clicks go straight to onActionClick, and with the
        // default empty handler a click does nothing.
        CloudLoadingButton(
            modifier = Modifier.fillMaxWidth(),
            shape = LocalCloudShapes.current.button,
            text = stringResource(FamilyIcons.buttonText),
            textStyle = LocalCloudTextStyles.current.button,
            padding = PaddingValues(horizontal = 24.dp, vertical = 16.dp),
            loading = loading,
            onClick = onActionClick
        )
    }
}
