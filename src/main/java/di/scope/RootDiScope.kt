/*
 * Declares an open, constructor-free subclass of ComponentKey that other classes may extend.
 */
package di.scope

public open class RootDiScope : ComponentKey()
