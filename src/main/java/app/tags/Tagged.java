/*
 * Declares an empty interface; implementing it adds a type but no methods.
 */
package app.tags;

public interface Tagged {

}
