package auth

/**
 * Holds the base auth request that the app's start installs; [baseRequest] is null until then.
 */
object AuthRequests {

    @Volatile
    var baseRequest: BaseAuthRequest? = null
        private set

    fun run(request: BaseAuthRequest) {
        baseRequest = request
    }
}
