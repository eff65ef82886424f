/*
 * Looks up and creates email addresses for usernames through the superapp email API, always
 * sending the access token given at construction. Successful check and create results are put into
 * cache under their username.
 */
package com.vk.auth.createvkemail

import androidx.collection.x_2
import com.vk.registration.funnels.logSingleErrors
import com.vk.superapp.bridges.SuperAppBridge
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import vkemail.VkEmailResult

class CreateVkEmailModel(private val accessToken: String) {

    private val cache = x_2<String, VkEmailResult>(20)

    fun getEmailByUsername(username: String): Single<VkEmailResult> {
        // A cache hit skips the network entirely; only a miss calls checkUsername.
        val cached = cache.get(username)
        return if (cached != null) {
            Single.just(cached)
                .A(AndroidSchedulers.mainThread())
        } else fetchEmailByUsername(username)
    }

    /**
     * Storing the created result means a later lookup of this username returns it from cache.
     */
    fun requestEmail(username: String, adsAcceptance: Boolean): Single<VkEmailResult> {
        return SuperAppBridge.superappApi()
            .email()
            .createEmail(username, adsAcceptance, accessToken)
            .doOnSuccess { cache.put(username, it) }
    }

    private fun fetchEmailByUsername(username: String): Single<VkEmailResult> {
        return SuperAppBridge.superappApi()
            .email()
            .checkUsername(username, accessToken)
            .logSingleErrors().doOnSuccess { cache.put(username, it) }
    }
}
