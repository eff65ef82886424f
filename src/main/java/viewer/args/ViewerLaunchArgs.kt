package viewer.args

import team.vk.viewer.core.api.ViewerOpenParams

/**
 * Аргументы открытия просмотрщика
 */
class ViewerLaunchArgs(
    val openingSource: String?,
    val extension: String,
) : ViewerOpenParams
