/*
 * Lists the three snackbar variants: default, success and error.
 */
package team.vk.cloud.cleanup.impl.components

enum class CleanupSnackbarKind {
    Default,
    Success,
    Error,
}
