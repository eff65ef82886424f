/*
 * Holds token, secret, userId and the remove and anonymous flags for a request, copying them from
 * its Builder once at construction, so later builder changes do not affect a built call. Builder
 * extends t_2.a_2. Its j override first runs the superclass version, then copies values from the
 * argument only when that argument is a SecretTokenApiCall. The other overrides return Builder so
 * that chained setter calls keep the narrower type until f builds the SecretTokenCall.
 */
package app.vk.auth

import com.vk.api.sdk.Z_2
import com.vk.api.sdk.okhttp.t_2
import com.vk.dto.common.id.UserId
import vkapi.SecretTokenApiCall

open class SecretTokenCall(builder: Builder) : t_2(builder) {

    val token: String? = builder.token
    val secret: String? = builder.secret
    val userId: UserId? = builder.userId
    val isRemove: Boolean = builder.isRemove
    val isAnonymous: Boolean = builder.isAnonymous

    open class Builder : t_2.a_2() {

        /**
         * The setters are private, so these values change only through the set methods or through
         * j.
         */
        var token: String? = null
            private set
        var secret: String? = null
            private set
        var userId: UserId? = null
            private set
        var isRemove: Boolean = false
            private set
        var isAnonymous: Boolean = false
            private set

        override fun j(call: Z_2): Builder {
            super.j(call)
            // If the argument is any other Z_2 type, only the superclass's j runs, and these
            // fields keep their current values.
            if (call is SecretTokenApiCall) {
                setToken(call.token)
                setUserId(call.userId)
                setSecret(call.secret)
                setRemove(call.isRemove)
                // E receives call.i() here, and setAnonymous takes its value from call.n().
                E(call.i())
                setAnonymous(call.n())
            }

            return this
        }

        open fun setToken(token: String?): Builder {
            this.token = token
            return this
        }

        open fun setSecret(secret: String?): Builder {
            this.secret = secret
            return this
        }

        open fun setUserId(userId: UserId?): Builder {
            this.userId = userId
            return this
        }

        open fun setRemove(remove: Boolean): Builder {
            isRemove = remove
            return this
        }

        open fun setAnonymous(isAnonymous: Boolean): Builder {
            this.isAnonymous = isAnonymous
            return this
        }

        override fun E(url: String?): Builder {
            super.E(url)
            return this
        }

        override fun f(): SecretTokenCall = SecretTokenCall(this)
    }
}
