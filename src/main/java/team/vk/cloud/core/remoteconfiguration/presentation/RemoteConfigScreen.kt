/*
 * Renders a searchable list of remote configuration entries with Jetpack Compose and reports every
 * user interaction upward as a ConfigAction. RemoteConfigScreenDestination links a view model to
 * the stateless RemoteConfigScreen: the view model's uiState drives rendering, and its eventFlow
 * is narrowed to ConfigItemStateGroup one-off effects shown as toasts. The screen chooses between
 * a status message and a lazy list from the item count, loading flag and search query. Each list
 * row can enter edit mode, apply or cancel an override, or copy its value to the clipboard on long
 * press.
 */
package team.vk.cloud.core.remoteconfiguration.presentation

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import team.vk.cloud.core.remoteconfiguration.RemoteConfigStrings
import team.vk.cloud.core.remoteconfiguration.presentation.ConfigItemState.ConfigItemStateGroup

/**
 * Shared centered, padded message used for the loading, empty and nothing-found states, so all
 * three look the same.
 */
@Composable
private fun ListStatusText(
    modifier: Modifier,
    text: String,
) {
    androidx.compose.material.Text(
        text = text,
        modifier = modifier.padding(16.dp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body1,
    )
}

/**
 * Stateless screen that holds no state of its own: it renders the given state and sends actions
 * through onEventSent.
 */
@Composable
fun RemoteConfigScreen(
    state: RemoteConfigState,
    effectFlow: Flow<ConfigItemStateGroup>,
    onEventSent: (event: ConfigAction) -> Unit,
) {
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    // The constant key starts collection once when the screen enters composition and keeps it
    // across recompositions, so a new effectFlow instance passed later is not collected.
    LaunchedEffect("side-effects_key") {
        effectFlow.collect {
            when (it) {
                // Only the default-state effect has a branch; any other ConfigItemStateGroup value
                // is collected and ignored.
                ConfigItemStateGroup.ConfigItemStateDefault ->
                    Toast.makeText(context, RemoteConfigStrings.defaultStateMessage, Toast.LENGTH_SHORT).show()
            }
        }
    }

    Column(
        modifier =
        Modifier
            .fillMaxSize()
            .background(color = Color.White),
    ) {
        // The field shows state.searchQuery, so typed text appears only after the handler of the
        // SearchInput action updates the state.
        TextField(
            value = state.searchQuery,
            onValueChange = { query -> sendQueryEvent(onEventSent, query) },
            modifier =
            Modifier
                .fillMaxWidth(),
            label = { Text(text = stringResource(RemoteConfigStrings.searchLabel)) },
            trailingIcon = { ClearIconContent(onEventSent) },
        )
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            // Branches are tested in order. Loading wins over empty, so no items with isLoading
            // true shows the loading text even when a query is present. With no items, not loading
            // and query "abc", the third branch shows the nothing-found message.
            when {
                state.items.isEmpty() && state.isLoading -> {
                    ListStatusText(
                        text = stringResource(RemoteConfigStrings.loadingMessage),
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
                state.searchQuery.isEmpty() && state.items.isEmpty() -> {
                    ListStatusText(
                        text = stringResource(RemoteConfigStrings.emptyListMessage),
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
                // A whitespace-only query such as " " with no items matches none of the status
                // branches and falls through to an empty LazyColumn.
                state.searchQuery.isNotBlank() && state.items.isEmpty() -> {
                    ListStatusText(
                        text = stringResource(RemoteConfigStrings.nothingFoundMessage, state.searchQuery),
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
                else -> {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 8.dp),
                    ) {
                        ItemsList(
                            state = state,
                            onEventSent = onEventSent,
                            clipboard = clipboard,
                            context = context,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun ClearIconContent(onEventSent: (event: ConfigAction) -> Unit) {
    // The whole icon is clickable and sends the action built by sendClearEvent.
    Icon(
        imageVector = Icons.Default.Clear,
        contentDescription = stringResource(RemoteConfigStrings.clearSearchDescription),
        modifier =
        Modifier
            .clickable {
                sendClearEvent(onEventSent)
            },
    )
}

private fun sendQueryEvent(
    onEventSent: (event: ConfigAction) -> Unit,
    query: String,
) {
    onEventSent(ConfigAction.SearchInput(query))
}

private fun sendClearEvent(onEventSent: (event: ConfigAction) -> Unit) {
    // The clear icon's action is ConfigAction.SaveAction, not a SearchInput with an empty string.
    onEventSent(ConfigAction.SaveAction)
}

/**
 * Extension on LazyListScope so it can be called inside the LazyColumn builder and add one row per
 * item.
 */
private fun LazyListScope.ItemsList(
    state: RemoteConfigState,
    onEventSent: (event: ConfigAction) -> Unit,
    clipboard: ClipboardManager,
    context: Context,
) {
    // Rows are keyed by item.key, which keeps a row's state tied to its entry when filtering
    // reorders the list. Keys must therefore be unique within state.items.
    items(
        count = state.items.size,
        key = { index ->
            state.items[index].key
        },
    ) { index ->
        val item = state.items[index]
        // A row is in edit mode only when the item equals state.currentEditingItem under ==. A
        // null current item puts no row in edit mode.
        ConfigItemView(
            searchString = state.searchQuery,
            item = item,
            isEditing = item == state.currentEditingItem,
            onItemClick = { onEventSent(ConfigAction.StartEditingConfig(item)) },
            onItemLongClick = {
                clipboard.setText(AnnotatedString(item.value))
                Toast.makeText(context, RemoteConfigStrings.valueCopiedMessage, Toast.LENGTH_LONG).show()
            },
            onCancelEditClick = { onEventSent(ConfigAction.DismissAction) },
            onApplyChangesClick = { newValue ->
                onEventSent(ConfigAction.OverrideValue(item, newValue))
            },
        )
    }
}

@Composable
fun RemoteConfigScreenDestination(viewModel: RemoteConfigViewModelImpl) {
    // Reading collectAsState().value recomposes the screen on every uiState emission.
    // viewModel::handleEvent receives all actions.
    RemoteConfigScreen(
        state = viewModel.uiState.collectAsState().value,
        effectFlow = viewModel.eventFlow.filterIsInstance(),
        onEventSent = viewModel::handleEvent,
    )
}
