/*
 * Reports the core enabled flag by querying the CoreSettings instance on every call.
 */
package com.vk.superapp.core

import settings.CoreSettings

class CoreFlags {
    fun isEnabled(): Boolean = CoreSettings.getInstance().isEnabled()
}
