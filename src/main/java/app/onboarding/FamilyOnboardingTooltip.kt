/*
 * Shows the family tooltip as a TOP_LEFT popup and passes dismiss requests straight to the caller.
 */
package app.onboarding

import androidx.compose.runtime.Composable
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudTooltipMode
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudTooltipPopup

@Composable
fun FamilyOnboardingTooltip(
    onDismiss: () -> Unit,
) {
    // The popup body comes from getTooltipContent, so the same lambda instance is reused on every
    // recomposition.
    CloudTooltipPopup(
        mode = CloudTooltipMode.TOP_LEFT,
        onDismissRequest = onDismiss,
        content = getTooltipContent(),
    )
}
