package app.insets

import java.io.ByteArrayInputStream
import java.io.EOFException
import java.io.InputStream

/**
 * Metadata lines that don't match the pattern are dropped silently. A digit run too large for Long
 * or Int throws NumberFormatException. Each entry reads from a fresh stream over the same bytes,
 * so every offset counts from byte 0. For example, "112718:25 Android Activity" skips 112718 bytes
 * and decodes the next 25.
 */
object ThirdPartyLicenseReader {
    /**
     * Regex pattern for parsing metadata lines
     * Matches lines like: "112718:25 Android Activity"
     * Groups:
     * - offset: numeric offset where the license starts in the binary file
     * - length: length of the license text in bytes
     * - libraryName: library name
     */
    private val metadataPattern = """^(?<offset>\d+):(?<length>\d+) (?<libraryName>.+)$""".toRegex()

    /**
     * Reads all third-party licenses from the metadata and content files.
     *
     * @param metadataStream Input stream for the metadata text file
     * @param licensesStream Input stream for the binary file containing concatenated licenses
     * @return List of ThirdPartyLicense objects, one for each library
     */
    fun readLicenses(metadataStream: InputStream, licensesStream: InputStream): List<ThirdPartyLicense> {

        // Read entire binary file into memory (needed for random access)
        val binaryData = licensesStream.readBytes()

        // Parse metadata entries
        val metadataEntries = metadataStream
            .bufferedReader()
            .use { reader ->
                reader.lineSequence()
                    .mapNotNull { line ->
                        metadataPattern.matchEntire(line)?.let { match ->
                            ThirdPartyLicenseMetadata(
                                libraryName = match.groups["libraryName"]!!.value,
                                offset = match.groups["offset"]!!.value.toLong(),
                                length = match.groups["length"]!!.value.toInt()
                            )
                        }
                    }.toList()
            }

        // Extract license content for each entry
        return metadataEntries.map { metadata ->
            ByteArrayInputStream(binaryData)
                .use { binaryStream ->
                    readLicenseText(metadata, binaryStream)
                }
        }
    }

    /**
     * Reads and decodes a single license from the input stream based on metadata.
     *
     * @param metadata The metadata entry containing offset and length information
     * @param licensesStream The UTF-8 encoded binary file containing all licenses concatenated together
     * @return ThirdPartyLicense object containing the decoded license text as a String
     */
    fun readLicenseText(metadata: ThirdPartyLicenseMetadata, licensesStream: ByteArrayInputStream): ThirdPartyLicense {
        val offsetLong = metadata.offset
        val length = metadata.length

        // Skip to the start of this license
        var remainingToSkip = offsetLong
        // skip() may move fewer bytes than asked, or none at all. On zero, one read() either
        // consumes a byte or detects end of stream.
        while (remainingToSkip > 0) {
            val skipped = licensesStream.skip(remainingToSkip)
            if (skipped <= 0) {
                // Check if we've hit the end of the stream
                if (licensesStream.read() == -1) {
                    throw EOFException("Reached end of stream before skipping $offsetLong bytes")
                }
                remainingToSkip--
            } else {
                remainingToSkip -= skipped
            }
        }

        // Read the exact number of bytes for this license
        val bytes = ByteArray(length)

        var bytesRead = 0
        // read() may return fewer bytes than requested, so keep reading until the buffer is full
        // or the stream ends.
        while (bytesRead < bytes.size) {
            val read = licensesStream.read(bytes, bytesRead, bytes.size - bytesRead)
            if (read == -1) break
            bytesRead += read
        }

        val finalBytes = if (bytesRead != bytes.size) {
            // If we read fewer bytes, trim the array
            bytes.copyOf(bytesRead)
        } else {
            bytes
        }

        // Data shorter than the declared length throws EOFException instead of returning truncated
        // text. A length of 0 yields an empty string.
        if (finalBytes.size != length) throw EOFException()
        return ThirdPartyLicense(
            libraryName = metadata.libraryName,
            licenseContent = finalBytes.toString(Charsets.UTF_8)
        )
    }
}
