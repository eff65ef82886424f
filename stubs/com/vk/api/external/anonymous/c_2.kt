// Stand-in for the VK API SDK's anonymous-token API (com.vk.api.external.anonymous; the name c_2 is the one the app's
// code uses): built from the app context and the app's token cache and handed to the API config. No anonymous token
// is requested from it.
package com.vk.api.external.anonymous

import android.content.Context
import anonymousapi.AnonymousTokenCache

class c_2(val context: Context, val tokenCache: AnonymousTokenCache)
