/*
 * Pairs a string value with a set of event properties, where the set holds each property once as
 * judged by Event$Property equality.
 */
package ru.pelraro.libnotify.storage.eventsdb;

import java.util.Set;

import ru.pelraro.notify.core.utils.Gsonable;

final class Event$StorageValue implements Gsonable {
  private String value;

  private Set<Event$Property> properties;

  public Event$StorageValue() {
  }

  public Event$StorageValue(final String value, final Set<Event$Property> properties) {
    this.value = value;
    this.properties = properties;
  }
}
