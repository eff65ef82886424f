/*
 * Declares a final class whose private constructor blocks any instantiation.
 */
package ru.pelraro.synolio.service.billing;

public final class BillingResources {
    private BillingResources() {
    }
}
