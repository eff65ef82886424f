/*
 * Supplies the email-code variant of the not-received-code sheet. It shows three hint blocks, for
 * waiting, checking the spam folder and retrying, and a support entry that runs writeToSupport.
 * The password button is shown, so its clicks forward the support result to the caller.
 */
package ru.pelraro.id.ui.dialogs

import resources.ItemResources
import resources.StringIds
import ru.pelraro.cloud.utils.DeviceUtils
import ru.pelraro.id.ui.widgets.recycler.HeadMessageItem
import ru.pelraro.id.ui.widgets.recycler.IconActionItem
import ru.pelraro.id.ui.widgets.recycler.RecyclerItem

internal class NotReceivedEmailCodeDialog : NotReceivedCodeDialog() {
    override val data: List<RecyclerItem> by lazy {
        listOf(
            HeadMessageItem(getString(StringIds.not_receive_email_wait_head), getString(StringIds.not_receive_email_wait_msg)),
            HeadMessageItem(getString(StringIds.not_receive_email_spam_head), getString(StringIds.not_receive_email_spam_msg)),
            HeadMessageItem(getString(StringIds.not_receive_email_retry_head), getString(StringIds.not_receive_email_retry_msg)),
            IconActionItem(
                DeviceUtils.resolveResource(requireContext(), ItemResources.support_icon),
                null,
                getString(StringIds.not_receive_email_support_head),
                getString(StringIds.not_receive_email_support_msg),
                true,
                false,
                writeToSupport()
            )
        )
    }
    /**
     * True makes the base class show the password button, whose click forwards result 2 through
     * requestSupportCode.
     */
    override val isPasswordButtonVisible = true
}
