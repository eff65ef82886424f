package app.oauth

/** Email of the Google account the user signed in with. */
data class GoogleEmail(val googleEmail: String)
