/*
 * Calling initialize has no effect because its body is empty.
 */
package app.measurement.builders;

public final class MeasurementInitializerTwo {
    public static void initialize() {
    }
}
