package ru.pelraro.cloud.stories.ui.pages.bus

internal sealed interface PageBusEvent {
    object DetailsRequested : PageBusEvent
    object ResumeEvent : PageBusEvent
    object PauseEvent : PageBusEvent
    /**
     * Equal positions compare equal, so repeating a PageSelected alone is conflated.
     */
    data class PageSelected(val position: Int) : PageBusEvent
    object Hidden : PageBusEvent
    object Unknown : PageBusEvent
}
