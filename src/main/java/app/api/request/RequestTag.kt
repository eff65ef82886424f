/*
 * Marker interface with a type parameter T and no members.
 */
package app.api.request

interface RequestTag<T>
