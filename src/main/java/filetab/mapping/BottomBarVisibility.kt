package filetab.mapping

import app.filetab2.Path2
import team.vk.cloud.filetab.impl.presentation.FilesScreenState

/**
 * Правила видимости нижней панели навигации.
 *
 * Панель видна только в корне ([path] — RootPath) и вне режима выбора.
 */
internal fun FilesScreenState.isHostBottomBarVisible(): Boolean =
    path is Path2.RootPath && selection == null
