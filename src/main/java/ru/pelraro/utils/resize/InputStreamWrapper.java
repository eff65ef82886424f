/*
 * Marker type with no members; implementations only promise Java serializability.
 */
package ru.pelraro.utils.resize;

import java.io.Serializable;

public interface InputStreamWrapper extends Serializable {
}
