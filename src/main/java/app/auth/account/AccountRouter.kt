package app.auth.account

/**
 * Opens the account screens of the host app for the auth screens.
 */
interface AccountRouter
