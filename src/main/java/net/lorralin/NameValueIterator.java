package net.lorralin;

import java.util.Iterator;

/**
 * An iterator for {@link NameValue}s.
 */
public interface NameValueIterator extends Iterator<Object> {

  /**
   * Indicates whether there is another {@link NameValue} to iterate over.
   *
   * @return  {@code true} if there is another name/value pair to iterate over,
   *          {@code false} otherwise
   */
  @Override
  boolean hasNext()
    ;


  /**
   * Obtains the next {@link NameValue}.
   *
   * @return  the next name/value pair in the iterator
   */
  NameValue nextNameValue()
    ;

}
