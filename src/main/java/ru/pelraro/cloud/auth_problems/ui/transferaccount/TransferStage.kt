/*
 * Transfer screen stages; the view model starts at Ask and returns there after errors.
 */
package ru.pelraro.cloud.auth_problems.ui.transferaccount

enum class TransferStage {
    Ask,
    Progress,
    Success,
    WasTransferred
}
