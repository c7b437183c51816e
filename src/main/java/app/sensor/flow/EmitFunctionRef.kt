/*
 * Wraps FlowCollector.emit as a three-argument suspend function reference. invoke treats its first
 * argument as the collector, its second as the emitted value and its third as the continuation,
 * and INSTANCE is the shared reference with arity 3.
 */
package app.sensor.flow

import coroutine.Continuation2
import flow.FlowCollector
import functions.SuspendFunction3
import kotlin.jvm.internal.FunctionReferenceImpl

class EmitFunctionRef(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags),
    SuspendFunction3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? =
        (p1 as FlowCollector<Any?>).emit(p2, p3 as Continuation2<Any?>)

    companion object {
        @JvmField
        val INSTANCE = EmitFunctionRef(
            3,
            FlowCollector::class.java,
            "emit",
            "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
            0
        )
    }
}
