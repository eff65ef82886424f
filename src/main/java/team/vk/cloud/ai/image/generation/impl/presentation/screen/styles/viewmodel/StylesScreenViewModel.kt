/*
 * Holds the styles screen's state, turning the grouped styles from the generation config into rows
 * of StyleItem, and maps screen events to navigation effects. The UI reads state, sends input
 * through onEvent and collects effects, and both clicks end in an OpenStyleEffect on effects.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.styles.viewmodel

import contract.StyleItem
import contract.StylesScreenEffect
import contract.StylesScreenEvent
import contract.StylesScreenState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import team.vk.cloud.ai.image.generation.api.data.model.AiImageGenerationConfig
import team.vk.cloud.ai.image.generation.impl.presentation.screen.styles.analytics.StylesScreenAnalytics
import team.vk.cloud.core.mvi.eventHandler
import team.vk.cloud.core.mvi.sideEffect
import team.vk.cloud.core.mvi.stateFlow

class StylesScreenViewModel @Inject constructor(
    aiImageGenerationConfig: AiImageGenerationConfig,
    private val ioDispatcher: CoroutineDispatcher,
    private val dispatcher: CoroutineDispatcher,
    private val analytics: StylesScreenAnalytics,
) : ViewModel() {

    init {
        // Runs once per ViewModel instance, so the shown event is reported once and not again on
        // recomposition.
        analytics.reportScreenShown()
    }

    val state: StateFlow<StylesScreenState> by lazy {
        stateFlow(
            dispatcher,
            StylesScreenState(styles = mapStyles(aiImageGenerationConfig)),
            emptyFlow(),
        )
    }

    val onEvent: (StylesScreenEvent) -> Unit by lazy {
        eventHandler(dispatcher) { event: StylesScreenEvent ->
            when (event) {
                is StylesScreenEvent.StyleClickEvent -> {
                    onStyleClick(event.item.id)
                }

                StylesScreenEvent.BackClickEvent -> {
                    onBackClicked()
                }
            }
        }
    }

    /**
     * Keeps the config's nesting: each inner list becomes one group of StyleItem, and an empty
     * config gives an empty outer list.
     */
    private fun mapStyles(aiImageGenerationConfig: AiImageGenerationConfig): List<List<StyleItem>> {
        return aiImageGenerationConfig.styles
            .map { styleList ->
                styleList
                    .map { style ->
                        StyleItem(style.id, style.title, style.imageUrl)
                    }
            }
    }

    private fun onBackClicked() {
        viewModelScope.launch {
            // Back emits the same effect as a style click but with a null id.
            effects.emit(StylesScreenEffect.OpenStyleEffect(null))
        }
    }

    private fun onStyleClick(styleId: String) {
        // The click is reported before the emit, so analytics does not wait on the effect
        // coroutine.
        analytics.reportStyleClick(styleId)
        viewModelScope.launch {
            effects.emit(StylesScreenEffect.OpenStyleEffect(styleId))
        }
    }

    /**
     * Being lazy, this is created on first use, so the click handlers above can use it even though
     * it is declared after them.
     */
    val effects: MutableSharedFlow<StylesScreenEffect> by lazy {
        sideEffect(dispatcher, emptyFlow())
    }
}
