/*
 * Event with one public boolean flag and only the default constructor, so flag starts false.
 */
package ru.pelraro.cloud.service.events;

public class FlagEvent {

    public boolean flag;

}
