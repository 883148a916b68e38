/*
 * Stand-in for Expo's module definition DSL: Name, Events, Function, AsyncFunction (plain or
 * Coroutine), OnDestroy and RegisterActivityContracts. Each JavaScript argument is turned into the
 * parameter's declared type, as the host does: numbers into Int, Long or Double, arrays into
 * lists, objects into records (a ZipEntrySpec through ZipEntrySpecDescriptor).
 */
package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext
import expo.modules.kotlin.activityresult.AppContextActivityResultContract
import expo.modules.kotlin.activityresult.AppContextActivityResultLauncher
import expo.modules.ziptools.ZipEntrySpec
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import unnamed.ZipEntrySpecDescriptor

class FunctionEntry(
  val types: List<KType>,
  val isAsync: Boolean,
  val body: suspend (Array<Any?>) -> Any?,
)

class ModuleDefinitionData(
  val name: String,
  val events: List<String>,
  val functions: Map<String, FunctionEntry>,
  private val onDestroy: List<() -> Unit>,
  private val contracts: List<ActivityContractsScope.() -> Unit>,
) {
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

  internal fun registerContracts(appContext: AppContext) {
    val contractsScope = ActivityContractsScope(appContext)
    contracts.forEach { contractsScope.it() }
  }

  /** Starts the function with the JavaScript arguments; an async one runs off the caller's thread. */
  fun callAsync(name: String, args: List<Any?>): Deferred<Any?> {
    val entry = functions[name] ?: throw IllegalArgumentException("No function $name in ${this.name}")
    // The stub demands exactly as many arguments as parameters and throws
    // IllegalArgumentException; Expo also accepts fewer when trailing parameters are optional.
    require(args.size == entry.types.size) { "$name takes ${entry.types.size} arguments" }
    val converted = Array(args.size) { convert(args[it], entry.types[it]) }
    if (!entry.isAsync) return kotlinx.coroutines.CompletableDeferred(runBlocking { entry.body(converted) })
    // Every async body, plain or Coroutine, runs here on the shared Dispatchers.IO pool rather
    // than on Expo's own module queue.
    return scope.async { entry.body(converted) }
  }

  /** Calls the function and waits for its result; its error is thrown here. */
  fun call(name: String, args: List<Any?> = emptyList()): Any? = runBlocking { callAsync(name, args).await() }

  fun destroy() = onDestroy.forEach { it() }
}

class ActivityContractsScope(private val appContext: AppContext) {
  fun <I, O> registerForActivityResult(contract: AppContextActivityResultContract<I, O>): AppContextActivityResultLauncher<I, O> =
    AppContextActivityResultLauncher(appContext, contract, appContext.launchers.size + 1)
      .also { appContext.launchers.add(it) }
}

class AsyncFunctionBuilder(@PublishedApi internal val builder: ModuleDefinitionBuilder, @PublishedApi internal val name: String)

class ModuleDefinitionBuilder {
  private var name = ""
  private val events = mutableListOf<String>()
  private val onDestroy = mutableListOf<() -> Unit>()
  private val contracts = mutableListOf<ActivityContractsScope.() -> Unit>()

  @PublishedApi internal val functions = LinkedHashMap<String, FunctionEntry>()

  fun Name(name: String) {
    this.name = name
  }

  fun Events(vararg names: String) {
    events += names
  }

  fun OnDestroy(body: () -> Unit) {
    onDestroy += body
  }

  fun RegisterActivityContracts(body: ActivityContractsScope.() -> Unit) {
    contracts += body
  }

  // Not generic, as in Expo, so that a lambda without parameters picks this one.
  @JvmName("FunctionWithoutArgs")
  inline fun Function(name: String, crossinline body: () -> Any?) {
    functions[name] = FunctionEntry(emptyList(), false) { body() }
  }

  inline fun <reified R, reified P0> Function(name: String, crossinline body: (P0) -> R) {
    functions[name] = FunctionEntry(listOf(typeOf<P0>()), false) { body(it[0] as P0) }
  }

  inline fun <reified R, reified P0, reified P1> Function(name: String, crossinline body: (P0, P1) -> R) {
    functions[name] = FunctionEntry(listOf(typeOf<P0>(), typeOf<P1>()), false) { body(it[0] as P0, it[1] as P1) }
  }

  fun AsyncFunction(name: String) = AsyncFunctionBuilder(this, name)

  inline fun <reified R, reified P0> AsyncFunction(name: String, crossinline body: (P0) -> R) {
    functions[name] = FunctionEntry(listOf(typeOf<P0>()), true) { body(it[0] as P0) }
  }

  inline fun <reified R, reified P0, reified P1> AsyncFunction(name: String, crossinline body: (P0, P1) -> R) {
    functions[name] = FunctionEntry(listOf(typeOf<P0>(), typeOf<P1>()), true) { body(it[0] as P0, it[1] as P1) }
  }

  inline fun <reified R, reified P0, reified P1, reified P2> AsyncFunction(name: String, crossinline body: (P0, P1, P2) -> R) {
    functions[name] = FunctionEntry(listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>()), true) {
      body(it[0] as P0, it[1] as P1, it[2] as P2)
    }
  }

  fun build() = ModuleDefinitionData(name, events, functions, onDestroy, contracts)
}

@Suppress("FunctionName")
inline fun ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit): ModuleDefinitionData =
  ModuleDefinitionBuilder().apply(block).build()

/** Turns a JavaScript value (from JSON: numbers, strings, booleans, lists, maps) into [type]. */
fun convert(value: Any?, type: KType): Any? {
  if (value == null) return null
  val cls = (type.classifier as KClass<*>).javaObjectType
  return when {
    List::class.java.isAssignableFrom(cls) -> (value as List<*>).map { convert(it, type.arguments[0].type!!) }
    // Only ZipEntrySpec is built as a record here; an object meant for any other Record class
    // stays a map, and the body's cast then fails, whereas Expo fills any Record.
    cls == ZipEntrySpec::class.java -> ZipEntrySpecDescriptor.descriptor.newRecord(value as Map<*, *>)
    else -> convertValue(value, cls)
  }
}

private fun convertValue(value: Any, cls: Class<*>): Any = when {
  // A value of the wrong kind passes through unchanged and fails at the body's cast with
  // ClassCastException; Expo throws a coded argument error instead.
  value !is Number -> value
  cls == Int::class.javaObjectType -> value.toInt()
  cls == Long::class.javaObjectType -> value.toLong()
  else -> value.toDouble()
}
