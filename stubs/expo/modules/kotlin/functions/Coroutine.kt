/*
 * Stand-in for Expo's Coroutine functions: `AsyncFunction(name) Coroutine { suspend body }`.
 */
package expo.modules.kotlin.functions

import expo.modules.kotlin.modules.AsyncFunctionBuilder
import expo.modules.kotlin.modules.FunctionEntry
import kotlin.reflect.typeOf

inline infix fun <reified R> AsyncFunctionBuilder.Coroutine(crossinline body: suspend () -> R) {
  builder.functions[name] = FunctionEntry(emptyList(), true) { body() }
}

inline infix fun <reified R, reified P0> AsyncFunctionBuilder.Coroutine(crossinline body: suspend (P0) -> R) {
  // Each argument is only cast to its declared type in this stub, while Expo's real Coroutine
  // converts every JavaScript argument to that type and throws a coded error when it cannot.
  builder.functions[name] = FunctionEntry(listOf(typeOf<P0>()), true) { body(it[0] as P0) }
}

inline infix fun <reified R, reified P0, reified P1> AsyncFunctionBuilder.Coroutine(crossinline body: suspend (P0, P1) -> R) {
  builder.functions[name] = FunctionEntry(listOf(typeOf<P0>(), typeOf<P1>()), true) { body(it[0] as P0, it[1] as P1) }
}

inline infix fun <reified R, reified P0, reified P1, reified P2> AsyncFunctionBuilder.Coroutine(
  crossinline body: suspend (P0, P1, P2) -> R,
) {
  builder.functions[name] = FunctionEntry(listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>()), true) {
    body(it[0] as P0, it[1] as P1, it[2] as P2)
  }
}

inline infix fun <reified R, reified P0, reified P1, reified P2, reified P3> AsyncFunctionBuilder.Coroutine(
  crossinline body: suspend (P0, P1, P2, P3) -> R,
) {
  builder.functions[name] = FunctionEntry(listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>(), typeOf<P3>()), true) {
    body(it[0] as P0, it[1] as P1, it[2] as P2, it[3] as P3)
  }
}
