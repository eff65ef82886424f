// Stand-in for the VK super-app kit's account manager sources (accountmanager): the account source and account storage the
// account manager component is built with, both resolved only on first use.
package accountmanager

class AccountManagerSources(
    val accounts: Lazy<Any?>,
    val storage: Lazy<Any?>,
)
