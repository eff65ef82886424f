/*
 * Names the three snackbar kinds for duplicate removal: success, error and progress.
 */
package team.vk.cloud.duplicates.impl.internal.ui

enum class DuplicatesSnackbar {
    SUCCESS_REMOVING, ERROR_REMOVING, PROGRESS_REMOVING
}
