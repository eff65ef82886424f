// Stand-in for the VK super-app kit's full JS bridge of the mini-app browser: the core bridge's answers to the page,
// with nothing more behind it.
package com.vk.superapp.browser.internal.bridges.js

open class JsVkBrowserBridge : JsVkBrowserCoreBridge()
