/*
 * Event wrapping a map of string parameters, stored by reference.
 */
package ru.pelraro.cloud.service.events;

import java.util.Map;

public class ParamsEvent {

    public final Map<String, String> params;

    public ParamsEvent(Map<String, String> params) {
        this.params = params;
    }
}
