/*
 * Backs the EPUB reader's text settings screen by exposing a state flow of theme, font, text size
 * and reading mode and applying user events to a preferences editor. At construction it reads a
 * file path from saved state and copies the manager's current settings into that state. Each
 * change event updates state at once, then in a coroutine gets the shared editor, writes the new
 * value and saves the editor's result through the preference store. The editor is built once,
 * under a mutex, from the navigator for the opened book. A reset event only broadcasts a reload to
 * the reader.
 */
package team.vk.viewer.epub.reader.textsettings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.channels.BufferOverflow
import org.readium.r2.navigator.epub.EpubPreferencesEditor
import org.readium.r2.navigator.preferences.a_2
import org.readium.r2.navigator.preferences.f_2
import team.vk.viewer.core.data.repositories.BookRepository
import team.vk.viewer.core.ui.settings.ReaderTheme
import team.vk.viewer.core.ui.settings.ReadingMode
import team.vk.viewer.core.ui.settings.TextFont
import team.vk.viewer.core.ui.settings.TextSize
import team.vk.viewer.epub.data.EpubManager
import team.vk.viewer.epub.reader.ReaderEvents
import team.vk.viewer.epub.reader.textsettings.TextSettingsStore.TextSettingsEvent
import team.vk.viewer.epub.reader.textsettings.TextSettingsStore.TextSettingsState
import javax.inject.Inject

class TextSettingsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val bookRepository: BookRepository,
    private val epubManager: EpubManager,
) : ViewModel(), TextSettingsStore {

    /**
     * Throws IllegalArgumentException during construction when saved state holds no file path, so
     * the screen must be opened with that argument.
     */
    private val filePath: String = requireNotNull(savedStateHandle.get<String>("ARG_FILE_PATH")) {
        "filePath is null"
    }
    /**
     * Resolved on the first save; it may be null, in which case saveSettings skips saving.
     */
    private val preferences by lazy { epubManager.getPreferenceStore() }

    /**
     * Stays null until the first getEditor call, then holds the single editor that every event
     * writes to.
     */
    private var editor: EpubPreferencesEditor? = null

    /**
     * Makes the null check and creation in getEditor atomic, since several events can launch
     * coroutines at once and would otherwise each open the book and build their own editor.
     */
    private val editorMutex = Mutex()

    // Creates the preferences editor once and reuses it afterwards.
    private suspend fun getEditor() = editorMutex.withLock { editor ?: run {
        val book = bookRepository.openBook(filePath)
        val navigator = epubManager.getOrCreateNavigator(book)
        // The editor starts from whatever settings the manager holds at this moment.
        val createdEditor = navigator.f(epubManager.settingsFlow.value)
        editor = createdEditor
        createdEditor
    } }

    /**
     * These defaults are visible only until the coroutine in loadPrefs replaces them.
     */
    override val state: MutableStateFlow<TextSettingsState> =
        MutableStateFlow(
            TextSettingsState(
                theme = ReaderTheme.LIGHT,
                font = TextFont.Arial,
                textSize = TextSize.SMALL,
                readingMode = ReadingMode.PAGING,
            )
        )

    private val events = MutableSharedFlow<Any>(
        replay = 0,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    init {
        loadPrefs()
    }

    override fun handleEvent(event: TextSettingsEvent) {
        when (event) {
            is TextSettingsEvent.ThemeEvent -> {
                // State changes before the editor work, so the UI shows the choice even while the
                // book is still being opened.
                state.value = state.value.copy(theme = event.theme)
                viewModelScope.launch {
                    val currentEditor = getEditor()
                    currentEditor.p().set(event.theme.theme)
                    currentEditor.o().set(a_2(event.theme.textColor))
                    currentEditor.i().set(a_2(event.theme.backgroundColor))
                    saveSettings()
                }
            }

            is TextSettingsEvent.FontEvent -> {
                state.value = state.value.copy(font = event.font)
                viewModelScope.launch {
                    getEditor().j()
                        .set(f_2(event.font.value))
                    saveSettings()
                }
            }

            is TextSettingsEvent.TextSizeEvent -> {
                state.value = state.value.copy(textSize = event.textSize)
                viewModelScope.launch {
                    getEditor().k().set(event.textSize.size)
                    saveSettings()
                }
            }

            is TextSettingsEvent.ReadingModeEvent -> {
                state.value = state.value.copy(readingMode = event.readingMode)
                viewModelScope.launch {
                    getEditor().n()
                        .set(event.readingMode == ReadingMode.SCROLL)
                    saveSettings()
                }
            }

            is TextSettingsEvent.ResetEvent -> {
                // Reset leaves state and the editor untouched and only asks the reader to reload.
                viewModelScope.launch {
                    ReaderEvents.emitReload()
                }
            }
        }
    }

    private fun loadPrefs() {
        viewModelScope.launch {
            // Takes one snapshot of settingsFlow; later emissions do not update state.
            val settings = epubManager.settingsFlow.value
            // Each missing value falls back: LIGHT theme, Georgia font and MEDIUM size, and a null
            // scroll flag counts as false, which gives PAGING.
            state.value = state.value.copy(
                theme = settings.y()
                    ?.let { ReaderTheme.fromTheme(it) } ?: ReaderTheme.LIGHT,
                font = settings.f()
                    ?.let { TextFont.fromValue(it.name) } ?: TextFont.Georgia,
                textSize = settings.g()
                    ?.let { TextSize.fromSize(it.toDouble()) } ?: TextSize.MEDIUM,
                readingMode = ReadingMode.fromScrollFlag(settings.t() ?: false),
            )
        }
    }

    private suspend fun saveSettings() {
        val store = preferences ?: return
        // The mutex was released when the caller's getEditor returned, so this second call takes
        // the lock again and gets back the cached editor.
        store.edit(getEditor().m())
    }

}
