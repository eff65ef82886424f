package menu.items2

/** Identifies which settings button was clicked; the screens' button enums implement it. */
interface SettingsButtonClick
