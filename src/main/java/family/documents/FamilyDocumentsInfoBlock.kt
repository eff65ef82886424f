/*
 * Draws a full-width card with rounded corners and an outline, and shows one of two text layouts
 * depending on `selected`. When not selected it shows a title above a smaller secondary caption;
 * when selected it shows a single annotated title. The same flag also picks which callback a tap
 * fires, so the look and the action always match. The lowercase wrapper below maps the screen's
 * recognition state and its two actions onto these parameters.
 */
package family.documents

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.ui.resources.annotatedStringResource
import family.resources.FamilyIcons
import theme.textstyles.LocalCloudTextStyles

@Composable
fun FamilyDocumentsInfoBlock(
    selected: Boolean = false,
    onClick: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // `clip` comes before `clickable`, so the tap ripple stays inside the 20dp corners. The border
    // uses the same shape, so the outline follows the clipped edge. The click lambda reads
    // `selected` from the latest composition when the tap happens, so a tap fires `onDismiss` or
    // `onClick`, never both.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(20.dp))
            .clickable(
                onClick = { if (selected) onDismiss() else onClick() }
            )
            .border(
                width = 1.dp,
                color = LocalCloudColors.current.stroke.secondary,
                shape = RoundedCornerShape(20.dp),
            ),
    ) {
        // The selected layout is one `Text` with 16dp padding on every side. Its content comes
        // from `annotatedStringResource`, so, unlike the plain strings below, it can carry styled
        // spans.
        if(selected) {
            Text(
                modifier = Modifier.padding(16.dp),
                text = annotatedStringResource(FamilyIcons.family_documents_info_selected),
                style = LocalCloudTextStyles.current.title,
                color = LocalCloudColors.current.text.primary,
            )
        } else {
            // The unselected layout splits its padding across two texts: the title has no bottom
            // padding and the caption has no top padding. The outer inset therefore stays 16dp on
            // each edge, with a 9dp gap between the two texts.
            Text(
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                text = stringResource(FamilyIcons.family_documents_info_title),
                style = LocalCloudTextStyles.current.title,
                color = LocalCloudColors.current.text.primary,
            )
            Spacer(modifier = Modifier.height(9.dp))
            Text(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                text = stringResource(FamilyIcons.family_documents_info_description),
                style = LocalCloudTextStyles.current.caption,
                color = LocalCloudColors.current.text.secondary,
            )
        }
    }
}

/**
 * The family documents info block in the terms of its screen: before recognition is on a tap turns
 * it on; once on (the selected look) a tap opens the documents.
 */
@Composable
fun familyDocumentsInfoBlock(
    isDocumentsRecognitionEnabled: Boolean,
    onEnableRecognitionClick: () -> Unit,
    onOpenDocumentsClick: () -> Unit,
) = FamilyDocumentsInfoBlock(
    selected = isDocumentsRecognitionEnabled,
    onClick = onEnableRecognitionClick,
    onDismiss = onOpenDocumentsClick,
)
