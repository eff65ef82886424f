package ui.shape2

/** Look of an avatar's border ring. */
enum class AvatarBorderStyle {
	DEFAULT
}
