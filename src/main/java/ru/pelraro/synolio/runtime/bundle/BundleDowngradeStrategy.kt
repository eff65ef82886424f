/*
 * Contract for the action taken when a bundle downgrade is detected.
 */
package ru.pelraro.synolio.runtime.bundle

public interface BundleDowngradeStrategy {
    public suspend fun onDowngrade()
}
