/*
 * Empty marker refining TypeMarker, accepted by getTypeParameterClassifier in
 * TypeSystemOperations.
 */
package app.types;

public interface ErrorTypeMarker extends TypeMarker {
}
