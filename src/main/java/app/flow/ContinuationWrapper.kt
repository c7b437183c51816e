package app.flow

import app.coroutine.ContinuationImpl
import app.tint.AppUtils
import coroutine.Continuation2
import kotlin.jvm.internal.Lambda

/**
 * Resumption frame for awaitCloseProducer; block, result and label keep its state between
 * suspensions.
 */
class ContinuationWrapper(
	completion: Continuation2?
) : ContinuationImpl(completion) {
	@JvmField
	var block: Lambda? = null
	@JvmField
	var result: Any? = null
	@JvmField
	var label: Int = 0

	override fun invokeSuspend(result: Any?): Any? {
		this.result = result
		// Flags the label so the resumed call continues where it suspended
		this.label = this.label or Int.MIN_VALUE
		// Passing this frame back lets the call continue from the stored label.
		return AppUtils.awaitCloseProducer(null, null, this@ContinuationWrapper)
	}
}
