/*
 * Empty subtype of TypedItem; implementers need only return a MediaKind from getType.
 */
package ui.model;

public interface ToggleItem extends TypedItem {
}
