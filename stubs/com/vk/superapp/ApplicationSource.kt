// Stand-in for the VK super-app kit's application source of the session management component (com.vk.superapp): holds the graph initialization it is built with.
package com.vk.superapp

internal class ApplicationSource(val owner: SDKDependencyGraphInitialization)
