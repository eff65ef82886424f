// Stand-in for the VK API SDK's API manager (com.vk.api.sdk.VKApiManager; N_2 is the minified name some of the app's
// code uses for it). The app's handlers and commands only receive it and pass it along here; no API client stands
// behind it.
package com.vk.api.sdk

interface VKApiManager

typealias N_2 = VKApiManager
