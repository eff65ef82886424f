// Stand-in for the VK push SDK's push host app (com.vk.push.common.AppInfo; the SDK the RuStore push client is built on,
// not served by any registry). Type only: the app's code only passes it along as a host; no push host is bound here.
package com.vk.push.common

class AppInfo
