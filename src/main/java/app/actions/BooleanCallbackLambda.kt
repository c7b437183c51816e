/*
 * Three-argument callback that ignores the string and the int and acts on the Boolean: mode 0 runs
 * the UnitCallback only when it is true, and any other mode forwards it to the ActionLambda.
 */
package app.actions

import app.files.ActionLambda
import app.base.UnitCallback

import kotlin.jvm.internal.Lambda

class BooleanCallbackLambda(val callback: Function<*>, val mode: Int) :
    Lambda<Unit>(3), Function3<String, Int, Boolean, Unit> {
    override fun invoke(p1: String, p2: Int, p3: Boolean) {
        when (mode) {
            0 -> {
                if (p3) {
                    (callback as UnitCallback).invoke()
                }
            }
            else -> {
                (callback as ActionLambda).invoke(p3)
            }
        }
    }
}
