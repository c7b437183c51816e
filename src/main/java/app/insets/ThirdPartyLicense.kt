/*
 * Pairs a library name with the full text of its license.
 */
package app.insets

data class ThirdPartyLicense(
    val libraryName: String,
    val licenseContent: String
)
