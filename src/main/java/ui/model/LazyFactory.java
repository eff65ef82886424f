/*
 * Raw Kotlin Function0 whose invoke returns the result of Services2.Registry.create() on each
 * call; INSTANCE offers one shared instance.
 */
package ui.model;

import kotlin.jvm.functions.Function0;

class LazyFactory implements Function0 {
	public static final LazyFactory INSTANCE = new LazyFactory();

	public LazyFactory() {
	}

	@Override
	public Object invoke() {
		return Services2.Registry.create();
	}
}
