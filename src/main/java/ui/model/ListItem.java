/*
 * Member-less extension of TypedItem; its only contract is the inherited getType.
 */
package ui.model;

public interface ListItem extends TypedItem {
}
