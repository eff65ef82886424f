package settingsmodels

import settingsitems.SettingsOptionType

/** A clickable settings row: its title, the current value shown beside it (if any) and which it is. */
data class OptionModel(val title: String, val option: String?, val type: SettingsOptionType)
