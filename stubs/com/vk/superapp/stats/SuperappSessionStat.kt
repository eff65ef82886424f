// Stand-in for the VK super-app kit's session statistics (com.vk.superapp.stats.SuperappSessionStat): the kit starts it with the
// host app's info, which it keeps; no session statistic is recorded or sent.
package com.vk.superapp.stats

import android.content.Context
import com.vk.superapp.core.SuperappConfig

object SuperappSessionStat {
    @Volatile
    var appInfo: SuperappConfig.AppInfo? = null
        private set

    fun init(context: Context, appInfo: SuperappConfig.AppInfo) {
        this.appInfo = appInfo
    }
}
