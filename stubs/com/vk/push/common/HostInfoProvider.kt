// Stand-in for the VK push SDK's push gateway address (com.vk.push.common.HostInfoProvider; not served by any registry),
// with the two members the app's config overrides (app/push/config/RuStorePushConfig). Nothing connects to it here.
package com.vk.push.common

interface HostInfoProvider {
    val host: String
    val scheme: String
}
