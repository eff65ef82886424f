package com.vk.superapp.base.js.bridge

/**
 * The mini app's JS bridge that a delegate is built for: the channel its answers go back to the
 * page through.
 */
interface AnimationTrack
