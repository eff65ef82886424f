package com.vk.superapp.bridges

import android.content.Context
import android.content.Intent

/**
 * Builds an intent for a mini app identified by its id.
 */
public interface AppLauncherBridge {

    /**
     * Method creates intent for launching requested app ([appId])
     */
    public fun createAppIntent(context: Context, appId: Long): Intent
}
