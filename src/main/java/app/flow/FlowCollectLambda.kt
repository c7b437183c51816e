/*
 * Holds one of two tasks, chosen by the constructor used. Mode 0 sends an element into a
 * ValueTransform and wraps the outcome in SendResult. Mode 1 starts a producer coroutine for a
 * ChannelFlow in the caller's scope and forwards everything it produces into a FlowCollector.
 * target and value hold either the channel and the element or the flow and the collector, so the
 * casts in invoke depend on mode matching the constructor.
 */
package app.flow

import app.sensor.flow.ProduceLambda
import app.util2.AppUtils2
import flow.ChannelFlow
import flow.FlowCollector
import flow.FlowKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.newCoroutineContext

class FlowCollectLambda private constructor(
	private val mode: Int,
	private val target: Any?,
	private val value: Any?
) {

	constructor(channel: ValueTransform, element: Any?) : this(0, channel, element)

	/**
	 * The arguments are stored swapped: the flow becomes target and the collector becomes value.
	 */
	constructor(flowCollector: FlowCollector<Any?>, channelFlow: ChannelFlow<Any?>) : this(1, channelFlow, flowCollector)

	suspend fun invoke(scope: CoroutineScope): Any {
		if (mode == 0) {
			val channel = target as ValueTransform
			// runCatching captures any Throwable from send, so this mode returns a result instead
			// of throwing.
			val sendResult = runCatching { channel.send(value) }
			// A failed send is reported as a closed result that carries its cause
			return SendResult(
				if (sendResult.isFailure) ClosedResult(sendResult.exceptionOrNull()) else Unit
			)
		} else {
			@Suppress("UNCHECKED_CAST")
			val flowCollector1 = value as FlowCollector<Any?>
			@Suppress("UNCHECKED_CAST")
			val channelFlow1 = target as ChannelFlow<Any?>

			// Mode 2 starts with DEFAULT and a SUSPEND overflow policy. Other modes start ATOMIC
			// and use the flow's own onBufferOverflow. Both branches replace a capacity of -3 with
			// -2 and pass every other capacity through unchanged.
			when (channelFlow1.mode) {
				2 -> {
					val coroutineContext2 = channelFlow1.context
					val n1 = if (channelFlow1.capacity == -3) -2 else channelFlow1.capacity
					val produceBlock = ProduceLambda(channelFlow1, null, 0)
					val b3 = BufferOverflow.SUSPEND
					val coroutineStart1 = CoroutineStart.DEFAULT
					val sendChannel = AppUtils2.createChannel(n1, 4, b3)

					val coroutine =
						ProducerCoroutine(
							scope.newCoroutineContext(
								coroutineContext2
							),
							sendChannel
						)

					// The producer is started before emitAllImpl so that the collector drains a
					// channel that already has a running sender.
					coroutine.start(coroutineStart1, coroutine, produceBlock)
					FlowKt.emitAllImpl(flowCollector1, coroutine, true)
					return Unit
				}

				else -> {
					val coroutineContext = channelFlow1.context
					var n2 = channelFlow1.capacity
					if (n2 == -3) {
						n2 = -2
					}

					val b2 = channelFlow1.onBufferOverflow
					// ATOMIC means the producer cannot be cancelled before it begins running.
					val coroutineStart2 = CoroutineStart.ATOMIC
					val produceBlock2 = ProduceLambda(channelFlow1, null, 0)
					val ch = AppUtils2.createChannel(n2, 4, b2)

					val lambdaToChannel = ProducerCoroutine(
						scope.newCoroutineContext(
							coroutineContext
						),
						ch
					)
					lambdaToChannel.start(coroutineStart2, lambdaToChannel, produceBlock2)
					FlowKt.emitAllImpl(flowCollector1, lambdaToChannel, true)
					return Unit
				}
			}
		}
	}
}
