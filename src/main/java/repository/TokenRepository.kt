package repository

/** Holds the web pay token used by payment calls made without authorization; null until one is set. */
class TokenRepository {
    var token: String? = null
}
