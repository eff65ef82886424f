/*
 * Extends TypedItem without members, so getType is its whole contract.
 */
package ui.model;

public interface TextItem extends TypedItem {
}
