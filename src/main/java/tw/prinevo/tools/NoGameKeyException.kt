/*
 * Marker exception with no message or fields of its own.
 */
package tw.prinevo.tools

class NoGameKeyException : Exception()
