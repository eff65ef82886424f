/*
 * Declares a final class that only has a private constructor, blocking instances.
 */
package ru.pelraro.synolio.service.userquota;

public final class UserQuotaResources {
    private UserQuotaResources() {
    }
}
