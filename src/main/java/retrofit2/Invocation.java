package retrofit2;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

/**
 * A service method together with the arguments it was invoked with.
 */
public final class Invocation {
	private final Method method;
	private final List<?> arguments;

	/**
	 * The list is wrapped rather than copied, so later changes to the caller's list still show
	 * through the view.
	 */
	Invocation(Method method, List<?> arguments) {
		this.method = method;
		this.arguments = Collections.unmodifiableList(arguments);
	}

	/**
	 * The method associated with this invocation.
	 */
	public Method method() {
		return method;
	}

	@Override public String toString() {
		// Prints as the declaring class name, then the method name with "()", then the argument
		// list, such as "Svc.get() [1, a]".
		return String.format("%s.%s() %s", method.getDeclaringClass().getName(), method.getName(), arguments);
	}
}
