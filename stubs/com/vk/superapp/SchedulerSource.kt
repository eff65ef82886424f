// Stand-in for the VK super-app kit's scheduler source of the session management component (com.vk.superapp): holds the graph initialization it is built with.
package com.vk.superapp

internal class SchedulerSource(val owner: SDKDependencyGraphInitialization)
