package ru.pelraro.cloud.stories.ui.pages.bus

internal sealed interface PageBusEvent {
    object ResumeEvent : PageBusEvent
    object PauseEvent : PageBusEvent
    object NextPageAction : PageBusEvent
    /**
     * Equal indexes compare equal, so repeating a GoToPage alone is conflated.
     */
    data class GoToPage(val index: Int) : PageBusEvent
    data class ChangeDetailsState(val isShowDetails: Boolean) : PageBusEvent
    object ResetAction : PageBusEvent
}
