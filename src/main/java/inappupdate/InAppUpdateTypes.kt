package inappupdate

import team.vk.cloud.update.inapp.entity.InAppUpdateType

/**
 * Returns a human-readable name for the given in-app update type.
 *
 * @param type The in-app update type to be converted to a string.
 * @return The name of the in-app update type.
 * @throws IllegalArgumentException if the type is not recognized.
 */
fun InAppUpdateManager.getUpdateTypeName(
    type: Int,
): String {
    // Branches are checked in order, so if two type constants are equal the earlier name wins; a
    // null silentType never matches an Int argument.
    return when (type) {
        this.flexibleType -> InAppUpdateType.TYPE_FLEXIBLE.text
        this.immediateType -> InAppUpdateType.TYPE_IMMEDIATE.text
        this.silentType -> InAppUpdateType.TYPE_SILENT.text
        else -> throw IllegalArgumentException("Illegal updating type")
    }
}
