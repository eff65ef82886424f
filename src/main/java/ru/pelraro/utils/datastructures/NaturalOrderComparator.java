/*
 * Orders elements by delegating to a.compareTo(b), giving natural ordering; a null a throws
 * NullPointerException.
 */
package ru.pelraro.utils.datastructures;

import java.io.Serializable;
import java.util.Comparator;

public class NaturalOrderComparator<T extends Comparable<T>> implements Comparator<T>, Serializable {

	private static final long serialVersionUID = 5348239106402817654L;

	@Override
	public int compare(final T a, final T b) { return a.compareTo(b); }
}
