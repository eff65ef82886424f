package settingsmodels

import settingsitems.SettingsTumblerType

/** A settings switch row: its title, whether it is on, and which it is. */
data class TumblerModel(val title: String, val tumblerState: Boolean, val type: SettingsTumblerType)
