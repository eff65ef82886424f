/*
 * Reports the current zoom scale that new zoom steps multiply.
 */
package gesture2

interface ScaleProvider {
    val scale: Float
}
