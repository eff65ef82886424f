package app.install.api

/** Tells whether the bank's app, which can take the payment, is installed. */
interface InstallCheck {
    fun isAnyAppInstalled(): Boolean
}
