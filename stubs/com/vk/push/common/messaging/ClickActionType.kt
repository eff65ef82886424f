// Stand-in for the VK push SDK's notification click-action kind (com.vk.push.common.messaging.ClickActionType; not served
// by any registry). Type only: the app's PushNotification only carries it; no entry is named by the app's code.
package com.vk.push.common.messaging

enum class ClickActionType
