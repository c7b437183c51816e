/*
 * One touch listener whose behaviour is fixed by the constructor's type, with the parent cast to
 * the class that type expects; types 2 and above delegate to static helpers.
 */
package app.tasks2

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller
import com.simplemobiletools.commons.views.PatternTab
import com.vungle.ads.internal.ui.view.MRAIDAdWidget

class TouchDispatcher(parent: ViewGroup, type: Int) : View.OnTouchListener {

    private val parent: ViewGroup = parent
    private val type: Int = type

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        return when (type) {
            0 -> {
                // Consumes every touch on the color picker
                event.action
                true
            }
            1 -> {
                val action = event.action
                // On press, setScrollable(false) goes to the tab's a; on release or cancel it gets
                // true; moves change nothing.
                if (action == MotionEvent.ACTION_DOWN) {
                    (parent as PatternTab).a?.setScrollable(false)
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    (parent as PatternTab).a?.setScrollable(true)
                }

                // Returning false leaves the event unconsumed, so other handlers still receive it.
                false
            }
            2 -> MRAIDAdWidget.a(parent as MRAIDAdWidget, v, event)
            else -> RecyclerViewFastScroller.a(parent as RecyclerViewFastScroller, event)
        }
    }

}
