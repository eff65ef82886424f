/*
 * Declares nothing itself; implementing it requires only TypedItem's non-null getType.
 */
package ui.model;

public interface NumberItem extends TypedItem {
}
