/*
 * EventListener with one shared instance; the private constructor blocks further instances.
 */
package playlist;

final class SingletonNoOp implements EventListener {
	static final EventListener instance = new SingletonNoOp();

	private SingletonNoOp(){}
}
