/*
 * Marker type that bounds BaseViewModel's Event parameter and declares no members.
 */
package team.vk.cloud.core.arch.viewmodel

interface UiEvent
