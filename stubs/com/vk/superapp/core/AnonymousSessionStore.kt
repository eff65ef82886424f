// Stand-in for the VK super-app kit's session store of the anonymous feature settings (SuperappConfig.AnonymousFeatureSettings
// .sessionStore): it keeps the analytics bridge the kit hands it; no session is stored or reported.
package com.vk.superapp.core

import com.vk.superapp.bridges.SuperappAnalyticsBridge

class AnonymousSessionStore {
    @Volatile
    private var analytics: SuperappAnalyticsBridge? = null

    fun setAnalytics(analytics: SuperappAnalyticsBridge) {
        this.analytics = analytics
    }
}
