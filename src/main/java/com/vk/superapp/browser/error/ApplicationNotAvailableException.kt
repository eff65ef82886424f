/*
 * Unchecked exception that carries a WebAppPlaceholderInfo to the code that catches it.
 */
package com.vk.superapp.browser.error

import com.vk.external.miniapp.net.app.WebAppPlaceholderInfo

class ApplicationNotAvailableException(val placeholderInfo: WebAppPlaceholderInfo) : RuntimeException()
