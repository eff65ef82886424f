/*
 * Immutable snapshot of the config screen; currentEditingItem is null when nothing is being
 * edited.
 */
package team.vk.cloud.core.remoteconfiguration.presentation

data class RemoteConfigState(
    val items: List<ConfigItem>,
    val currentEditingItem: ConfigItem?,
    val isLoading: Boolean,
    val searchQuery: String
) {

    /**
     * Prints the "State" label instead of the data class's own name.
     */
    override fun toString(): String {
        return "State(" +
                "items=$items, " +
                "currentEditingItem=$currentEditingItem, " +
                "isLoading=$isLoading, " +
                "searchQuery=$searchQuery" +
                ")"
    }

}
