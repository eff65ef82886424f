/*
 * Renders a bottom bar from the view model's state and turns the view model's one-shot effects
 * into finishing the hosting activity. Taps go to the view model as intents, and it answers
 * through its events flow. An add effect returns the selected files' local names as a result
 * before finishing.
 */
package team.vk.cloud.valletix.impl.ui.selection

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import valletix.ValleTixKeys
import team.vk.cloud.valletix.impl.presentation.selection.SelectionEffect
import team.vk.cloud.valletix.impl.presentation.selection.SelectionIntent
import team.vk.cloud.valletix.impl.presentation.selection.State as SelectionState
import team.vk.cloud.valletix.impl.presentation.selection.SelectionViewModel

@Composable
fun SelectionBottomBar(
    model: SelectionViewModel =
        hiltViewModel()
) {
    // Kept as a State rather than unwrapped, so the effect below reads the selection current when
    // an effect arrives, not the one from first composition.
    val state = model.viewState.collectAsStateWithLifecycle()
    // The nearest context must be an Activity, or this cast throws.
    val activity = LocalContext.current as Activity
    // Keyed on Unit, so collection starts once and lasts until the bar leaves composition, even
    // while the bar is hidden.
    LaunchedEffect(Unit) {
        model.events.collect { effect ->
            when (effect) {
                is SelectionEffect.Cancel -> activity.finish()
                is SelectionEffect.AddFiles -> {
                    // Converting to a HashSet stores the extra as a Serializable and collapses
                    // duplicate names into one entry.
                    val selectedFiles = state.value.selectedFiles.map { it.fullLocalFileName }.toHashSet()
                    val resultIntent = Intent().apply {
                        putExtra(
                            "EXT_FILE_SET",
                            selectedFiles
                        )
                    }
                    // The result is set before finish so the caller receives it.
                    activity.setResult(Activity.RESULT_OK, resultIntent)
                    activity.finish()
                }
            }
        }
    }

    if (state.value.isVisible) {
        SelectionBottomBarContent(
            modifier = Modifier
                .testTag("phone_gallery_selection_bar")
                .semantics {
                    setSelectedIdsSemantics(state, this)
                },
            selectedItemsSize = state.value.selectedFiles.size,
            status = state.value.status,

            onAddClicked = {
                model.handler(SelectionIntent.OnAddClicked)
            },
            onCancelClicked = {
                model.handler(SelectionIntent.OnCancelClicked)
            }
        )
    }
}

private fun setSelectedIdsSemantics(
    state: State<SelectionState>,
    semantics: SemanticsPropertyReceiver,
) {
    val selectedUris = state.value.selectedFiles
        .map { it.uri }
    // Sorting makes the exposed value independent of selection order, so it can be compared
    // against a fixed list.
    semantics.set(ValleTixKeys.selectedUrisKey, selectedUris.sorted())
}
