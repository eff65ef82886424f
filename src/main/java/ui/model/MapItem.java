/*
 * Marker interface over TypedItem with no methods beyond the inherited getType.
 */
package ui.model;

public interface MapItem extends TypedItem {
}
