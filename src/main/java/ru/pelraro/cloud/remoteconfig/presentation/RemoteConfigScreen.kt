/*
 * Draws a searchable list of remote config entries with Jetpack Compose and forwards user actions
 * to a view model as events. RemoteConfigScreenDestination collects the view model's state and
 * passes it to RemoteConfigScreen, together with an effect flow narrowed to Notification2.
 * RemoteConfigScreen shows a search field above either a status message or a lazy list whose rows
 * populateItems builds. Edits, clicks and retries become events for the view model, while copying
 * to the clipboard and its toast happen locally.
 */
package ru.pelraro.cloud.remoteconfig.presentation

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import ru.pelraro.cloud.R

/**
 * Shared centred message with 16dp padding, used for the loading, empty and not-found states.
 */
@Composable
private fun ShowText(modifier: Modifier, text: String) {
    Text(
        modifier = modifier.padding(16.dp),
        text = text,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body1
    )
}

@Composable
fun RemoteConfigScreen(
    state: ScreenState,
    effectFlow: Flow<ConfigEffect.Notification2>,
    onEventSent: (event: RemoteConfigViewModel.Event) -> Unit
) {
    // populateItems is a plain extension and not composable, so these composition locals are read
    // here and passed down to it.
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current

    // The constant key starts the collector once, when the screen enters composition.
    // Recomposition does not restart it, and it is cancelled when the screen leaves.
    LaunchedEffect("side-effects_key") {
        effectFlow.collect { effect ->
            when (effect) {
                ConfigEffect.Notification2.Saved ->
                    Toast.makeText(context, R.string.remote_config_saved, Toast.LENGTH_SHORT).show()
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The field is controlled: it displays state.query, and each keystroke only sends
        // QueryChanged, so the text changes once the view model publishes new state.
        TextField(
            value = state.query,
            onValueChange = { onEventSent(RemoteConfigViewModel.Event.QueryChanged(it)) },
            modifier = Modifier.fillMaxWidth(),
            label = {
                Text(text = stringResource(id = R.string.remote_config_search_hint))
            },
            trailingIcon = {
                Icon(
                    imageVector = Icons.Default.Clear,
                    contentDescription = stringResource(id = R.string.remote_config_clear),
                    modifier = Modifier.clickable {
                        // Clearing goes through the view model as well, rather than resetting the
                        // text locally.
                        onEventSent(RemoteConfigViewModel.Event.QueryCleared)
                    }
                )
            }
        )

        Box(modifier = Modifier.fillMaxSize()) {
            // Branches are checked in order, so loading wins over the empty and not-found cases.
            // For example, query "abc" with no items and isLoading true shows the loading text. A
            // blank but non-empty query such as "  " with no items and not loading matches no
            // message branch and falls through to an empty list.
            when {
                state.items.isEmpty() && state.isLoading -> {
                    ShowText(
                        Modifier.align(Alignment.Center),
                        stringResource(id = R.string.remote_config_loading)
                    )
                }

                // Reached only when not loading, so an empty query with no items means there are
                // no entries at all.
                state.query.isEmpty() && state.items.isEmpty() -> {
                    ShowText(
                        Modifier.align(Alignment.Center),
                        stringResource(id = R.string.remote_config_empty)
                    )
                }

                // The query is passed as a format argument into the not-found string.
                state.query.isNotBlank() && state.items.isEmpty() -> {
                    ShowText(
                        Modifier.align(Alignment.Center),
                        stringResource(id = R.string.remote_config_not_found, state.query)
                    )
                }

                else -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(horizontal = 8.dp, vertical = 8.dp)
                ) {
                    // The clipboard and context are passed in because the item lambdas need them
                    // to copy values and show toasts.
                    populateItems(state, onEventSent, clipboardManager, context)
                }
            }
        }
    }
}

private fun LazyListScope.populateItems(
    state: ScreenState,
    onEventSent: (event: RemoteConfigViewModel.Event) -> Unit,
    clipboardManager: ClipboardManager,
    context: Context
) {
    // Rows are keyed by the entry key, so a row keeps its identity when filtering changes the
    // list. Keys must be unique, because LazyColumn throws on duplicate keys.
    items(
        items = state.items,
        key = { it.key }
    ) { item ->
        val isSelected = item == state.selected

        // A row counts as selected when it equals state.selected. Copying writes item.value to the
        // clipboard and shows a long toast without involving the view model. The other callbacks
        // send ShowMessage, DismissError or ItemValueChanged, which carries the new text.
        ConfigItemCard(
            query = state.query,
            item = item,
            isSelected = isSelected,
            onItemClick = {
                onEventSent(RemoteConfigViewModel.Event.ShowMessage(item))
            },
            onCopy = {
                clipboardManager.setText(AnnotatedString(item.value))
                Toast.makeText(context, R.string.remote_config_copied, Toast.LENGTH_LONG).show()
            },
            onRetry = {
                onEventSent(RemoteConfigViewModel.Event.DismissError)
            },
            onTextChange = { value ->
                onEventSent(RemoteConfigViewModel.Event.ItemValueChanged(item, value))
            }
        )
    }
}

/**
 * collectAsState recomposes the screen on each new state, and events are passed straight to
 * handleEvent by method reference.
 */
@Composable
fun RemoteConfigScreenDestination(viewModel: RemoteConfigViewModelImpl) {
    val state by viewModel.state.collectAsState()
    RemoteConfigScreen(
        state = state,
        effectFlow = viewModel.effect.filterIsInstance<ConfigEffect.Notification2>(),
        onEventSent = viewModel::handleEvent
    )
}
