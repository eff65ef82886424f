package menu.items2

/** A plain text row under or between settings sections. */
data class SettingsDescription(val description: String)
