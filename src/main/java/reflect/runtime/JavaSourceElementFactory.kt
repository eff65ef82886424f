/*
 * Wraps Java elements as source elements that report no containing file.
 */
package reflect.runtime

import kotlin.reflect.jvm.internal.impl.descriptors.e0_2
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.t_2
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import source.SourceElementFactory
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement

internal object JavaSourceElementFactory : SourceElementFactory {
    override fun createSourceElement(javaElement: JavaElement): SourceElement {
        // Any element that is not a t_2 makes this cast throw ClassCastException.
        return JavaSourceElement(javaElement as t_2)
    }

    class JavaSourceElement(private val javaElement: t_2) : SourceElement {
        override fun getContainingFile(): e0_2 = e0_2.NO_SOURCE_FILE

        override fun getJavaElement() = javaElement

        /**
         * Prints the wrapper's class name followed by the wrapped element.
         */
        override fun toString() = JavaSourceElement::class.java.name + ": " + getJavaElement()
    }
}
