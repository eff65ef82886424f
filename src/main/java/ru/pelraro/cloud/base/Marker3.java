/*
 * Empty interface with no methods; implementing it only adds the type.
 */
package ru.pelraro.cloud.base;

public interface Marker3 {
}
