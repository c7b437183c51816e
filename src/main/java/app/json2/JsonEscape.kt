/*
 * Writes strings as JSON string literals. appendEscaped copies runs of ordinary characters
 * straight into the builder and replaces each character that has an ESCAPES entry with its escape
 * text. ESCAPES and ESCAPE_FLAGS are lookup tables indexed by character code and sized 0x5d, so
 * they reach the backslash (92); characters with higher codes are never escaped. Because
 * appendEscaped is an extension declared inside the object, callers must bring JsonEscape into
 * scope, for example with with(JsonEscape).
 */
package app.json2

object JsonEscape {

    private fun hexDigit(number: Int): Char {
        // Keeps the low four bits. Adding 'W'.code to 10 gives 'a', so 10..15 become lowercase
        // a..f, while 0..9 become digit characters.
        var value = number and 0x0f
        value += if (value < 10) '0'.code else 'W'.code
        return value.toChar()
    }

    /** Appends the given string with escaping for the JSON protocol. */
    fun StringBuilder.appendEscaped(value: String) {
        append('"')
        // subStart marks where the pending unescaped run begins. It stays 0 only when nothing was
        // escaped, and the final branch then appends value whole; an empty input yields just two
        // quotes.
        var subStart = 0
        for (i in value.indices) {
            val ch = value[i]
            if (ch.code < ESCAPES.size && ESCAPES[ch.code] != null) {
                append(value, subStart, i)
                append(ESCAPES[ch.code])
                subStart = i + 1
            }
        }
        if (subStart != 0) {
            append(value, subStart, value.length)
        } else {
            append(value)
        }
        append('"')
    }

    /** Map JSON special chars to their escaped representation. */
    val ESCAPES: Array<String?> = arrayOfNulls<String>(0x5d).apply {
        for (i in 0x00..0x1f) {
            this[i] = "\\u" + hexDigit(i shr 12) + hexDigit(i shr 8) + hexDigit(i shr 4) + hexDigit(i)
        }
        this['"'.code] = "\\\""
        this['\\'.code] = "\\\\"
        this['\t'.code] = "\\t"
        this['\b'.code] = "\\b"
        this['\n'.code] = "\\n"
        this['\r'.code] = "\\r"
        this[12] = "\\f"
    }

    /** Escape markers: 1 for chars written as \uXXXX, otherwise the char that follows the backslash. */
    val ESCAPE_FLAGS: ByteArray = ByteArray(0x5d).apply {
        // All other entries stay 0.
        for (i in 0x00..0x1f) {
            this[i] = 1
        }
        this['"'.code] = '"'.code.toByte()
        this['\\'.code] = '\\'.code.toByte()
        this['\t'.code] = 't'.code.toByte()
        this['\b'.code] = 'b'.code.toByte()
        this['\n'.code] = 'n'.code.toByte()
        this['\r'.code] = 'r'.code.toByte()
        this[12] = 'f'.code.toByte()
    }
}
