/*
 * Draws the viewer's bottom row of three equal-width buttons (rollback, compare, save) and turns
 * each tap into a haptic pulse followed by a ViewerAction sent through the caller's event
 * callback. BottomBar reads the current View during composition and passes it, with the callback,
 * to a private handler for each button. Each handler plays its feedback on that View before it
 * dispatches the action. The handlers keep no state, and each maps one button to one feedback type
 * and one action.
 */
package team.vk.cloud.ai.photo.improving.impl.presentation.viewer.ui

import app.viewer3.ViewerAction2 as ViewerAction
import app.cloud.colors.LocalCloudColors
import ui.haptic.performHapticFeedback
import ui.haptic.HapticFeedbackType
import resources.AddToUserAlbumEffect
import resources.ViewerStrings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import android.view.View

@Composable
public fun BottomBar(
    event: (ViewerAction) -> Unit,
) {
    // The View is read here because LocalView can only be read in composition, and the click
    // lambdas run outside composition.
    val view = LocalView.current
    // The background comes before the inset and the extra padding, so it also fills the
    // navigation-bar area and the 4 dp gap below the buttons.
    Row(
        modifier = Modifier
            .background(LocalCloudColors.current.background.bottomBar)
            .navigationBarsPadding()
            .padding(bottom = 4.dp),
    ) {
        // Each of the three buttons gets weight(1f), so the row width is split into equal thirds;
        // the test tags let UI tests find each button.
        BottomBarButton(
            text = stringResource(ViewerStrings.rollbackButton),
            vectorIcon = ImageVector.vectorResource(AddToUserAlbumEffect.rollbackIcon),
            onClick = { onRollbackClick(view = view, onEvent = event) },
            modifier = Modifier
                .weight(1f)
                .testTag("photo_improving_viewer_rollback_button"),
        )
        BottomBarButton(
            text = stringResource(ViewerStrings.compareButton),
            vectorIcon = ImageVector.vectorResource(AddToUserAlbumEffect.compareIcon),
            onClick = { onCompareClick(view = view, onEvent = event) },
            modifier = Modifier
                .weight(1f)
                .testTag("photo_improving_viewer_compare_button"),
        )
        BottomBarButton(
            text = stringResource(ViewerStrings.saveButton),
            vectorIcon = ImageVector.vectorResource(AddToUserAlbumEffect.saveIcon),
            onClick = { onSaveClick(view = view, onEvent = event) },
            modifier = Modifier
                .weight(1f)
                .testTag("photo_improving_viewer_save_button"),
        )
    }
}

/**
 * Each handler plays feedback before it sends its event: rollback uses the reject type, compare
 * the context type and save the confirm type.
 */
private fun onRollbackClick(view: View, onEvent: (ViewerAction) -> Unit) {
    view.performHapticFeedback(HapticFeedbackType.RejectClick)
    onEvent(ViewerAction.RollbackClicked)
}

private fun onCompareClick(view: View, onEvent: (ViewerAction) -> Unit) {
    view.performHapticFeedback(HapticFeedbackType.ContextClick)
    onEvent(ViewerAction.CompareClicked)
}

/**
 * Save sends SaveToCloudInBarClicked, which marks that the tap came from this bar.
 */
private fun onSaveClick(view: View, onEvent: (ViewerAction) -> Unit) {
    view.performHapticFeedback(HapticFeedbackType.ConfirmClick)
    onEvent(ViewerAction.SaveToCloudInBarClicked)
}
