/*
 * Hands a new EdgeDetectionEffect and then a new QuantizedEdgeEffect, in that order, to
 * MultiPassEffect.
 */
package app.hash;

import gl.MultiPassEffect;

public final class CompositeEffectItem extends MultiPassEffect {
    public CompositeEffectItem() {
        super(new EdgeDetectionEffect(), new QuantizedEdgeEffect());
    }
}
