/*
 * Empty marker interface for OAuth handlers.
 */
package com.vk.auth.oauth

interface OAuthHandler
