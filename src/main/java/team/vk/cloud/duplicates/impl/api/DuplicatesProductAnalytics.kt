/*
 * User-facing analytics events for the duplicates screen, covering opening and closing, button
 * clicks, duplicates being shown, paywall buttons and remove dialogs. Most events carry group and
 * file counts so reports can relate an action to the size of the result.
 */
package team.vk.cloud.duplicates.impl.api

interface DuplicatesProductAnalytics {
    fun sendScreenOpened()
    fun sendScreenClosed()
    fun sendButtonClick(buttonType: String, duplicatesGroupsCount: Int, duplicatesCount: Int)
    fun sendDuplicatesShown(source: String, count: Int, reason: String)
    fun sendPaywallButtonShown(buttonName: String)
    /**
     * The counts default to null, so a paywall click can be reported without group or file totals.
     */
    fun sendPaywallMassButtonClick(
        buttonName: String,
        duplicatesGroupsCount: Int? = null,
        duplicatesCount: Int? = null,
    )
    /**
     * The group count is required, while the removed size (an unsigned long) and the removed file
     * count may be left out.
     */
    fun sendRemoveDialogButtonClick(
        dialogType: String,
        buttonType: String,
        removedDuplicatesGroupsCount: Int,
        removedDuplicatesSizeInBytes: ULong? = null,
        removedDuplicatesCount: Int? = null,
    )
}
