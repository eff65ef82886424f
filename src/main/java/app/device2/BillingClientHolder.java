/*
 * Mutable holder exposing a single RuStoreAuthorizationInfo through a public field.
 */
package app.device2;

import app.rustore.billing.RuStoreAuthorizationInfo;

public final class BillingClientHolder { public RuStoreAuthorizationInfo client; }
