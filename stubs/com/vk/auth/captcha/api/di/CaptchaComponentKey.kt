// Stand-in for the VK super-app kit's captcha component key (com.vk.auth.captcha.api.di): the marker the dependency graph registers its factory under.
package com.vk.auth.captcha.api.di

import digraph.DependencyGraph

interface CaptchaComponentKey {
    companion object {
        fun defaultFactory(): DependencyGraph.Factory = DependencyGraph.Factory.None
    }
}
