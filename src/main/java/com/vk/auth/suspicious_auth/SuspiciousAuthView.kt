/*
 * Marker view type for the suspicious-login screen, adding nothing to AuthView.
 */
package com.vk.auth.suspicious_auth

import com.vk.auth.base.AuthView

internal interface SuspiciousAuthView : AuthView
