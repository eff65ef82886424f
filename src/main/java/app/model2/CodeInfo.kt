/*
 * Pairs a code length with an accompanying info string.
 */
package app.model2

class CodeInfo(val codeLength: Int, val info: String)
