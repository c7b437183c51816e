package app.coroutine.functions

import kotlinx.coroutines.CoroutineScope

/**
 * A coroutine body that `launch` takes (`suspend CoroutineScope.() -> Unit`), for classes written
 * in Java: on the JVM it is a Function2 of the scope and the continuation.
 */
interface SuspendFunction2 : suspend (CoroutineScope) -> Unit
