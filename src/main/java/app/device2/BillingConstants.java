/*
 * Empty final class with no fields, methods or declared constructor.
 */
package app.device2;

public final class BillingConstants { }
