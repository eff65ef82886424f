// Stand-in for the VK API SDK's check (minified a_2.e, as the caller names it) that a page URL is the sign-in result
// page of the VK web; no VK web is behind this stand-in, so no page is one.
package com.vk.api.sdk.utils

import android.net.Uri

object a_2 {

    fun e(uri: Uri): Boolean = false
}
