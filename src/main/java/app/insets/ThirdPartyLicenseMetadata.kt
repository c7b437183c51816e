/*
 * Locates one library's license text as a byte range by offset and length.
 */
package app.insets

data class ThirdPartyLicenseMetadata(
    val libraryName: String,
    val offset: Long,
    val length: Int
)
