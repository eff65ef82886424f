/*
 * Marker type that bounds BaseViewModel's Effect parameter and declares no members.
 */
package team.vk.cloud.core.arch.viewmodel

interface UiEffect
