// Stand-in for the VK push SDK's client id (com.vk.push.common.clientid.ClientId; not served by any registry).
// Type only: the app's code only passes it along to a token request; no token is issued here.
package com.vk.push.common.clientid

class ClientId
