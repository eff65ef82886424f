/*
 * Supplies the raw config JSON, the service flag and the mount-point map whose keys are checked.
 */
package team.vk.cloud.mainscreen.communication.impl.dependencies

interface MainScreenCommunicationDependencies {
    val configJson: String
    val isServiceEnabled: Boolean
    val mountPoints: Map<String, String>
}
