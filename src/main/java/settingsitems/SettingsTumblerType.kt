package settingsitems

/**
 * Marks the enums whose values are switches (tumblers) of a settings screen.
 */
interface SettingsTumblerType
