/*
 * Draws the viewer's top bar as one row placed below the status bar. The row holds a back button
 * on a secondary background, the file name on a single line, and a right-hand icon button. Both
 * buttons call private helpers that first play a context-click haptic on the hosting View and then
 * pass an action to the caller's event callback. The back button sends CloseClicked and the
 * right-hand button sends InfoClicked. The icon content for both buttons comes from TopBarLambdas.
 */
package team.vk.cloud.ai.photo.improving.impl.presentation.viewer.ui

import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cloud.colors.LocalCloudColors
import ui.haptic.HapticFeedbackType
import ui.haptic.performHapticFeedback
import typography.LocalCloudTypography
import app.viewer3.ViewerAction2

@Composable
internal fun TopBar(
    fileName: String,
    event: (ViewerAction2) -> Unit
) {
    // The View is read during composition so the click lambdas can use it later. Those lambdas run
    // outside composition, where LocalView cannot be read.
    val view = LocalView.current

    Row(
        modifier = Modifier
            .statusBarsPadding()
            .padding(start = 8.dp, top = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        IconButton(
            onClick = { onBackClick(view, event) },
            modifier = Modifier.size(36.dp),
            colors = IconButtonDefaults.iconButtonColors()
                .copy(containerColor = LocalCloudColors.current.background.secondary),
            content = TopBarLambdas.backIconLambda
        )

        // weight(1f) gives the title only the width left between the two 36dp buttons. A long name
        // is then cut to one line with an ellipsis instead of pushing the right-hand button off
        // the row.
        Text(
            text = fileName,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp),
            color = LocalCloudColors.current.text.primary,
            fontSize = 18.sp,
            fontFamily = LocalCloudTypography.current.fontFamily,
            lineHeight = 24.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        IconButton(
            onClick = { onActionClick(view, event) },
            modifier = Modifier.size(36.dp),
            content = TopBarLambdas.iconLambda
        )
    }
}

/**
 * The haptic is played before the action is dispatched, so the feedback happens even if handling
 * CloseClicked leaves the screen.
 */
private fun onBackClick(view: View, event: (ViewerAction2) -> Unit) {
    view.performHapticFeedback(HapticFeedbackType.ContextClick)
    event(ViewerAction2.CloseClicked)
}

private fun onActionClick(view: View, event: (ViewerAction2) -> Unit) {
    view.performHapticFeedback(HapticFeedbackType.ContextClick)
    event(ViewerAction2.InfoClicked)
}
