/*
 * A sealed set of menu actions whose only case, Dismiss, carries no data.
 */
package team.vk.viewer.epub.menu

sealed class MenuAction {
    object Dismiss : MenuAction()
}
