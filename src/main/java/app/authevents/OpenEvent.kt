package app.authevents

object OpenEvent : AuthErrorChecks {
    override fun toString(): String = "VkUiOpenEvent"
}
