package ru.pelraro.libverify.api;

/**
 * The way the verification code is delivered: by SMS, by a call, or as a push to an app of the
 * user.
 */
public enum VerifyRoute {
    SMS,
    CALLUI,
    PUSH
}
