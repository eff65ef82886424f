package permissiontext

/** Title and description of one permission-request screen, in the user's language. */
data class PermissionScreenText(
    val title: String,
    val description: String,
)
