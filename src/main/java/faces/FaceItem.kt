package faces

/**
 * A face (person) shown in the albums face list: its id and name, how many photos it has, its
 * avatar (avatar id, node id and thumbnail url) and its favourite/hidden flags.
 */
data class FaceItem(
    val id: String,
    val name: String,
    val count: Int,
    val avatarId: String,
    val nodeId: String,
    val imageUrl: String,
    val isFavourite: Boolean,
    val isHidden: Boolean,
    val countYear: Int,
)
