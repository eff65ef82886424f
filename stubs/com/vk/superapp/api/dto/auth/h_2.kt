// Stand-in for a VK super-app kit auth-info value (minified h_2) that the tree lacks: it only keeps the string it is built with.
package com.vk.superapp.api.dto.auth

class h_2(val value: String)
