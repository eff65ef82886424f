/*
 * One-shot actions the folders presentation layer asks the UI to perform; none carries data.
 */
package team.vk.cloud.family.impl.folders.presentation

internal sealed interface FoldersEffect {
    data object ShowError : FoldersEffect
    data object OpenPermissionRequest : FoldersEffect
    data object OpenBillingWebView : FoldersEffect
    data object DismissDialog : FoldersEffect
}
