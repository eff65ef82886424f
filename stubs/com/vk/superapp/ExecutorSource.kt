// Stand-in for the VK super-app kit's executor source of the session management component (com.vk.superapp): holds the graph initialization it is built with.
package com.vk.superapp

internal class ExecutorSource(val owner: SDKDependencyGraphInitialization)
