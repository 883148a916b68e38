/*
 * Stand-in for Expo's Either: a JavaScript argument that may have one of two types.
 */
package expo.modules.kotlin.types

open class Either<FirstType : Any, SecondType : Any>(val value: Any)
