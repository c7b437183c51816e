package breadcrumbs

/**
 * Told which path segment of a Breadcrumbs view was tapped (0 = the storage root).
 */
interface BreadcrumbListener {
    fun breadcrumbClicked(index: Int)
}
