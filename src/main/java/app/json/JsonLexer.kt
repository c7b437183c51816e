/*
 * Scans text, builds JSON trees and compresses bitmaps through one mutable position counter and
 * one untyped input, whose meaning depends on the constructor used. With a String input, the
 * scanning methods read and advance position. With a CharArray input, append and ensureCapacity
 * treat position as the filled length. With a JsonReader input, parseElement, parseArray,
 * readObjectDeep and parsePrimitive build ResultItem values, and position counts object nesting
 * depth. With a CompressFormat input, compress2 uses position as quality. Each method casts input
 * to the type it expects, so calling one that does not match throws ClassCastException.
 */
package app.json

import android.graphics.Bitmap
import app.json.model.JsonArray
import app.json.model.JsonConfiguration
import app.json.model.JsonLiteral
import app.json.model.JsonNull
import app.json.model.JsonObject
import app.json.model.JsonPrimitive
import app.json.model.ResultItem
import app.json2.ArrayPools
import app.json2.JsonErrors
import app.json2.JsonReader
import app.json2.PoolLimits
import app.network.EncoderFactory
import app.resource.ResourceHolder
import app.resource.ResourceLoader
import app.text.StringUtils
import app.transform.TransformOptions
import app.validation.Validator
import java.io.ByteArrayOutputStream

class JsonLexer : ResourceConverter {

    var position = 0
    /**
     * Set by each constructor: 4 for text, 0 for the JPEG form, 3 for a reader, 5 for a loader, or
     * the caller's own value. toString reads it to choose between buffer and text output.
     */
    val kind : Int
    /**
     * Declared lateinit, so the one-argument kind constructor leaves it unset, and any read before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var input : Any

    /**
     * Text mode: Validator.notNull checks json, and scanning starts at index 0.
     */
    constructor(json: String)
    {
        kind = 4
        position = 0
        Validator.notNull(json)
        input = json
    }

    /**
     * Sets up compress2 to write JPEG at quality 100, the value stored in position.
     */
    constructor()
    {
        kind = 0
        input = Bitmap.CompressFormat.JPEG
        position = 100
    }

    constructor(kind: Int)
    {
        this.kind = kind
    }

    /**
     * Reader mode: configuration is not stored, and position stays 0 until objects are entered.
     */
    constructor(configuration: JsonConfiguration,lexer : JsonReader)
    {
        kind = 3
        input = lexer
    }

    /**
     * Stores the loader as input and the second argument as position, while kind is fixed at 5.
     */
    constructor(configuration: ResourceLoader, kind: Int)
    {
        this.kind = 5
        input = configuration
        position = kind
    }

    /**
     * Reads from position, which must sit on the open marker, up to the matching close marker, and
     * returns the text between them without the markers. Example: with "(a(b))c" at 0, start
     * becomes 1 and end stops at 5, so the result is "a(b)" and position is left on 'c'. If the
     * first char is not open, balance is 0 after it, so one char is consumed and "" is returned.
     */
    fun consumeBalanced(open: Char, close: Char): String {
        var balance = 0
        var start = -1
        var end = -1
        var insideSingle = false
        var insideDouble = false
        var insideFlags = false
        var lastChar: Char = '\u0000'
        while (!isAtEnd()) {
            val char = nextChar()
            if (lastChar != '\\') {
                // A quote equal to open is treated as a marker, not a quote, and a quote inside
                // the other kind of quote is plain text.
                if (char == '\'' && char != open && !insideDouble) {
                    insideSingle = !insideSingle
                } else if (char == '"' && char != open && !insideSingle) {
                    insideDouble = !insideDouble
                }
                if (!insideSingle && !insideDouble) {
                    if (!insideFlags) {
                        // start is taken only once, right after the first open marker, so it
                        // points at the first char inside.
                        if (char == open) {
                            balance++
                            if (start == -1) start = position
                        } else if (char == close) {
                            balance--
                        }
                    }
                }
            } else {
                // After a backslash, Q starts and E ends a section in which markers are not
                // counted, and the escaped char itself never changes balance.
                if (char == 'Q') {
                    insideFlags = true
                } else if (char == 'E') {
                    insideFlags = false
                }
            }
            // Quoted text and \Q...\E sections do not move the end marker.
            if (balance > 0 && lastChar != '\u0000' &&
                (lastChar == '\\' || (!insideSingle && !insideDouble && !insideFlags))
            ) {
                end = position
            }
            if (balance <= 0) {
                break
            }
            lastChar = char
        }

        // With "()" end is never set, so the result is "".
        val str = if (end >= 0) (input as String).substring(start, end) else ""
        // Running out of input before balance returns to 0 throws IllegalArgumentException
        // carrying the text read so far.
        require(balance <= 0) { "Did not find balanced marker at '$str'" }
        return str
    }

