/*
 * Keeps the mutable state of one login session: user id, VK ID flow, silent token with its uuid,
 * and an active flag. Every getter and setter locks the same instance monitor, through either
 * @Synchronized or synchronized(this), so a value written on one thread is seen by reads on
 * others. saveCredentials writes the token and uuid together under one lock.
 */
package app.auth.session

import com.vk.mail.auth.impl.core.domain.session.MailAuthVkidFlow

class SessionStore2 {

    /**
     * Null until setUserId is called. clearUserId sets it back to null.
     */
    private var userId: Long? = null
    private var vkidFlow: MailAuthVkidFlow? = null
    /**
     * Empty until saveCredentials stores a token, and the same holds for uuid.
     */
    private var silentToken = ""
    private var uuid = ""
    private var active = false

    @Synchronized
    fun activate() {
        active = true
    }

    @Synchronized
    fun deactivate() {
        active = false
    }
    @Synchronized
    fun setVkidFlow(vkidFlow: MailAuthVkidFlow) {
        this.vkidFlow = vkidFlow
    }

    fun getVkidFlow(): MailAuthVkidFlow? {
        synchronized(this) {
            return vkidFlow
        }
    }

    fun getUserId(): Long? {
        synchronized(this) {
            return userId
        }
    }

    @Synchronized
    fun setUserId(userId: Long) {
        this.userId = userId
    }

    fun getSilentToken(): String {
        synchronized(this) {
            return silentToken
        }
    }

    fun getUuid(): String {
        synchronized(this) {
            return uuid
        }
    }

    @Synchronized
    fun saveCredentials(silentToken: String, uuid: String) {
        this.silentToken = silentToken
        this.uuid = uuid
    }

    @Synchronized
    fun clearUserId() {
        this.userId = null
    }

    fun isActive(): Boolean {
        synchronized(this) {
            return active
        }
    }
}
