/*
 * Checks that ThirdPartyLicenseReader.readLicenses pairs each library name with its slice of the
 * licence text, and throws once a slice runs past that text's end.
 */
package app.insets

import java.io.EOFException
import org.junit.Assert.assertEquals
import org.junit.Test

class ThirdPartyLicenseReaderTest {
    private fun read(metadata: String, licenses: String) =
        ThirdPartyLicenseReader.readLicenses(metadata.byteInputStream(), licenses.byteInputStream())

    @Test
    fun readsEachLicenseAtItsOffsetAndSkipsMalformedLines() {
        // Each line is offset:length and a name: 0:6 and 6:10 split the 16 characters exactly, and
        // "not a line" is dropped.
        val licenses = read("0:6 Lib A\nnot a line\n6:10 Lib B\n", "MIT...Apache 2.0")
        assertEquals(listOf("Lib A" to "MIT...", "Lib B" to "Apache 2.0"),
            licenses.map { it.libraryName to it.licenseContent })
    }

    @Test(expected = EOFException::class)
    fun aLicenseRunningPastTheDataIsAnError() {
        read("4:10 Lib\n", "short")
    }
}
