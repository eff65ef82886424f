/*
 * Checked generic cast: returns the object as the given type or throws IllegalArgumentException; a
 * null object fails in getClass.
 */
package ru.pelraro.ui.utils;

public class TypeCasts {
    public static <V, T> T castTo(V object, Class<T> type) {
        if (type.isAssignableFrom(object.getClass())) {
            return (T) object;
        } else {
            throw new IllegalArgumentException(object + " must extends " + type.getName());
        }
    }
}
