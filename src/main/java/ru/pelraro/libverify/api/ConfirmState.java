/*
 * Package-private confirmation state, DEFAULT or CALLUI, that implements Gsonable.
 */
package ru.pelraro.libverify.api;

import ru.pelraro.verify.core.utils.Gsonable;

enum ConfirmState implements Gsonable {
    DEFAULT,
    CALLUI
}
