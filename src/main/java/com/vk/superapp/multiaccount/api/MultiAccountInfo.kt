/*
 * Read interface over account and session lists, with a refresh hook. STUB returns empty lists and
 * ignores refresh, so callers must cope with empty results.
 */
package com.vk.superapp.multiaccount.api

interface MultiAccountInfo {
    fun getAccounts(): List<AccountStatus>

    fun getInactiveAccounts(): List<AccountStatus>

    fun refresh()

    fun getSessions(): List<AccountStatus.RestrictedStatus>

    companion object {
        val STUB: MultiAccountInfo = object : MultiAccountInfo {
            override fun getAccounts(): List<AccountStatus> = emptyList()
            override fun refresh() = Unit
            override fun getInactiveAccounts(): List<AccountStatus> = emptyList()
            override fun getSessions(): List<AccountStatus.RestrictedStatus> = emptyList()
        }
    }
}
