package anonymousapi

/**
 * The cache the API config's anonymous API (com.vk.api.external.anonymous.c_2) is built with, as
 * VkClientAuthLib.createApiConfig hands it over; the app keeps no anonymous token in it itself.
 */
class AnonymousTokenCache {

    /** Drops the cached anonymous token; none is kept here. */
    fun clear() {
    }
}
