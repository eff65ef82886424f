package menu.items2

/** A switch row: its title, whether it is on, whether a change is in progress, and which it is. */
data class SettingsTumbler(
    val title: String,
    val isChecked: Boolean = false,
    val type: SettingsTumblerId,
    val isLoading: Boolean = false,
) {
    constructor(title: String, isEnabled: Boolean, isLoading: Boolean, tumblerId: SettingsTumblerId) :
        this(title, isEnabled, tumblerId, isLoading)

    val tumblerId: SettingsTumblerId get() = type
}
