/*
 * One auto-login run: start begins it, cancel ends it.
 */
package com.vk.autologin

public interface AutoLoginService {
    public fun start()
    public fun cancel()
}
