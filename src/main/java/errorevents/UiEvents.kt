package errorevents

/** What the common API error handling asks a screen to show. */
object UiEvents {

    /** An error or notice given to the screen as a text. */
    data class UiEvent(val message: String)

    /** An error shown in an alert dialog. */
    data class AlertData(val title: String, val message: String)

    /** An error shown over the whole screen. */
    data class FullscreenData(val title: String, val message: String)
}
