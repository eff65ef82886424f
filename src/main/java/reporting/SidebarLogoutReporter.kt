/*
 * Sends analytics events for the sidebar logout flow. Every method sends the same event name,
 * event_sidebar_setting_logout, and the methods differ only in the event and event_detailed
 * parameters. Each also reports the number of available accounts as a string, so for example 3
 * becomes "3".
 */
package reporting

import ru.pelraro.cloud.reporting.reportPacket as sendReport
import ru.pelraro.cloud.reporting.packets.ReportDsl

object SidebarLogoutReporter {
    @JvmStatic
    fun logAddAccountDialog(availableAccountsCount: Int) {
        // The params map is built fresh on each call and passed with the name to
        // ReportDsl.namedWithParams, whose result goes to reportPacket, imported here as
        // sendReport.
        sendReport(
            ReportDsl.namedWithParams(
                name = "event_sidebar_setting_logout",
                params = mapOf(
                    "event" to "logout_no_cleanup",
                    "event_detailed" to "dialog_add_account",
                    "accounts" to availableAccountsCount.toString(),
                )
            )
        )
    }

    @JvmStatic
    fun logChangeAccountDialog(availableAccountsCount: Int) {
        sendReport(
            ReportDsl.namedWithParams(
                name = "event_sidebar_setting_logout",
                params = mapOf(
                    "event" to "logout_no_cleanup",
                    "event_detailed" to "dialog_change_account",
                    "accounts" to availableAccountsCount.toString(),
                )
            )
        )
    }

    /**
     * The only method that reports event cancel, which it pairs with dialog_close.
     */
    @JvmStatic
    fun logCancelDialog(availableAccountsCount: Int) {
        sendReport(
            ReportDsl.namedWithParams(
                name = "event_sidebar_setting_logout",
                params = mapOf(
                    "event" to "cancel",
                    "event_detailed" to "dialog_close",
                    "accounts" to availableAccountsCount.toString(),
                )
            )
        )
    }

    /**
     * Differs from the two account-dialog methods above by sending logout_cleanup instead of
     * logout_no_cleanup.
     */
    @JvmStatic
    fun logLogoutCleanupDialog(availableAccountsCount: Int) {
        sendReport(
            ReportDsl.namedWithParams(
                name = "event_sidebar_setting_logout",
                params = mapOf(
                    "event" to "logout_cleanup",
                    "event_detailed" to "dialog_logout",
                    "accounts" to availableAccountsCount.toString(),
                )
            )
        )
    }

    /**
     * This method and logMenuLogout both send event logout and differ only in event_detailed.
     */
    @JvmStatic
    fun logDefrostLogout(availableAccountsCount: Int) {
        sendReport(
            ReportDsl.namedWithParams(
                name = "event_sidebar_setting_logout",
                params = mapOf(
                    "event" to "logout",
                    "event_detailed" to "defrost_logout",
                    "accounts" to availableAccountsCount.toString(),
                )
            )
        )
    }

    @JvmStatic
    fun logMenuLogout(availableAccountsCount: Int) {
        sendReport(
            ReportDsl.namedWithParams(
                name = "event_sidebar_setting_logout",
                params = mapOf(
                    "event" to "logout",
                    "event_detailed" to "menu_logout",
                    "accounts" to availableAccountsCount.toString(),
                )
            )
        )
    }
}
