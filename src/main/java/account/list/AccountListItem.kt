package account.list

/** A row of the account-choice list: an account or the "add account" entry. */
interface AccountListItem
