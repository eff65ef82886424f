/*
 * Holds a WebAuthorizationInfo listener; setListener writes it while synchronized on this holder.
 */
package app.device2;

import kotlin.Unit;

import app.rustore.billing.WebAuthorizationInfo;

public final class ListenerHolder { public WebAuthorizationInfo listener; public final void setListener(WebAuthorizationInfo listener) { synchronized(this) { this.listener = listener; Unit unit = Unit.INSTANCE; } } }
