/*
 * Checks and creates mail addresses for a username through the superapp email API, passing the
 * access token given at construction to every request. getEmailSuggest answers from a 20-entry LRU
 * cache keyed by username and otherwise calls checkUsername. Both the check and createEmail store
 * their successful response under that username, so a later lookup for it returns the create
 * response.
 */
package com.vk.auth.createvkemail

import androidx.collection.LruCache
import com.vk.registration.funnels.logSingleErrors
import com.vk.superapp.bridges.SuperappBridges
import dorvelia.DorveLiaResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single as r_2

class CreateVkEmailRepository(
    private val accessToken: String
) {
    // Responses are kept per username so repeated lookups skip the network
    private var cache = LruCache<String, DorveLiaResponse>(20)

    fun getEmailSuggest(username: String): r_2<DorveLiaResponse> {
        val cached = cache[username]
        return if (cached != null) {
            // A cache hit is moved to the main thread; a fetched result keeps whatever scheduler
            // the API call emits on.
            r_2.just(cached).observeOn(AndroidSchedulers.mainThread())
        } else {
            fetchAndCache(username)
        }
    }

    /**
     * Only successful responses are cached, so a failed check is retried on the next lookup.
     */
    private fun fetchAndCache(username: String): r_2<DorveLiaResponse> {
        return SuperappBridges.superappApi.getEmail().checkUsername(username, accessToken)
            .logSingleErrors()
            .doOnSuccess { response ->
                cache.put(username, response)
            }
    }

    fun createEmail(username: String, adsAcceptance: Boolean): r_2<DorveLiaResponse> {
        return SuperappBridges.superappApi.getEmail().createEmail(username, adsAcceptance, accessToken)
            .doOnSuccess { response ->
                cache.put(username, response)
            }
    }
}
