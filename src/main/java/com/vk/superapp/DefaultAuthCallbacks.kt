/*
 * On each completed authorization, calls the superapp ad bridge's handler without reading the
 * result.
 */
package com.vk.superapp

import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.MaterialRequest
import com.vk.superapp.bridges.SuperappBridges

class DefaultAuthCallbacks: MaterialRequest {
    override fun onAuth(authResult: AuthResult) {
        SuperappBridges.superappAdBridge.handle()
    }
}
