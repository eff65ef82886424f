package app.rustore.billing

/** A flag read from the authorization info, absent when there is no info. */
data class BooleanResult(val value: Boolean)
