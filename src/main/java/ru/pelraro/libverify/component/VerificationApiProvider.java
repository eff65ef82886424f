/*
 * Supplies a VerificationApi instance through a single get call.
 */
package ru.pelraro.libverify.component;

import ru.pelraro.libverify.api.VerificationApi;

public interface VerificationApiProvider {
    VerificationApi get();

}
