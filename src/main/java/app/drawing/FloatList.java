/*
 * Growable list of primitive floats whose backing array starts at a capacity of at least 16 and at
 * least doubles when it runs out of room. Only the first count slots are live: get checks its
 * index against count, while getValues hands out the whole backing array, capacity included.
 */
package app.drawing;

import java.util.Arrays;

class FloatList {

    private float[] values;
    private int count;

    public FloatList(int size) {
        // Requests below 16 are raised to 16, so new FloatList(0) still holds 16 values before its
        // first resize.
        this.values = new float[size < 16 ? 16 : size];
        this.count = 0;
    }

    private void checkIndex(int index) {
        if (index >= count || index < 0) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + count);
        }
    }

    public boolean add(float value) {
        ensureCapacity(this.count + 1);
        values[count++] = value;
        return true;
    }

    public void clear() {
        // The backing array and its old values stay in place, so later adds overwrite them without
        // reallocating.
        this.count = 0;
    }

    public void copyTo(FloatList list) {
        // The target is grown first so the arraycopy of count values cannot overrun it, then its
        // count is set to match.
        list.ensureCapacity(count);
        System.arraycopy(values, 0, list.values, 0, count);
        list.count = count;
    }

    public void ensureCapacity(int minCapacity) {
        if (minCapacity > values.length) {
            // Growth at least doubles: from length 16, a need of 17 gives 32, while a need of 40
            // gives 40 because doubling falls short.
            int newCapacity = values.length * 2;
            if (newCapacity < minCapacity) newCapacity = minCapacity;
            values = Arrays.copyOf(values, newCapacity);
        }
    }

    public float get(int index) {
        checkIndex(index);
        return values[index];
    }

    /**
     * Returns the live backing array itself, whose length is the capacity rather than size().
     */
    public float[] getValues() {
        return this.values;
    }

    public int size() {
        return count;
    }
}
