/*
 * A mutable Long that emitProgress reads and updates: the time of the last progress event, or the
 * bytes done so far.
 */
package unnamed

class ThrottleState(var value: Long = 0L)
