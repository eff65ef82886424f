/*
 * A final class with no members, holding no state or behaviour.
 */
package ru.pelraro.cloud.utils.anr.exitreason;

public final class ExitReasonHolder {
}