    /**
     * Returns the text from position up to the next ')' and then consumes that ')'. With no ')'
     * left, it returns the rest and the final consumeIf matches nothing at the end. Example: at
     * "ab)c" it returns "ab" and leaves position on 'c'.
     */
    fun consumeParenthesized(): String {
        val s = input as String
        var endIndex = s.indexOf(')', position)
        val result = if (endIndex != -1) {
            s.substring(position, endIndex).also {
                position += it.length
            }
        } else readRest()

        consumeIf(")")
        return result
    }


    /**
     * Returns the char at position, then advances; at the end it throws
     * StringIndexOutOfBoundsException.
     */
    fun nextChar(): Char  = (input as String)[position++]

    /**
     * Writes the bitmap held by resource with the stored format and with position as quality. It
     * recycles the resource only after compression has finished, then wraps the written bytes in
     * an EncoderFactory.
     */
    override fun compress2(resource: ResourceHolder, options: TransformOptions): ResourceHolder {
        val byteArrayOutputStream = ByteArrayOutputStream()
        (resource.get() as Bitmap).compress(
            input as Bitmap.CompressFormat,
            position,
            byteArrayOutputStream
        )
        resource.recycle()
        return EncoderFactory(byteArrayOutputStream.toByteArray())
    }

    /**
     * Consumes sequence case-insensitively, or throws IllegalStateException without moving
     * position.
     */
    fun expect(sequence: String) {
        check(matchesIgnoreCase(sequence)) { "Queue did not match expected sequence" }
        check(sequence.length <= (input as String).length - position) { "Queue not long enough to consume sequence" }
        position += sequence.length
    }

    /**
     * Reads a run of letters, digits, '-' and '_' and leaves position on the first other char. At
     * a non-matching char it returns "" without moving. Example: "ab-c d" yields "ab-c".
     */
    fun readIdentifier(): String {
        val str = input as String
        val start = position
        while (!isAtEnd()) {
            if (peekIsLetterOrDigit()) position++
            else {
                val specials = charArrayOf('-', '_')
                if (isAtEnd()) break
                if (specials.any { it == str[position] }) position++
                else break
            }
        }
        return str.substring(start, position)
    }

    /**
     * Returns true only if at least one char that StringUtils judges to be whitespace was skipped.
     */
    fun skipWhitespace(): Boolean {
        var skipped = false
        while (!isAtEnd() && StringUtils.isWhitespace((input as String)[position])) {
            position++
            skipped = true
        }
        return skipped
    }

    /**
     * Grows the CharArray input so that length used chars plus additional new ones fit, copying to
     * the larger of 2 * length and length + additional. It also grows when the size equals the
     * need exactly. Example: size 16, length 10 and additional 8 need 18, so the copy is 20 long;
     * with additional 15 it is 25.
     */
    fun ensureCapacity(length: Int, additional: Int) {
        val required = additional + length
        var buffer = input as CharArray
        if (buffer.size <= required) {
            val doubled = length * 2
            if (required < doubled) {
                buffer = buffer.copyOf(doubled)
            } else {
                buffer = buffer.copyOf(required)
            }
            this.input = buffer
        }
    }

    /**
     * True only when position equals the string length.
     */
    fun isAtEnd(): Boolean {
        var remaining = (input as String).length - position
        return remaining == 0
    }

    /**
     * Advances past sequence only on a case-insensitive match, and reports whether it did.
     */
    fun consumeIf(sequence: String): Boolean {
        if (matchesIgnoreCase(sequence)) {
            position += sequence.length
            return true
        }
        return false
    }

