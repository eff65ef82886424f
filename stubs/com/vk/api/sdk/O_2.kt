// Stand-in for the VK API SDK's listener handed along with an upload call (com.vk.api.sdk; the names O_2 and a.a() are
// the ones the app's code uses). The app only passes the empty one, a.a(); no event of it is read.
package com.vk.api.sdk

interface O_2 {
    companion object a {
        private val EMPTY = object : O_2 {}

        fun a(): O_2 = EMPTY
    }
}
