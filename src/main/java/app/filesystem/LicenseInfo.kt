package app.filesystem

/**
 * An open-source licence, named by the string resource [stringId] that holds its URL.
 */
class LicenseInfo(val stringId: Int)
