package retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Adapts a {@link Call} with response type {@code R} into the type of {@code T}. Instances are
 * created by {@linkplain Factory a factory}.
 */
public interface CallAdapter<R, T> {
	/**
	 * Returns the response type of this adapter.
	 */
	Type responseType();

	/**
	 * Returns an instance of {@code T} which delegates to {@code call}.
	 */
	T adapt(Call<R> call);

	/**
	 * Creates {@link CallAdapter} instances.
	 */
	abstract class Factory {
		/**
		 * Returns a call adapter for interface methods that return {@code returnType}.
		 */
		public abstract CallAdapter<?, ?> get(Type returnType, Annotation[] annotations,
																										Retrofit retrofit);

		/**
		 * Extract the upper bound of the generic parameter at {@code index} from {@code type}.
		 */
		protected static Type getParameterUpperBound(int index, ParameterizedType type) {
			// Both helpers only forward to Utils so that factory subclasses outside this package
			// can reach them.
			return Utils.getParameterUpperBound(index, type);
		}

		/**
		 * Extract the raw class type from {@code type}.
		 */
		protected static Class<?> getRawType(Type type) {
			return Utils.getRawType(type);
		}
	}
}
