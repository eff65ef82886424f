package accounts

typealias Account2 = accountlist.Account2
typealias AccountItem = accountlist.AccountItem
