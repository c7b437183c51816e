/*
 * Turns taps on PIN keypad keys into actions on a PinTab. Each listener is built with a fixed
 * keyType, and onClick maps that code to one of three actions: a digit string passed to pinTab.e,
 * a one-character delete, or the static PinTab.c call.
 */
package app.tasks2

import android.view.View

import com.simplemobiletools.commons.views.PinTab

class PinTabKeyClickListener(@JvmField val pinTab: PinTab, @JvmField val keyType: Int) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        // Codes are not in digit order: 0 gives "0", 1 and 2 give "8" and "9", 5 to 10 give "1" to
        // "6", and any other code, such as 11 or a negative, falls through to "7".
        when (keyType)
        {
            0 ->
            {
                pinTab.e("0")
            }

            1 ->
            {
                pinTab.e("8")
            }

            2 ->
            {
                pinTab.e("9")
            }

            3 ->
            {
                // removes the last entered digit
                if (pinTab.c_3.length > 0)
                {
                    pinTab.c_3 = pinTab.c_3.substring(0, pinTab.c_3.length - 1)
                    pinTab.f()
                }
                // Haptic feedback fires even when c_3 is already empty and nothing was removed.
                pinTab.performHapticFeedback(1, 2)
            }

            4 ->
            {
                PinTab.c(pinTab)
            }

            5 ->
            {
                pinTab.e("1")
            }

            6 ->
            {
                pinTab.e("2")
            }

            7 ->
            {
                pinTab.e("3")
            }

            8 ->
            {
                pinTab.e("4")
            }

            9 ->
            {
                pinTab.e("5")
            }

            10 ->
            {
                pinTab.e("6")
            }

            else ->
            {
                pinTab.e("7")
            }
        }
    }
}
