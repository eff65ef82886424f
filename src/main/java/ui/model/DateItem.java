/*
 * Marker subtype of TypedItem adding no members; implementers supply only getType.
 */
package ui.model;

public interface DateItem extends TypedItem {
}
