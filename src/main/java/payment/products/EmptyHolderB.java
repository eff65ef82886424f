/*
 * Declares a final class that has no members of any kind.
 */
package payment.products;

public final class EmptyHolderB {
}
