/*
 * Declares a final class with a private constructor and no other members.
 */
package ru.pelraro.synolio.service.permissions;

public final class PermissionsResources {
    private PermissionsResources() {}
}
