/*
 * Wraps one int set at construction; it has no setter, so the value cannot change afterwards.
 */
package ui.holder;

public class IntHolder {
    private int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
