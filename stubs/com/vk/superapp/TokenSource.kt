// Stand-in for the VK super-app kit's token source of the session management component (com.vk.superapp): a single shared instance, holding nothing.
package com.vk.superapp

class TokenSource private constructor() {
    companion object {
        val INSTANCE: TokenSource = TokenSource()
    }
}
