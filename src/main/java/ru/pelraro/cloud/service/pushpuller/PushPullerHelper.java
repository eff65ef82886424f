/*
 * Final class with no members, so it holds no state and offers no behavior.
 */
package ru.pelraro.cloud.service.pushpuller;

public final class PushPullerHelper {
}
