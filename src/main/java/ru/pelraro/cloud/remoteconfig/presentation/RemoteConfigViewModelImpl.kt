/*
 * Shows the remote config parameters as a searchable list and writes edits back through the
 * editable provider. The init pipeline turns each emitted parameter list into ConfigItem rows,
 * pairs it with the current query, filters it and writes the result into state. handleEvent
 * changes the query, the message and parameter values. A saved value reaches the list only when
 * flowAllValues emits again, because handleEvent never edits state.items itself.
 */
package ru.pelraro.cloud.remoteconfig.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import ru.pelraro.cloud.library.utils.init.AppDispatchers
import ru.pelraro.cloud.remoteconfig.RemoteParamsFactory
import ru.pelraro.cloud.remoteconfig.data.BoolParamData
import ru.pelraro.cloud.remoteconfig.data.EditableParamsProvider
import ru.pelraro.cloud.remoteconfig.data.FloatParam
import ru.pelraro.cloud.remoteconfig.data.IntParam
import ru.pelraro.cloud.remoteconfig.data.LongParam
import ru.pelraro.cloud.remoteconfig.data.RemoteParam
import ru.pelraro.cloud.remoteconfig.data.StringParam
import ru.pelraro.cloud.remoteconfig.data.UnknownParam

class RemoteConfigViewModelImpl(
    private val editableParams: EditableParamsProvider,
    remoteParamsFactory: RemoteParamsFactory
) : ViewModel() {
    companion object

    /**
     * The state starts empty and loading; the first result of the pipeline sets isLoading to
     * false, and nothing sets it back to true.
     */
    val state = MutableStateFlow(SearchState(emptyList(), null, true, ""))
    val effects = MutableSharedFlow<ConfigEffect>()
    /**
     * This is kept apart from state.searchQuery so that combine reruns the filter on each query
     * change against the latest item list.
     */
    private val searchQuery = MutableStateFlow("")

    init {
        // The first distinctUntilChanged skips parameter lists equal to the last one. The second
        // drops a filtered list and query pair equal to the last one. The collection runs on
        // viewModelScope, so it ends when the ViewModel is cleared.
        remoteParamsFactory.flowAllValues()
            .distinctUntilChanged()
            .map { items ->
                items.mapNotNull { it.toItem() }
            }
            .combine(searchQuery) { items, query -> items to query }
            .mapLatest { (items, query) ->
                // the search filter applies only from three characters on
                (if (query.length >= 3)
                    items.filter { it.matchesQuery(query) }
                else
                    items) to query
            }
            .distinctUntilChanged()
            .onEach { (items, query) ->
                state.value = state.value.copy(
                    items = items,
                    isLoading = false,
                    searchQuery = query
                )
            }
            .launchIn(
                viewModelScope + AppDispatchers.dispatcher()
            )
    }

    /**
     * The match is a case-insensitive substring check on key or title, so "dark" matches the key
     * "DARK_MODE".
     */
    private fun ConfigItem.matchesQuery(query: String): Boolean {
        return key.contains(query, true) || title.contains(query, true)
    }

    /**
     * isEditable is true only when the parameter's provider is this editableParams instance.
     * UnknownParam maps to null, and mapNotNull then drops it from the list.
     */
    private fun RemoteParam<*>.toItem(): ConfigItem? {
        return when (this) {
            is IntParam -> ConfigItem(title, key, value.toString(), ConfigItemType.INT, provider == editableParams)
            is BoolParamData -> ConfigItem(
                title,
                key,
                value.toString(),
                ConfigItemType.BOOLEAN,
                provider == editableParams
            )
            is StringParam -> ConfigItem(
                title,
                key,
                value.toString(),
                ConfigItemType.STRING,
                provider == editableParams
            )
            is LongParam -> ConfigItem(
                title,
                key,
                value.toString(),
                ConfigItemType.LONG,
                provider == editableParams
            )
            is FloatParam -> ConfigItem(
                title,
                key,
                value.toString(),
                ConfigItemType.FLOAT,
                provider == editableParams
            )
            is UnknownParam -> null
        }
    }

    /**
     * When a value changes, it is written, any message is cleared and Saved is emitted. emit
     * suspends until current subscribers take the effect, and it returns at once if there are
     * none.
     */
    fun handleEvent(event: ConfigEvent) {
        when (event) {
            is ConfigEvent.ItemValueChanged -> viewModelScope.launch(AppDispatchers.dispatcher()) {
                event.item.applyValue(event.value)
                state.value = state.value.copy(
                    message = null
                )
                effects.emit(ConfigEffect.Notification2.Saved)
            }
            is ConfigEvent.QueryChanged -> updateQuery(event.query)
            is ConfigEvent.QueryCleared -> {
                updateQuery("")
            }
            is ConfigEvent.DismissError -> {
                state.value = state.value.copy(message = null)
            }
            is ConfigEvent.ShowMessage -> {
                state.value = state.value.copy(message = event.message)
            }
        }
    }

    /**
     * state is set first so the field shows the typed text at once; the pipeline later writes the
     * same query along with the filtered items.
     */
    private fun updateQuery(query: String) {
        state.value = state.value.copy(
            searchQuery = query
        )
        searchQuery.value = query
    }

    /**
     * Text that is null or does not parse reaches the setter as null. For example, "12a" for INT
     * gives null, and "True" for BOOLEAN gives null, since the strict parse accepts only "true" or
     * "false". An empty STRING value is also passed as null.
     */
    private fun ConfigItem.applyValue(value: String?) {
        when (type) {
            ConfigItemType.INT -> editableParams.setInt(key, value?.toIntOrNull())
            ConfigItemType.FLOAT -> editableParams.setFloat(key, value?.toFloatOrNull())
            ConfigItemType.BOOLEAN -> editableParams.setBoolean(key, value?.toBooleanStrictOrNull())
            ConfigItemType.LONG -> editableParams.setLong(key, value?.toLongOrNull())
            ConfigItemType.STRING -> editableParams.setString(key, if (value?.isNotEmpty() == true) value else null)
        }
    }
}
