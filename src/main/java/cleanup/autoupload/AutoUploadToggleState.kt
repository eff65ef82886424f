/*
 * Three toggle states, including the transitional enabling state between disabled and enabled.
 */
package cleanup.autoupload

sealed interface AutoUploadToggleState {
    data object Enabling : AutoUploadToggleState
    data object Disabled : AutoUploadToggleState
    data object Enabled : AutoUploadToggleState
}
