package com.vk.superapp.analytics

/**
 * Analytics of the sign-in credentials a mini app asks for.
 */
interface CredentialsAnalytics
