package repository

/** Builds the restore-password page address and keeps the TSA cookie the page returns. */
interface AuthRepository2 {

    fun buildAuthUrl(email: String, isRestoreVkidEnabled: Boolean, isRebind: Boolean): String

    fun saveTsaCookie(tsaCookie: String)
}
