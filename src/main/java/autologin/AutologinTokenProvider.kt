package autologin

import app.vkid.store.VkidResultStore

/**
 * The autologin side's reader of the VKID exchange result that the autologin token exchanger
 * stores in [repository] (the two must share the same store).
 */
class AutologinTokenProvider(
    private val repository: VkidResultStore,
)
