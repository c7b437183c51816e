/*
 * Builds a serializer from a KClass and a list of type arguments, as a two-argument function
 * object whose mode is maybeNullable. Each mode gets a value from SERIALIZERS_MODULE and the type
 * arguments through d.w. It then passes that value, the class and a FirstArgClassifier to d.l.
 * Mode 0 returns the result unchanged, and any other mode wraps a non-null result with
 * AppUtils.nullable.
 */
package app.serial.impl

import app.serial.SERIALIZERS_MODULE
import app.util2.AppUtils
import com.bumptech.glide.d
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class ClassSerializerFactory(arity: Int, val maybeNullable : Int) : Lambda<Any?>(arity), (Any?, Any?) -> Any? {

    companion object {
        @JvmField
        val SERIALIZER = ClassSerializerFactory(2,0)
        @JvmField
        val NULLABLE_SERIALIZER = ClassSerializerFactory(2 , 1)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when(maybeNullable){
            0 -> {
                val clazz = p1 as KClass<*>
                val typeArguments = p2 as List<*>
                // The !! throws NullPointerException whenever d.w returns null.
                val serializableProvider = d.w(SERIALIZERS_MODULE, typeArguments, true)!!
                d.l(clazz, serializableProvider, FirstArgClassifier(typeArguments, 0))
            }
            else ->{
                val clazz = p1 as KClass<*>
                val typeArguments = p2 as List<*>
                val serializableProvider = d.w(SERIALIZERS_MODULE, typeArguments, true)!!
                val serializer = d.l(clazz, serializableProvider, FirstArgClassifier(typeArguments, 1))
                if (serializer != null) AppUtils.nullable(serializer) else null
            }
        }
    }
}