    /**
     * regionMatches returns false when sequence runs past the end, so a partial match near the end
     * is never accepted; an empty sequence always matches.
     */
    fun matchesIgnoreCase(sequence: String): Boolean {
        return (input as String).regionMatches(
            thisOffset = this.position,
            other = sequence,
            otherOffset = 0,
            length = sequence.length, ignoreCase = true
        )
    }

    /**
     * Checks each option at the same position and consumes nothing.
     */
    fun matchesAny(vararg options: String): Boolean {
        return options.any { opt ->
            matchesIgnoreCase(opt)
        }
    }


    fun peekIsLetterOrDigit(): Boolean {
        return !isAtEnd() && (input as String)[position].isLetterOrDigit()
    }

    /**
     * Dispatches on the next token byte from the reader: 1 reads a string, 0 a lenient literal, 8
     * an array and 6 an object, and any other byte goes to lexer.fail. Object entries keep input
     * order in a LinkedHashMap, and a repeated key keeps the last value.
     */
    fun parseElement(): ResultItem {
        val lexer = this.input as JsonReader
        val token = lexer.peekNextToken()
        return when (token) {
            1.toByte() -> parsePrimitive(isString = true)
            0.toByte() -> parsePrimitive(isString = false)
            8.toByte() -> parseArray()
            6.toByte() -> {
                // In reader mode position counts the object nesting depth;
                // very deep objects are read without growing the call stack.
                val element: ResultItem = if (++position != 200) {
                    // last keeps the opening token if the loop never runs, and the check after the
                    // loop uses this to consume the closing token of an empty object.
                    var last = lexer.consumeToken(6)
                    if (lexer.peekNextToken() == 4.toByte()) {
                        lexer.fail("Unexpected leading comma")
                    }
                    val map = LinkedHashMap<String, ResultItem>()
                    while (lexer.canConsumeValue()) {
                        val key = lexer.consumeString()
                        lexer.consumeToken(5)
                        map[key] = parseElement()
                        last = lexer.consumeNextToken()
                        // Token 4 reads another entry, and token 7 ends the loop already consumed;
                        // anything else goes to lexer.fail.
                        if (last == 4.toByte()) {
                            continue
                        }
                        if (last != 7.toByte()) {
                            lexer.fail("Expected end of the object or comma")
                        }
                        break
                    }
                    if (last == 6.toByte()) {
                        lexer.consumeToken(7)
                    } else if (last == 4.toByte()) {
                        // last is still 4 when canConsumeValue turns false right after token 4,
                        // and that case is reported through JsonErrors.unexpectedToken.
                        JsonErrors.unexpectedToken(lexer, "object")
                    }
                    JsonObject(map)
                } else {
                    // Reached when the incremented depth equals 200, counting from 0. Objects read
                    // inside go through readObjectDeep, whose frames the DeepRecursiveFunction
                    // keeps on the heap.
                    DeepRecursiveFunction<Unit, ResultItem> {
                        when (val next = lexer.peekNextToken()) {
                            1.toByte() -> parsePrimitive(isString = true)
                            0.toByte() -> parsePrimitive(isString = false)
                            6.toByte() -> readObjectDeep()
                            8.toByte() -> parseArray()
                            else -> lexer.fail("Cannot read Json element because of unexpected ${JsonErrors.tokenName(next)}")
                        }
                    }.invoke(Unit)
                }
                // Restores the depth count once the object is read, so sibling objects start from
                // the same depth.
                position--
                element
            }
            else -> lexer.fail("Cannot read Json element because of unexpected ${JsonErrors.tokenName(token)}")
        }
    }

    /**
     * Reads one object like the token 6 branch of parseElement, but each value comes from
     * callRecursive. That call reruns the DeepRecursiveFunction block instead of growing the
     * thread stack.
     */
    suspend fun DeepRecursiveScope<Unit, ResultItem>.readObjectDeep(): JsonObject {
        val lexer = input as JsonReader
        var last = lexer.consumeToken(6)
        if (lexer.peekNextToken() == 4.toByte()) {
            lexer.fail("Unexpected leading comma")
        }
        val map = LinkedHashMap<String, ResultItem>()
        while (lexer.canConsumeValue()) {
            val key = lexer.consumeString()
            lexer.consumeToken(5)
            val element = callRecursive(Unit)
            map[key] = element
            last = lexer.consumeNextToken()
            if (last == 4.toByte()) {
                continue
            }
            if (last != 7.toByte()) {
                lexer.fail("Expected end of the object or comma")
            }
            break
        }
        if (last == 6.toByte()) {
            lexer.consumeToken(7)
        } else if (last == 4.toByte()) {
            JsonErrors.unexpectedToken(lexer, "object")
        }
        return JsonObject(map)
    }

