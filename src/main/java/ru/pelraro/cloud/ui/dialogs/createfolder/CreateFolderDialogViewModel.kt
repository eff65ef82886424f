/*
 * Backs a create-folder dialog: onNameChanged stores the typed name, canCreate tracks whether its
 * sanitized form is non-empty, and createFolder sends that sanitized name with the saved-state
 * arguments to the executor. State goes from Idle to Loading around the executor call, then back
 * to Idle before Created is emitted on events.
 */
package ru.pelraro.cloud.ui.dialogs.createfolder

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coroutinesdi.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import ru.pelraro.cloud.models.folder.CreateFolderRequestData
import team.vk.cloud.core.mvi.sideEffect

class CreateFolderDialogViewModel @Inject constructor(
    private val createFolderExecutor: CreateFolderExecutor,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Missing keys leave the strings null, and the flags default to false.
     */
    private val actualFolder: String? = savedStateHandle["ACTUAL_FOLDER"]
    private val createLink: Boolean = savedStateHandle["CREATE_LINK"] ?: false
    private val needOpenFolder: Boolean = savedStateHandle["NEED_OPEN_FOLDER"] ?: false
    private val source: String? = savedStateHandle["SOURCE"]

    private val mutableState = MutableStateFlow<CreationState>(CreationState.Idle)
    val state: StateFlow<CreationState> = mutableState.asStateFlow()

    val events: MutableSharedFlow<CreateFolderStatus> = sideEffect(viewModelScope, ioDispatcher, emptyFlow())

    private val mutableName = MutableStateFlow("")

    val name: StateFlow<String> = mutableName.asStateFlow()

    /**
     * Eager sharing keeps the value current without collectors. For example, "  /" sanitizes to ""
     * so it is false, while " a" gives "a" so it is true.
     */
    val canCreate: StateFlow<Boolean> = mutableName
        .map { newName -> (sanitize(newName).isNotEmpty()) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    fun createFolder() {
        // Calls made while a request is in Loading are ignored, so repeated taps do not send
        // duplicate requests.
        if (mutableState.value == CreationState.Loading) {
            return
        }
        viewModelScope.launch {
            mutableState.value = CreationState.Loading
            // The name is read when the coroutine runs, not when createFolder is called.
            val sanitizedName = sanitize(mutableName.value)
            val request = CreateFolderRequestData(
                actualFolder,
                sanitizedName,
                false,
                createLink,
                needOpenFolder,
                source,
            )
            // Only the executor call runs on the IO dispatcher. The state reset and the emit
            // happen after it returns.
            withContext(ioDispatcher) {
                createFolderExecutor.execute(request)
            }
            mutableState.value = CreationState.Idle
            events.emit(CreateFolderStatus.Created)
        }
    }

    fun onNameChanged(rawName: String) {
        mutableName.value = rawName
    }

    companion object {
        private val ILLEGAL_CHARS: Set<Char> = setOf('"', '*', '/', ':', '<', '>', '?', '\\', '|', '\t')

        // Drops control characters, leading spaces and characters not allowed in folder names.
        private fun sanitize(input: String): String {
            val builder = StringBuilder()
            for (c in input) {
                if (c < ' ') {
                    continue
                }
                // A space is skipped only while nothing has been kept yet, so "/ a b " becomes "a
                // b ", with the trailing space kept.
                if (c == ' ' && builder.isEmpty()) {
                    continue
                }
                if (c in ILLEGAL_CHARS) {
                    continue
                }
                builder.append(c)
            }
            return builder.toString()
        }
    }
}
