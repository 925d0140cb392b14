/*
 * Marker exception with no message, caught by ApiRequest around the game id lookup.
 */
package tw.prinevo.tools

class NoGameIdException : Exception()
