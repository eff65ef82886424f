/*
 * Adds nothing to TypedItem, so implementers provide just getType returning a MediaKind.
 */
package ui.model;

public interface ImageItem extends TypedItem {
}
