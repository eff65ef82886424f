package com.vk.auth.changepassword

import android.app.Activity
import android.os.Bundle

/**
 * Leads the account given as "service_vk_id" through the change of its password, which is done
 * on the VK ID side; no VK API stands behind it, so the screen closes at once.
 */
class VkChangePasswordProxyActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
