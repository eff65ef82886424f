// Stand-in for the VK super-app kit's captcha component implementation (com.vk.auth.captcha.impl.di): only its factory, which the dependency graph keeps.
package com.vk.auth.captcha.impl.di

import digraph.DependencyGraph

class CaptchaComponentImpl {
    /** The component's factory; it is built with nothing. */
    class Factory : DependencyGraph.Factory
}
