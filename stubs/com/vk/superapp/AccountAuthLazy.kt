// Stand-in for the VK super-app kit's account auth initializer (com.vk.superapp): holds the graph initialization it is built with; as the
// initializer of a lazy value it gives nothing, as no account store stands behind this stand-in.
package com.vk.superapp

internal class AccountAuthLazy(val owner: SDKDependencyGraphInitialization) : () -> Any? {
    override fun invoke(): Any? = null
}
