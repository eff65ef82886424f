/*
 * Settings row with a title, info text defaulting to empty, and an OptionType.
 */
package menu.items2

data class SettingsOption(val title: String, val info: String ="", val optionType: OptionType): MenuItem2()
