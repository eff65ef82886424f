/*
 * A named property value whose equality and hash both depend on the name and the value together,
 * so it can be kept in sets and maps.
 */
package ru.pelraro.libnotify.storage.eventsdb;

import ru.pelraro.notify.core.utils.Gsonable;

public final class Event$Property implements Gsonable {
  public String name;

  public Object value;

  public Event$Property() {
  }

  public Event$Property(final String name, final Object value) {
    this.name = name;
    this.value = value;
  }

  @Override
  public final boolean equals(final Object o) {
    if (this == o)
      return true;
    if (o == null || Event$Property.class != o.getClass())
      return false;
    final Event$Property property = (Event$Property) o;
    // Both name and value must be non-null here, since a null in either throws
    // NullPointerException.
    return name.equals(property.name) && value.equals(property.value);
  }

  @Override
  public final int hashCode() {
    // The name hash is multiplied by 31 before the value hash is added, which keeps the result
    // consistent with equals.
    int hash = this.name.hashCode();
    return hash * 31 + this.value.hashCode();
  }
}
