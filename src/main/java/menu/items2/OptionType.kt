/*
 * Memberless marker interface; SettingsOption holds an implementation as optionType.
 */
package menu.items2

interface OptionType
