/*
 * Declares an empty interface; implementers gain a type but no methods.
 */
package app.payloads;

public interface Payload {

}
