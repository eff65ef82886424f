/*
 * Renders the search row of a top bar and a separate search header, both shown and hidden through
 * visibilityHost motion presets. TopBarBottomSearch places a back icon that animates horizontally
 * with visibility next to a search field that takes the remaining width. The back icon and the
 * system back press share one hide action, which clears focus, hides the keyboard and then calls
 * the search's onBackClicked, in that order. TopBarSearchHeader wraps arbitrary content in a
 * vertical exit motion. While hidden, both clear their semantics so accessibility services skip
 * them.
 */
package com.vk.core.compose.component.topbar

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.semantics.clearAndSetSemantics
import com.vk.core.compose.component.search.SearchLeft
import com.vk.core.compose.theme.VkTheme
import com.vk.design.motion.api.HiddenSpacePolicy
import com.vk.design.motion.api.LayoutEdge
import com.vk.design.motion.api.MotionAxis
import com.vk.design.motion.api.VerticalEdge
import com.vk.design.motion.compose.visibilityHost
import icons.ResourceIds
import motion.ExitMotionSpec
import motion.TransitionSpec
import androidx.compose.ui.res.painterResource
import com.vk.core.compose.theme.AppTheme

@Composable
internal fun TopBarBottomSearch(
    search: Bottom.Search,
    visible: Boolean,
    modifier: Modifier = Modifier,
) {
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    // Remembered on search, focus manager and keyboard, so the back handler and the back icon
    // share one lambda that is rebuilt only when one of these changes.
    val hide = remember(search, focusManager, keyboard) {
        { hideAndInvoke(focusManager, keyboard, search) }
    }
    // The system back press is intercepted only while the row is visible; when hidden, back
    // handling falls through to other handlers.
    BackHandler(visible, hide)
    // A tint is computed from the search's style, elevation and action only under the Lego theme;
    // otherwise null is assigned to the back icon's tint.
    val tint = if (VkTheme.isLego) {
        AppTheme.topBarDefaults.iconColor(search.style, search.elevation.value, search.action)
    } else {
        null
    }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Hidden content should be ignored by semantics services
        val semantics = if (!visible) Modifier.then(Modifier.clearAndSetSemantics { }) else Modifier
        visibilityHost(
            visible = visible,
            presetMotionSpec = horizontalMotion,
            defaultModifier = semantics,
            enabled = visible
        ) { motionModifier ->
            val back = SearchLeft.SearchLeftBack(painterResource(ResourceIds.backIcon), hide)
            back.tint = tint
            back.Content(motionModifier)
        }
        // The field gets all the width the back icon leaves, and with RemoveAfterExit the icon
        // stops taking space once its exit finishes, so the field then spans the row.
        search.Content(Modifier.weight(1f))
    }
}

private val verticalMotion =
    TransitionSpec.Preset(
        ExitMotionSpec.UpDownExitSpec(
            edge = VerticalEdge.Top,
            hiddenSpacePolicy = HiddenSpacePolicy.RemoveAfterExit,
            clipToLayout = true,
            layoutEdge = LayoutEdge.Start
        )
    )

private val horizontalMotion =
    TransitionSpec.Preset(
        ExitMotionSpec.CenterExitSpec(
            axis = MotionAxis.Horizontal,
            layoutEdge = LayoutEdge.End,
            hiddenSpacePolicy = HiddenSpacePolicy.RemoveAfterExit,
            clipToLayout = true
        )
    )

/**
 * Focus is cleared before the keyboard is hidden and the callback runs, so onBackClicked observes
 * a state with no focused field.
 */
private fun hideAndInvoke(
    focusManager: FocusManager,
    keyboard: SoftwareKeyboardController?,
    data: Bottom.Search,
) {
    // force = true clears focus even if the focused node would otherwise keep it.
    focusManager.clearFocus(true)
    keyboard?.hide()
    data.onBackClicked()
}

/**
 * Unlike the search row, the caller's modifier goes into the visibility host itself, so it applies
 * to the animated header as a whole.
 */
@Composable
fun TopBarSearchHeader(
    visible: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Hidden content should be ignored by semantics services
    val semantics = if (!visible) modifier.then(Modifier.clearAndSetSemantics { }) else modifier
    visibilityHost(
        visible = visible,
        presetMotionSpec = verticalMotion,
        defaultModifier = semantics,
        enabled = visible
    ) { motionModifier ->
        Column(modifier = motionModifier) {
            content()
        }
    }
}
