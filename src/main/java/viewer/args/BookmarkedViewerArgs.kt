package viewer.args

import team.vk.viewer.core.api.ViewerOpenParams

/**
 * Аргументы открытия просмотрщика
 */
class BookmarkedViewerArgs(
    val openingSource: String?,
    val extension: String,
    val isBookmarked: Boolean,
) : ViewerOpenParams
