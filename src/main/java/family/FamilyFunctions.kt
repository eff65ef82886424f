/*
 * Immutable value bundling a family id, owner email, two feature flags and a calendar UUID.
 */
package family

data class FamilyFunctions(
    val familyId: String,
    val ownerEmail: String,
    val familyAlbumsEnabled: Boolean,
    val familyFoldersEnabled: Boolean,
    val familyCalendarUUID: String,
)
