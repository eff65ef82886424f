/*
 * Holds four attribute identifiers as public int constants, each assigned once in the static
 * initializer; the private constructor prevents instances.
 */
package ru.pelraro.components.phonegallerybrowser;

public final class AttrIds {
    public static final int attrPrimary;

    public static final int attrSecondary;

    public static final int attrTertiary;

    public static final int attrQuaternary;

    private AttrIds() {
    }

    static {
        attrPrimary = 2130772046;
        attrSecondary = 2130772047;
        attrTertiary = 2130772052;
        attrQuaternary = 2130772054;
    }
}
