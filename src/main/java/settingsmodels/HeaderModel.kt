package settingsmodels

/** The title above a settings group. */
data class HeaderModel(val title: String)
