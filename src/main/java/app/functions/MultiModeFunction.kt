package app.functions

import android.content.Context
import android.database.Cursor
import android.text.Editable
import android.util.Base64
import android.view.View

import androidx.arch.core.util.Function
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.work.ListenableWorker
import androidx.work.impl.model.WorkSpec

import app.priority.PriorityValues
import app.transport.EventContext

import com.applovin.impl.f5
import com.applovin.impl.h3_2
import com.applovin.impl.p3
import com.applovin.impl.r3_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.v2_2
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent

// One class serving several callback interfaces; `mode` selects the behaviour.
class MultiModeFunction(val mode: Int) :
    ResultMapper,
    OnApplyWindowInsetsListener,
    Interpolator,
    CallbackToFutureAdapter.Resolver<Any?>,
    Function<Any?, Any?>,
    p3.b_2,
    ShapeAppearanceModel.CornerSizeUnaryOperator,
    TextInputLayout.LengthCounter,
    LibraryVersionComponent.VersionExtractor<Any?> {
    /**
     * The mode is ignored here, so every instance resolves the completer the same way.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? = ListenableWorker.a(completer)

    /**
     * Mode 0 turns cursor rows into EventContext values, and the listed modes each pick one static
     * mapper. Any other mode falls to the else branch and casts input to f5, so a wrong mode fails
     * with ClassCastException.
     */
    override fun apply(input: Any?): Any? {
        when (mode) {
            0 -> {
                val cursor = input as Cursor
                val list = ArrayList<Any?>()
                // Starting before the first row, moveToNext visits every row, and an empty cursor
                // gives an empty list. Column 0 is never read, and the cursor is left open for the
                // caller to close.
                while (cursor.moveToNext()) {
                    val builder = EventContext.builder()
                    builder.setName(cursor.getString(1))
                    builder.priority = PriorityValues.fromInt(cursor.getInt(2))
                    val extras = cursor.getString(3)
                    // A null column 3 gives a null payload. Flag 0 is Base64.DEFAULT, and
                    // malformed text throws IllegalArgumentException.
                    builder.payload = if (extras == null) null else Base64.decode(extras, 0)
                    list.add(builder.build())
                }
                return list
            }
            10 -> {
                return WorkSpec.a(input as List<*>)
            }
            11 -> {
                return h3_2.h(input as f5)
            }
            13 -> {
                return com.applovin.impl.sdk.ad.b_2.G(input as f5)
            }
            14 -> {
                return com.applovin.impl.sdk.ad.b_2.L(input as f5)
            }
            15 -> {
                return com.applovin.impl.sdk.ad.b_2.A(input as f5)
            }
            16 -> {
                return com.applovin.impl.sdk.ad.b_2.O(input as f5)
            }
            17 -> {
                return com.applovin.impl.sdk.ad.b_2.u(input as f5)
            }
            18 -> {
                return com.applovin.impl.sdk.ad.b_2.K(input as f5)
            }
            19 -> {
                return com.applovin.impl.sdk.ad.b_2.E(input as f5)
            }
            20 -> {
                return AppLovinNativeAdImpl.u(input as f5)
            }
            21 -> {
                return v2_2.w(input as f5)
            }
            22 -> {
                return v2_2.x(input as f5)
            }
            23 -> {
                return v2_2.v(input as f5)
            }
            24 -> {
                return v2_2.u(input as f5)
            }
            else -> {
                return v2_2.t(input as f5)
            }
        }
    }

    override fun a(input: Any?): Any? = r3_2.c(input as Long)

    /**
     * Only mode 28 uses c, and every other mode uses b.
     */
    override fun extract(`object`: Any?): String {
        val context = `object` as Context
        return when (mode) {
            28 -> FirebaseCommonRegistrar.c(context)
            else -> FirebaseCommonRegistrar.b(context)
        }
    }

    /**
     * Modes 2 to 7 each map to one Transition curve. Any other mode, including 0, uses b.
     */
    override fun getInterpolation(input: Float): Float = when (mode) {
        2 -> Transition.a(input)
        3 -> Transition.h(input)
        4 -> Transition.f(input)
        5 -> Transition.e(input)
        6 -> Transition.c(input)
        7 -> Transition.g(input)
        else -> Transition.b(input)
    }

    override fun apply(cornerSize: CornerSize): CornerSize = MaskableFrameLayout.a(cornerSize)

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Every mode returns CONSUMED, so nothing below this listener receives insets.
        return WindowInsetsCompat.CONSUMED
    }

    override fun countLength(text: Editable?): Int = TextInputLayout.b(text)
}