    /**
     * Consumes the opening token, then collects elements with parseElement until canConsumeValue
     * is false. If no element was read, token still holds 8 and the closing 9 is consumed here; a
     * final 4 is reported as unexpected.
     */
    fun parseArray(): JsonArray {
            val lexer = this.input as JsonReader
            var token = lexer.consumeNextToken()
            if (lexer.peekNextToken() == 4.toByte()) {
                lexer.fail("Unexpected leading comma")
            }
            val arrayList = ArrayList<ResultItem>()
            while (lexer.canConsumeValue()) {
                arrayList.add(this.parseElement())
                token = lexer.consumeNextToken()
                if (token != 4.toByte()) {
                    var isEnd = token == 9.toByte()
                    val failPosition = lexer.currentPosition
                    if (!isEnd) {
                        lexer.fail("Expected end of the array or comma", failPosition)
                    }
                }
            }
            if (token == 8.toByte()) {
                lexer.consumeToken(9)
            } else if (token == 4.toByte()) {
                JsonErrors.unexpectedToken(lexer, "array")
            }
        return JsonArray(arrayList)
    }

    /**
     * A non-string token spelled null becomes JsonNull. A string token with the same text stays a
     * JsonLiteral marked as a string.
     */
    fun parsePrimitive(isString: Boolean): JsonPrimitive {
        val lexer = this.input as JsonReader
        val token = if (isString) lexer.consumeString() else lexer.consumeStringLenient()
        return if (!isString && token == "null") JsonNull
        else JsonLiteral(token, isString,null)
    }

    /**
     * Returns the CharArray input to the shared pool under the pool's lock. It drops the buffer
     * instead when the pool total plus its size would reach PoolLimits.MAX_SIZE.
     */
    fun releaseBuffer() {
        synchronized(ArrayPools.charPool) {
            val buffer = input as CharArray
            val size = buffer.size
            val pool = ArrayPools.charPool
            if (size + pool.totalSize >= PoolLimits.MAX_SIZE) return@synchronized
            pool.totalSize += buffer.size
            pool.buffers.addLast(buffer)
        }
    }

    /**
     * Returns the unread rest and moves position to the end.
     */
    fun readRest(): String {
        val s = input as String
        val result = s.substring(position)
        position = s.length
        return result
    }

    /**
     * kind 2 prints the filled part of the buffer and kind 4 the unread text; other kinds fall
     * back to the default toString.
     */
    override fun toString(): String = if(kind == 2) (input as CharArray).concatToString(0,position) else if(kind==4) (input as String).substring(position) else super.toString()
    /**
     * Copies text into the buffer at position after ensureCapacity, then advances position by its
     * length. Empty text returns before the buffer is touched.
     */
    fun append(text: String) {
        val length = text.length
        if (length == 0) {
            return
        }
        ensureCapacity(this.position, length)
        val buffer = input as CharArray
        text.toCharArray(
            destination = buffer,
            destinationOffset = this.position,
            startIndex = 0,
            endIndex = text.length
        )
        this.position += length
    }

    companion object {
        // Drops single backslashes; a doubled backslash keeps one.
        @JvmStatic
        fun unescape(value: String): String {
            // A backslash that follows an escaping backslash is kept, so four in a row yield two.
            val builder = StringUtils.borrowBuilder()
            var last = '\u0000'
            for (c in value.toCharArray()) {
                if (c == '\\') {
                    if (last == '\\') {
                        builder.append(c)
                        // Resetting last makes a third backslash start a new pair, so three in a
                        // row yield one.
                        last = '\u0000'
                        continue
                    }
                } else {
                    builder.append(c)
                }
                last = c
            }
            return StringUtils.releaseBuilder(builder)
        }
    }
}
