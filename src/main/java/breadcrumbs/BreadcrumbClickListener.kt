package breadcrumbs

import android.view.View
import com.alnero.filemanager.views.Breadcrumbs

/**
 * Click on a breadcrumb segment: kind 0 is the text of the root segment, kind 1 a whole later
 * segment. Both tell the view's listener the segment's index.
 */
class BreadcrumbClickListener(val breadcrumbs: Breadcrumbs, val index: Int, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> breadcrumbs.listener?.breadcrumbClicked(index)
            else -> breadcrumbs.listener?.breadcrumbClicked(index)
        }
    }
}
