/*
 * Turns a stream of remote configuration parameters into a searchable list of items and writes
 * local overrides back through the debug provider. The pipeline in init maps each parameter list
 * to display items, joins it with the current search query, filters it and publishes the result
 * into the UI state. handleEvent takes every screen action: search input feeds the query flow,
 * edit actions set or clear the item being edited, and an override is saved on the default
 * dispatcher before a one-shot event is emitted.
 */
package team.vk.cloud.core.remoteconfiguration.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import ru.pelraro.cloud.library.utils.init.ThreadRegistry
import team.vk.cloud.core.remoteconfiguration.RemoteParamsFactory
import team.vk.cloud.core.remoteconfiguration.data.BooleanConfigParam
import team.vk.cloud.core.remoteconfiguration.data.ConfigParam
import team.vk.cloud.core.remoteconfiguration.data.EditableParamsProvider
import team.vk.cloud.core.remoteconfiguration.data.FloatConfigParam
import team.vk.cloud.core.remoteconfiguration.data.GenericConfigItem
import team.vk.cloud.core.remoteconfiguration.data.IntConfigParam
import team.vk.cloud.core.remoteconfiguration.data.LongConfigParam
import team.vk.cloud.core.remoteconfiguration.data.StringConfigItem

class RemoteConfigViewModelImpl(
    private val debugProvider: EditableParamsProvider,
    remoteParamsFactory: RemoteParamsFactory,
) : ViewModel() {

    /**
     * The screen starts loading with no items, and isLoading becomes false only when the pipeline
     * delivers its first list.
     */
    private val _uiState = MutableStateFlow(
        RemoteConfigState(
            items = emptyList(),
            currentEditingItem = null,
            isLoading = true,
            searchQuery = "",
        )
    )
    val uiState: MutableStateFlow<RemoteConfigState>
        get() = _uiState
    /**
     * There is no replay and no extra buffer, so emit suspends until current collectors take the
     * value, and an event emitted while nothing collects is lost.
     */
    val eventFlow = MutableSharedFlow<ConfigItemState>(
        replay = 0,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND,
    )
    /**
     * This is kept apart from _uiState so the pipeline reruns only on query changes and not on
     * edit state changes.
     */
    private val searchQueryFlow = MutableStateFlow(value = "")

    init {
        // combine reruns when either the parameters or the query emits, and mapLatest cancels a
        // filter still running when a newer pair arrives.
        remoteParamsFactory.observeAllValues()
            .distinctUntilChanged()
            .map { params ->
                params.mapNotNull { it.createItem() }
            }.combine(flow = searchQueryFlow) { items, searchQueryParticle ->
                items to searchQueryParticle
            }.mapLatest { (itemList, query) ->
                val filtered = if (query.length >= MIN_REQUEST_LEN)
                    // Filtering starts only at three characters, so "ab" shows the full list while
                    // "abc" keeps items whose key or description contains it, ignoring case.
                    itemList.filter { it.contains(query) }
                else
                    itemList
                // The query travels with the list so the second distinctUntilChanged and the state
                // update see the query that produced this list.
                filtered to query
            }
            .distinctUntilChanged()
            .onEach { (items, query) ->
                _uiState.update {
                    // currentEditingItem is left as it is, so a list refresh does not close an
                    // open editor.
                    it.copy(
                        items = items,
                        isLoading = false,
                        searchQuery = query,
                    )
                }
            }.launchIn(viewModelScope + ThreadRegistry.defaultDispatcher)
    }

    /**
     * isOverridden compares references, so it is true only when the parameter came from this exact
     * debug provider instance. GenericConfigItem yields null, and mapNotNull then drops it.
     */
    private fun ConfigParam<*>.createItem(): ConfigItem? {
        return when (this) {
            is BooleanConfigParam -> ConfigItem(
                key = key,
                description = description,
                value = value.toString(),
                type = ConfigItemType.BOOLEAN,
                isOverridden = provider === debugProvider,
            )
            is FloatConfigParam -> ConfigItem(
                key = key,
                description = description,
                value = value.toString(),
                type = ConfigItemType.FLOAT,
                isOverridden = provider === debugProvider,
            )
            is IntConfigParam -> ConfigItem(
                key = key,
                description = description,
                value = value.toString(),
                type = ConfigItemType.INT,
                isOverridden = provider === debugProvider,
            )
            is LongConfigParam -> ConfigItem(
                key = key,
                description = description,
                value = value.toString(),
                type = ConfigItemType.LONG,
                isOverridden = provider === debugProvider,
            )
            is StringConfigItem -> ConfigItem(
                key = key,
                description = description,
                value = value.toString(),
                type = ConfigItemType.STRING,
                isOverridden = provider === debugProvider,
            )
            is GenericConfigItem -> null
        }
    }

    private fun ConfigItem.contains(query: String): Boolean {
        return key.contains(query, ignoreCase = true) || description.contains(query, ignoreCase = true)
    }

    /**
     * The visible query changes at once, while the filtered list follows only after the pipeline
     * handles the new searchQueryFlow value.
     */
    private fun updateQuery(query: String) {
        _uiState.update { it.copy(searchQuery = query) }
        searchQueryFlow.value = query
    }

    /**
     * Input that fails to parse reaches the provider as null. For example, "12x" on an INT item
     * gives null, and an empty STRING value is also sent as null.
     */
    private fun saveItemValue(item: ConfigItem, newValue: String?) {
        when (item.type) {
            ConfigItemType.INT -> debugProvider.putInteger(item.key, newValue?.toIntOrNull())
            ConfigItemType.STRING -> debugProvider.putString(item.key, newValue.takeUnless { it.isNullOrEmpty() })
            ConfigItemType.LONG -> debugProvider.putLong(item.key, newValue?.toLongOrNull())
            ConfigItemType.FLOAT -> debugProvider.putFloat(item.key, newValue?.toFloatOrNull())
            // Only the exact strings "true" and "false" parse, so "True" is stored as null.
            ConfigItemType.BOOLEAN -> debugProvider.putBoolean(item.key, newValue?.toBooleanStrictOrNull())
        }
    }

    /**
     * SaveAction only resets the query to empty, which brings back the unfiltered list.
     */
    fun handleEvent(event: ConfigAction) {
        when (event) {
            is ConfigAction.OverrideValue -> {
                // The write, closing the editor and the event happen in that order, so collectors
                // of the event already see currentEditingItem cleared.
                viewModelScope.launch(context = ThreadRegistry.defaultDispatcher) {
                    saveItemValue(event.item, event.newValue)
                    _uiState.update { it.copy(currentEditingItem = null) }
                    eventFlow.emit(value = ConfigItemState.ConfigItemStateGroup.ConfigItemStateDefault)
                }
            }

            is ConfigAction.SearchInput -> updateQuery(query = event.query)

            is ConfigAction.SaveAction -> updateQuery(query = "")

            is ConfigAction.DismissAction -> _uiState.update { it.copy(currentEditingItem = null) }

            is ConfigAction.StartEditingConfig -> {
                // This only records the item. Nothing reaches the provider until OverrideValue
                // arrives.
                _uiState.update { it.copy(currentEditingItem = event.item) }
            }
        }
    }

    companion object {
        /**
         * Queries shorter than this leave the list unfiltered.
         */
        private const val MIN_REQUEST_LEN = 3
    }
}
