/*
 * Holds two non-null objects, a style, and a flag that is set when their comparison can be skipped
 * because they are already equal.
 */
package org.apache.commons.lang3.builder;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.Validate;

/**
 * Collects the differences between two objects.
 */
public class b_2 {

    private final List<Diff<?>> a;

    private final Object c;

    private final Object d;

    private final ToStringStyle e;

    private final boolean b;

    public b_2(final Object lhs, final Object rhs, final ToStringStyle style) {
        this(lhs, rhs, style, true);
    }

    public b_2(final Object lhs, final Object rhs, final ToStringStyle style,
            final boolean shortCircuit) {
        // Both checks run before lhs.equals, so a null side raises IllegalArgumentException rather
        // than NullPointerException.
        Validate.isTrue(lhs != null, "lhs cannot be null");
        Validate.isTrue(rhs != null, "rhs cannot be null");

        this.a = new ArrayList<>();
        this.c = lhs;
        this.d = rhs;
        this.e = style;
        // True only when short-circuiting is requested and the objects are the same reference or
        // equal by equals.
        this.b = shortCircuit && (lhs == rhs || lhs.equals(rhs));
    }
}
