/*
 * Sealed state hierarchy with one nested group that holds a singleton default state.
 */
package team.vk.cloud.core.remoteconfiguration.presentation

sealed class ConfigItemState {

    sealed class ConfigItemStateGroup : ConfigItemState() {
        object ConfigItemStateDefault : ConfigItemStateGroup()
    }

}
