package model

/** Outcome of sending a bug report, shown by the reporter screen. */
sealed class ReportEvent {
    data object Success : ReportEvent()

    data class Error(val message: String) : ReportEvent()
}
