/*
 * Sealed set of screen actions, so a when over ConfigAction can be exhaustive without an else
 * branch.
 */
package team.vk.cloud.core.remoteconfiguration.presentation

sealed class ConfigAction {

    data class SearchInput(val query: String) : ConfigAction()

    data class StartEditingConfig(val item: ConfigItem) : ConfigAction()

    object SaveAction : ConfigAction()

    object DismissAction : ConfigAction()

    data class OverrideValue(val item: ConfigItem, val newValue: String?) : ConfigAction()

}
