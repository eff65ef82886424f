/*
 * Component that answers every dependency with that type's STUB. The three properties are set at
 * construction, and the manager is read from STUB on each call.
 */
package com.vk.superapp.multiaccount.api

internal class MultiAccountComponentStub : MultiAccountComponent {
    override val accounts: SwitcherLauncher = SwitcherLauncher.STUB
    override val switcher: MultiAccountInfo = MultiAccountInfo.STUB
    override val analytics: MultiAccountAnalytics = MultiAccountAnalytics.STUB
    override fun multiAccountManager(): MultiAccountManager = MultiAccountManager.STUB
}
