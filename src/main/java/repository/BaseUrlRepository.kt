package repository

/** Holds the payment backend base URL; null until one is set. */
class BaseUrlRepository {
    var baseUrl: String? = null
        private set

    fun updateBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }
}
