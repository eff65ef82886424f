/*
 * Settings button row; by default it is not centered, is enabled and has no top margin.
 */
package menu.items2

data class SettingsButton(val title : String, val buttonType: SettingsButtonClick , val isCenteredButton: Boolean = false , val isEnabled : Boolean = true, val customTopMarginInDp: Int?=null) : MenuItem2()
