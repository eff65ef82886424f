// Stand-in for the VK push SDK's received push message (com.vk.push.common.messaging.RemoteMessage; not served by any
// registry), with the two members the app's analytics events read. No message is delivered here.
package com.vk.push.common.messaging

class RemoteMessage(
    val messageId: String?,
    val token: String?,
)
