package ui.model;

import org.jetbrains.annotations.NotNull;

/**
 * Элемент с определённым типом
 */
public interface TypedItem {

	/**
	 * Implementations must never return null here.
	 */
	@NotNull
	MediaKind getType();
}
