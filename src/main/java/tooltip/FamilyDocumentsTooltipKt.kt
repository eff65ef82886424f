package tooltip

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.IntOffset
import family.documents.FamilyDocumentsTooltip

/**
 * The family documents promo tooltip in the terms of the fake-folder screen: the action button
 * dismisses the promo and the switch reports its new state.
 */
@Composable
fun familyDocumentsTooltip(
    padding: IntOffset,
    onDismissClick: () -> Unit,
    onSwitchChange: (Boolean) -> Unit,
) {
    // The tooltip takes no offset of its own, so padding is not used.
    FamilyDocumentsTooltip(onAction = onDismissClick, onToggle = onSwitchChange)
}
