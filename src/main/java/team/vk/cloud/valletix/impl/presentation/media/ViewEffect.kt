/*
 * One-shot effects for the media screen; Back asks the UI to leave it.
 */
package team.vk.cloud.valletix.impl.presentation.media

internal sealed interface ViewEffect {

    data object Back : ViewEffect

}
