package settingsmodels

/** Explanatory text under a settings group. */
data class HintModel(val text: String)
