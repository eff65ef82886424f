/*
 * Six enum constants, each naming one action for the cloud files bottom bar.
 */
package team.vk.cloud.filetab.ui.components.bottombar

enum class CloudFilesBottomBarAction {
    SHARE,
    DOWNLOAD,
    MOVE,
    DELETE,
    MORE,
    COPY
}
