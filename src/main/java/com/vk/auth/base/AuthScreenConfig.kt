package com.vk.auth.base

import com.vk.stat.sak.scheme.SchemeStatSak

/**
 * The funnel screen a sign-in sheet reports when shown and hidden; [cancellableByButtonsClick]
 * tells whether closing it by a button counts as a dismissal (see [FunnelSheetListener]).
 */
data class AuthScreenConfig(
    val screen: SchemeStatSak.EventScreen,
    val cancellableByButtonsClick: Boolean = false,
)
