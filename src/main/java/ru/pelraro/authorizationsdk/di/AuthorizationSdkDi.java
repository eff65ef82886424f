/*
 * Declares a final class with no declared fields, constructors or methods.
 */
package ru.pelraro.authorizationsdk.di;

public final class AuthorizationSdkDi {
}
