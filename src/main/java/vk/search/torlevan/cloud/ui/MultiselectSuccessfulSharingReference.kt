/*
 * Exposes the view model's successful-sharing analytics call as a function of a file id.
 */
package vk.search.torlevan.cloud.ui

internal class MultiselectSuccessfulSharingReference(private val vm: SearchViewModel) : (String) -> Unit {
    override fun invoke(fileId: String) {
        vm.sendAnalyticsSuccessfulSharingSaveInDevice(fileId)
    }
}
