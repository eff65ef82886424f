/*
 * Exposes four view ids as constants; the private constructor blocks instances.
 */
package app.res;

public final class ResIdFour {

    public static final int firstId = R.id.clickable_one;

    public static final int secondId = R.id.clickable_two;

    public static final int thirdId = R.id.clickable_three;

    public static final int fourthId = R.id.clickable_four;

    private ResIdFour() {
    }
}
