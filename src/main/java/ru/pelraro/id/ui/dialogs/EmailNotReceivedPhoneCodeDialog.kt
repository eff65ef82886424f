/*
 * Supplies the phone-code variant of the not-received-code sheet. It shows two hint blocks, for
 * SMS and for retrying, and a support entry that runs writeToSupport, with the password button
 * hidden. The base class handles the timer, the layout and the results.
 */
package ru.pelraro.id.ui.dialogs

import resources.ItemResources
import resources.StringIds
import ru.pelraro.cloud.utils.DeviceUtils
import ru.pelraro.id.ui.widgets.recycler.HeadMessageItem
import ru.pelraro.id.ui.widgets.recycler.IconActionItem
import ru.pelraro.id.ui.widgets.recycler.RecyclerItem

internal class EmailNotReceivedPhoneCodeDialog : NotReceivedCodeDialog() {
    /**
     * Built lazily because getString and requireContext need an attached fragment; the base class
     * first reads this list in onViewCreated, when the fragment has a context.
     */
    override val data: List<RecyclerItem> by lazy {
        listOf(
            HeadMessageItem(getString(StringIds.not_receive_2fa_sms_head), getString(StringIds.not_receive_2fa_sms_msg)),
            HeadMessageItem(getString(StringIds.not_receive_2fa_retry_head), getString(StringIds.not_receive_2fa_retry_msg)),
            IconActionItem(
                DeviceUtils.resolveResource(requireContext(), ItemResources.support_icon),
                null,
                getString(StringIds.not_receive_2fa_support_head),
                getString(StringIds.not_receive_2fa_support_msg),
                true,
                false,
                writeToSupport()
            )
        )
    }
    override val isPasswordButtonVisible = false
}
