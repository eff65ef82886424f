/*
 * Final class with an empty body and no state.
 */
package app.device2;

public final class BillingState { }
