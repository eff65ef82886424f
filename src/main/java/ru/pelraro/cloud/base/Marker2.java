/*
 * Empty marker interface; implementing it adds no behaviour.
 */
package ru.pelraro.cloud.base;

public interface Marker2 {
}
