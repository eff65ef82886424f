/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package ru.pelraro.synolio.runtime.evsanix.custom.blurview;

public final class BlurViewStub {
}
