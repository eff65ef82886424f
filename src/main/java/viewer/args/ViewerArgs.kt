package viewer.args

import team.vk.viewer.core.api.ViewerOpenParams

/**
 * Аргументы открытия просмотрщика
 */
public class ViewerArgs(
    val openingSource: String?,
    val extension: String,
) : ViewerOpenParams
