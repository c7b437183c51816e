package inflate.source

import java.io.EOFException
import java.io.IOException
import java.util.zip.DataFormatException
import java.util.zip.Inflater
import kotlin.math.min
import okio.Buffer
import inflate.source.BufferedSource
import okio.SegmentPool
import okio.Source
import okio.Timeout
import okio.buffer

class InflaterSource(
	val source: BufferedSource, val inflater: Inflater
) : Source {
	constructor(source: Source, inflater: Inflater) : this(source.buffer(), inflater)

	var inputRemaining = 0
	var closed = false

	@Throws(IOException::class)
	fun inflateInto(sink: Buffer, byteCount: Long): Long {
		require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
		check(!closed) { "closed" }
		if (byteCount == 0L) return 0
		try {
			val tail = sink.writableSegment(1)
			// Inflate only into the free space left in the tail segment; with a limit of 8000,
			// toRead is min(byteCount, 192).
			val toRead = min(byteCount, (8192 - tail.limit).toLong()).toInt()

			// // Decompress some bytes from the Inflater, and possibly write them to 'sink'. This
			// // checks the Inflater even if toRead == 0. That's necessary if the Inflater is in
			// // a terminal state such as NEEDS_DICTIONARY, otherwise inflate will not consume
			// // all bytes and fail.
			if (inflater.needsInput() && !source.exhausted()) {
				// head is non-null here because the source is not exhausted.
				val segment = source.buffer.head!!
				inputRemaining = segment.limit - segment.pos
				inflater.setInput(segment.data, segment.pos, inputRemaining)
			}

			val bytesInflated = inflater.inflate(tail.data, tail.limit, toRead)
			// Skip only what the inflater consumed: with 8192 bytes handed over and 100 still
			// remaining, 8092 are skipped from the source.
			if (inputRemaining != 0) {
				val bytesConsumed = inputRemaining - inflater.remaining
				inputRemaining -= bytesConsumed
				source.skip(bytesConsumed.toLong())
			}

			if (bytesInflated > 0) {
				tail.limit += bytesInflated
				sink.size += bytesInflated.toLong()
				return bytesInflated.toLong()
			}

			if (tail.pos == tail.limit) {
				// Izņemam tukšu-segmentu no buffera, un atgriežam to SegmentPool'im
				// for reuse
				sink.head = tail.pop()
				SegmentPool.recycle(tail)
			}
			return 0
		} catch (e: DataFormatException) {
			throw IOException(e)
		}
	}

	@Throws(IOException::class)
	override fun close() {
		// Repeated close does nothing; the inflater is ended before the source is closed.
		if (closed) return
		inflater.end()
		closed = true
		source.close()
	}

	@Throws(IOException::class)
	override fun read(sink: Buffer, byteCount: Long): Long {
		while (true) {
			val read = inflateInto(sink, byteCount)
			if (read > 0L) return read
			// A finished stream, or one needing a dictionary, ends with -1; otherwise the inflater
			// still wants input.
			if (inflater.finished() || inflater.needsDictionary()) return -1
			if (source.exhausted()) throw EOFException("source exhausted prematurely")
		}
	}

	override fun timeout(): Timeout = source.timeout()
}
