/*
 * Turns the account manager's accounts into the SDK auth list. When VkClientAuthLib.b1() holds and
 * no sessions are stored yet, it also seeds sessions from those accounts. Main accounts (a NORMAL
 * profile, or no master user id) each become a session, in descending sortKey order. Other
 * non-normal accounts whose master user id equals a session's user id are attached to that session
 * through MasterSessionManager as related sessions. Neither Lazy repository is resolved unless
 * b1() returns true.
 */
package accounts.sync

import app.auth.mapper.AccountData
import app.auth.mapper.toSdkAuthList
import com.vk.accountmanager.domain.c_2
import com.vk.api.sdk.G_2
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.api.sdk.l_2
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.multiaccount.f
import com.vk.auth.multiaccount.h
import com.vk.auth.multiaccount.l
import com.vk.superapp.api.core.j_2
import com.vk.superapp.sessionmanagment.api.domain.repository.SessionReadOnlyRepository
import session.manager.MasterSessionManager
import app.session2.SessionsHolder.AuthorizedSession

class AccountsSyncer(
    private val sessionReadOnlyRepository: Lazy<SessionReadOnlyRepository>,
    private val sessionWriteOnlyRepository: Lazy<MasterSessionManager>,
) : c_2 {

    override fun a(authDataAccountManager: List<AccountData>) {
        // Sorting before conversion means the SDK list runs from highest to lowest sortKey, the
        // same order the main sessions use below.
        val sdkAuthList: List<G_2> = toSdkAuthList(authDataAccountManager.sortedWith(AccountOrderComparator()))
        l_2.o(sdkAuthList)
        j_2.o().x(sdkAuthList)
        if (VkClientAuthLib.b1()) {
            // Sessions are seeded from the account manager only when none are stored yet
            if (sessionReadOnlyRepository.value.g().isEmpty()) {
                val mainAccounts = ArrayList<AccountData>()
                val accountIterator = authDataAccountManager.iterator()

                while (accountIterator.hasNext()) {
                    val account = accountIterator.next()
                    // A non-normal profile with a null masterUserId still counts as main and gets
                    // its own session.
                    if (account.profileType == AccountProfileType.NORMAL || account.masterUserId == null) {
                        mainAccounts.add(account)
                    }
                }

                // AccountSortComparator also sorts by descending sortKey, so with keys 3, 7 and 5
                // the sessions are built in the order 7, 5, 3.
                val sortedMainAccounts: Iterable<AccountData> = mainAccounts.sortedWith(AccountSortComparator())
                val sessions = ArrayList<AuthorizedSession>()
                val sortedIterator = sortedMainAccounts.iterator()

                while (sortedIterator.hasNext()) {
                    val account = sortedIterator.next()
                    sessions.add(account.f())
                }

                val sessionIterator = sessions.iterator()

                // For each new session the full account list is scanned again, so the cost grows
                // as sessions times accounts.
                while (sessionIterator.hasNext()) {
                    val session = sessionIterator.next()

                    // Non-normal profiles belong to the session whose user is their master user
                    val relatedIterator = authDataAccountManager.iterator()
                    val relatedAccounts = ArrayList<AccountData>()
                    while (relatedIterator.hasNext()) {
                        val account = relatedIterator.next()
                        // NORMAL profiles are excluded here even if their master user id matches
                        // this session's user id.
                        if (
                            account.profileType != AccountProfileType.NORMAL && (
                                    account.masterUserId?.value ==
                                            session.profile().userId().value
                                    )
                        ) {
                            relatedAccounts.add(account)
                        }
                    }
                    val related = buildList {
                        for (accountData in relatedAccounts) {
                            // Accounts for which l returns null are left out of the related list,
                            // and the sync carries on.
                            val typedSession = l(accountData)
                            if (typedSession != null) {
                                add(typedSession)
                            }
                        }
                    }
                    val sessionManager = sessionWriteOnlyRepository.value
                    // This is called once for every main session, even when related is empty.
                    sessionManager.addRelatedSessions(session, related)
                }
            }
            // This runs whenever b1() holds, whether or not seeding happened, so x is called a
            // second time with data built from the repository's current sessions.
            j_2.o().x(h(sessionReadOnlyRepository.value.g()))
        }
    }

    /**
     * This gives the same ordering as AccountSortComparator: descending by sortKey.
     */
    class AccountOrderComparator : Comparator<AccountData> {
        override fun compare(o1: AccountData, o2: AccountData): Int {
            return compareValues(o2.sortKey(), o1.sortKey())
        }
    }
}
