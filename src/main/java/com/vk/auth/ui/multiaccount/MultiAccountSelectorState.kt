package com.vk.auth.ui.multiaccount

import com.vk.superapp.multiaccount.api.AccountStatus

/**
 * What the account selector shows: the account in front.
 */
data class MultiAccountSelectorState(val account: AccountStatus)
