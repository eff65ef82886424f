/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package ru.pelraro.authorizationsdk.feature.authactivity;

public final class AuthActivityHelper {}
