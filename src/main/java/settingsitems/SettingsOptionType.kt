package settingsitems

/**
 * Marks the enums whose values are clickable options of a settings screen.
 */
interface SettingsOptionType
