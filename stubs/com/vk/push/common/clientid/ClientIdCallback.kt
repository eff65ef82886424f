// Stand-in for the VK push SDK's client-id callback (com.vk.push.common.clientid.ClientIdCallback; not served by any
// registry). Type only: the app's code only holds an optional one (PushClientOptions, ClientIdDataSource); nothing calls it.
package com.vk.push.common.clientid

interface ClientIdCallback
