/*
 * Stand-in for Expo's CodedException: an error that reaches JavaScript with a code and a message.
 * Without an explicit code, the code is made from the class name, as Expo does
 * (FileToolsException -> ERR_FILE_TOOLS).
 */
package expo.modules.kotlin.exception

open class CodedException(code: String?, message: String?, cause: Throwable?) : Exception(message, cause) {
  constructor(message: String?, cause: Throwable? = null) : this(null, message, cause)

  val code: String = code ?: codeOf(javaClass)

  companion object {
    fun codeOf(type: Class<*>): String =
      "ERR_" + type.simpleName.removeSuffix("Exception")
        .replace(Regex("([a-z0-9])([A-Z])"), "$1_$2").uppercase()
  }
}
