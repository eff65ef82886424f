/*
 * Validates a service method's declaration and turns it into a handler. It parses the request
 * details from the annotations first, then rejects return types that are void or contain type
 * variables or wildcards. Finally it hands the method to HttpServiceMethod to build the handler.
 */
package retrofit2;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * Adapts an invocation of an interface method into a call.
 */
abstract class ServiceMethod<T> {
	static <T> ServiceMethod<T> parseAnnotations(Retrofit retrofit, Method method) {
		RequestFactory requestFactory = RequestFactory.parseAnnotations(retrofit, method);

		Type returnType = method.getGenericReturnType();
		if (Utils.hasUnresolvableType(returnType)) {
			throw Utils.methodError(method,
					"Method return type must not include a type variable or wildcard: %s", returnType);
		}
		if (returnType == void.class) {
			throw Utils.methodError(method, "Service methods cannot return void.");
		}

		return HttpServiceMethod.parseAnnotations(retrofit, method, requestFactory);
	}

	abstract T invoke(Object[] args);
}
