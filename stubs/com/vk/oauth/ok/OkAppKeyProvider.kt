// Stand-in for the VK ID kit's provider of the OK app key for the OK sign-in, which the auth library config may carry
// (no member is called).
package com.vk.oauth.ok

interface OkAppKeyProvider
