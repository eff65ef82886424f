/*
 * A callback that receives a name together with its new value.
 */
package ru.pelraro.libverify.controls;

public interface ValueListener {
    void onValueChanged(String name, String value);
}
