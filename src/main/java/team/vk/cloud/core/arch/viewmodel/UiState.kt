/*
 * Marker type that bounds BaseViewModel's State parameter and declares no members.
 */
package team.vk.cloud.core.arch.viewmodel

interface UiState
