/*
 * When invoked, returns the classifier of imp's first element cast to KType. An empty list, or a
 * first element that is not a KType, makes the call throw. Both modes return the same value.
 */
package app.serial.impl

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KType

// Default serializer classifier, is taken from 0-th type argument
class FirstArgClassifier(val imp: List<*>, val mode: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return when(mode){
            0 -> {
                val typeArguments = imp
                (typeArguments[0] as KType).classifier
            }
            else ->{
                val typeArguments = imp
                (typeArguments[0] as KType).classifier
            }
        }
    }
}
