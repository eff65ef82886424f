package menu.items2

/** Identifies which settings tumbler was switched; the screens' tumbler enums implement it. */
interface SettingsTumblerId
