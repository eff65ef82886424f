/*
 * Tags a selection analytics event with its source: a More-menu sub-action, a bottom-bar action,
 * or a favourite add or remove.
 */
package ru.pelraro.cloud.mediafile.analytics

import ru.pelraro.cloud.mediafile.ui.BottomBar.Action
import ru.pelraro.cloud.mediafile.ui.dialogs.ActionMore.SubAction

sealed interface FileGridAction {
    data class ActionMore(val subAction: SubAction) : FileGridAction
    data class BottomBar(val action: Action) : FileGridAction
    data class Favourite(val isAddToFavourite: Boolean) : FileGridAction
}
