/*
 * Three update states, from no update needed to update in progress.
 */
package team.vk.cloud.update.inapp.entity

enum class InAppUpdateState {
    NO_NEED,
    NEED_UPDATE,
    UPDATE_IN_PROGRESS
}
