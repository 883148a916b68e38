/*
 * Stand-in for Expo's Exceptions: the common coded errors that modules throw.
 */
package expo.modules.kotlin.exception

object Exceptions {
  class ReactContextLost : CodedException("ERR_REACT_CONTEXT_LOST", "The React context has been lost", null)
}
