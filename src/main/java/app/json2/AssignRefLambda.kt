/*
 * A callback that stores each ResultItem it receives into a shared Ref, replacing the earlier one.
 */
package app.json2

import app.json.ResultItem
import kotlin.jvm.internal.Ref

class AssignRefLambda(
    val ref: Ref.ObjectRef<Any?>
) : (ResultItem) -> Unit {

    override fun invoke(result: ResultItem) {
        ref.element = result
    }
}
