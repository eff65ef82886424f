/*
 * Wraps a packed code array and answers index lookups against it. A code keeps the cell value in
 * its low byte and a gap count in bits 16–23. Bits 24 and 25 flag row end and row start, and bits
 * 26 and up hold a trailing gap. The constructor computes one offset per code, using
 * reverseOffsets or forwardOffsets. mapIndex, nextBreak and getCode compare each stored offset
 * with the caller's offset.
 */
package tiling;

public class Pattern2 {
    private boolean reversed;
    private int[] offsets;
    /**
     * Results of mapIndex, nextBreak and getCode wrap modulo this; the generators pass the level.
     */
    private int period;
    private int[] codes;

    public Pattern2(int[] codes, int period, boolean reversed) {
        this.codes = codes;
        this.period = period;
        this.reversed = reversed;
        this.offsets = reversed ? this.reverseOffsets(codes) : this.forwardOffsets(codes);
    }

    /**
     * Walks backwards from value = codes.length and stores value before each code. A gap of 2 or 8
     * opens a group. Inside it, codes with gap 0 or 3 are counted without lowering value, until a
     * type-2 code subtracts the whole count. Example: gaps [0,0,2] with types [2,1,1] give
     * [2,2,3].
     */
    private int[] reverseOffsets(int[] codes) {
        int[] offsets = new int[codes.length];
        boolean group = false;
        int groupSize = 0;
        int value = codes.length;

        for(int i = codes.length - 1; i >= 0; --i) {
            offsets[i] = value;
            int code = codes[i];
            int type = code & 255;
            int size = code >> 16 & 255;
            if (group) {
                if (size <= 0 || size > 2 && size <= 3) {
                    ++groupSize;
                    if (type == 2) {
                        value -= groupSize;
                        group = false;
                        groupSize = 0;
                        continue;
                    }
                } else {
                    --value;
                }
            } else {
                // By precedence this reads gap == 2 || gap == 8.
                if (size > 0 && size == 2 || size == 8) {
                    group = true;
                }

                --value;
            }
        }

        return offsets;
    }

    /**
     * Walks backwards with a balance: each code adds its leading and trailing gaps, and a type-t
     * block subtracts t×(t−1). A positive balance adds one to offset per code, zero resets it, and
     * a negative one leaves it. Example: rows [1,2,2],[1,2,2],[1,1,1] pack to six codes with
     * offsets [0,1,0,0,0,0], because the block's two lower cells match the two empty cells
     * recorded after it.
     */
    private int[] forwardOffsets(int[] codes) {
        int[] offsets = new int[codes.length];
        int offset = 0;
        int balance = 0;
        int i = codes.length - 1;

        while(true) {
            while(i >= 0) {
                offsets[i] = offset;
                int code = codes[i];
                int type = code & 255;
                int size = code >> 16 & 255;
                int size2 = code >> 26 & 255;
                if (size > 0) {
                    balance += size;
                }

                if (size2 > 0) {
                    balance += size2;
                }

                if (type > 1) {
                    balance -= type * (type - 1);
                }

                if (balance != 0) {
                    if (balance > 0) {
                        ++offset;
                    }
                } else {
                    offset = 0;
                }

                --i;
            }

            return offsets;
        }
    }

    /**
     * Reversed: scans back to a row-start code or index 1, adding each gap that differs from the
     * previous one. It returns the distance walked plus that sum. Example: gap 0 at index 3 and a
     * row start with gap 1 at index 2 give 2. Forward: while the stored offset exceeds the
     * caller's offset, it recurses on index − 1 with offset + 1 and adds 1 modulo period; reaching
     * −1 yields 0.
     */
    public int mapIndex(int index, int offset) {
        if (index == -1) {
            return -1;
        } else if (this.reversed) {
            int p = 0;
            int i = index;

            int size;
            for(size = 0; i > 0; --i) {
                int code = this.codes[i];
                int size2 = code >> 16 & 255;
                if (size2 != p) {
                    size += size2;
                    p = size2;
                }

                if ((code & 33554432) > 0) {
                    break;
                }
            }

            return index - i + size;
        } else {
            return this.offsets[index] <= offset ? index : (this.mapIndex(index - 1, offset + 1) + 1) % this.period;
        }
    }

    /**
     * Reversed: finds the nearest code above index 0 with type above 1, then the row start at or
     * before it, and returns (index − row start) % period. If there is none, it uses the forward
     * recursion.
     */
    public int nextBreak(int index, int offset) {
        if (index == -1) {
            return -1;
        } else {
            if (this.reversed) {
                int i = index;

                while(i > 0) {
                    int type = this.codes[i] & 255;
                    if (type > 1) {
                        int brk;
                        for(brk = i; brk > 0 && (this.codes[brk] & 33554432) == 0; --brk) {
                        }

                        return (i - brk + (index - i)) % this.period;
                    }

                    --i;
                }
            }

            return this.offsets[index] <= offset ? index : (this.nextBreak(index - 1, offset + 1) + 1) % this.period;
        }
    }

    /**
     * When the offsets show this code still shifted, it returns a unit code instead: 33554433 is
     * value 1 plus the row-start bit when nextBreak is 0, and 16777217 is value 1 plus the row-end
     * bit at period − 1.
     */
    public int getCode(int index, int offset) {
        if (this.reversed && offset == 0) {
            ++offset;
        }

        if (this.offsets[index] > offset && (!this.reversed || this.offsets[index] > index + offset)) {
            int code = this.nextBreak(index, offset);
            if (code == 0) {
                return 33554433;
            } else {
                return code == this.period - 1 ? 16777217 : 1;
            }
        } else {
            return this.codes[index];
        }
    }

    public int size() {
        return this.codes.length;
    }

    /**
     * Prints "<|" at a row start, one G per gap, the value digit repeated value times, and "|>"
     * plus a newline at a row end, so a 3×3 block prints <|333|>.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();

        for(int code : this.codes) {
            int type = code & 255;
            if ((code & 33554432) != 0) {
                stringBuilder.append("<|");
            }

            for(int size = code >> 16 & 255; size > 0; --size) {
                stringBuilder.append("G");
            }

            for(int remaining = type; remaining > 0; --remaining) {
                stringBuilder.append(type);
            }

            if ((code & 16777216) != 0) {
                stringBuilder.append("|>");
                stringBuilder.append("\n");
            }
        }

        return stringBuilder.toString();
    }
}
