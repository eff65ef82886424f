package com.vk.toggle.anonymous

/** Whether a sign-in sends the device's secure data. */
object SecureDataToggle {
    fun isEnabled(): Boolean = SakFeatures.Type.SAK_SECURE_DATA.isEnabled()
}
