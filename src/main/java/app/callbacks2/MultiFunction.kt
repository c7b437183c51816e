/*
 * Runs one of five two-argument callbacks, chosen by the kind value given at construction, after
 * casting the target and both arguments to the types that behavior needs. Kind 0 opens a license
 * link or shows the license text in a dialog. Kind 1 folds a coroutine context element into a
 * count while checking it against a flow collector's context. Kind 2 stores the selected
 * duplicates in view models and navigates on. Kind 3 and every other kind search a character
 * sequence for delimiters from a start index. Arguments of the wrong type for the kind end in a
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.callbacks2

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.ContextThemeWrapper
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import app.insets.ThirdPartyLicense
import app.network.TaggedHolder
import model.CleanCategory
import com.zenbeno.app.R
import com.zenbeno.app.ui.about.ThirdSDKFragment
import com.zenbeno.app.ui.duplicate.DuplicateFragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine

/**
 * Function object shared by several two-argument callbacks; [kind] selects the behavior.
 */
class MultiFunction(
    val target: Any?,
    /** 0 = open or show a third-party license, 1 = flow collector context check, 2 = finish duplicate cleaning, 3 = find delimiter chars, 4 = find delimiter strings */
    val kind: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * Returns Unit for kinds 0 and 2, an Int for kind 1, and for the search kinds either a Pair of
     * match index and match length or null.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = target as ThirdSDKFragment
                val license = p1 as ThirdPartyLicense
                val p = p2 as Boolean
                // When p2 is true, the license content is parsed as a URI and passed to an
                // ACTION_VIEW intent. Otherwise the same content is shown as text.
                if (p) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(license.licenseContent))
                    fragment.startActivity(intent)
                } else {
                    val t: Context = fragment.requireContext()
                    val title = license.libraryName
                    val content = license.licenseContent
                    val spannable = SpannableString(content)
                    // Linkify wraps each web URL it finds in a URLSpan, and the loop below tints
                    // exactly those ranges.
                    Linkify.addLinks(spannable, Linkify.WEB_URLS)

                    for (span in spannable.getSpans(0, spannable.length, URLSpan::class.java)) {
                        val start = spannable.getSpanStart(span)
                        val end = spannable.getSpanEnd(span)
                        // The color span reuses the URLSpan's own start and end, so only the
                        // linked text is tinted, while the URLSpan still handles clicks.
                        spannable.setSpan(
                            ForegroundColorSpan(Color.parseColor("#1E88E5")),
                            start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }

                    val textView = TextView(t).apply {
                        text = spannable
                        setPadding(32, 24, 32, 0)
                        setTextIsSelectable(true)
                        // LinkMovementMethod makes the URLSpans respond to taps; without it the
                        // links would be colored but inert.
                        movementMethod = LinkMovementMethod.getInstance()
                        textSize = 14f
                        setTextColor(ContextCompat.getColor(t, R.color.gray_900))
                    }

                    // The ScrollView lets long license texts scroll inside the dialog.
                    val scrollView = ScrollView(t).apply { addView(textView) }

                    // The themed wrapper applies AlertDialogTheme to the dialog only and leaves
                    // the fragment's context unchanged.
                    val contextThemeWrapper = ContextThemeWrapper(t, R.style.AlertDialogTheme)

                    // A null listener on Close means the button only dismisses the dialog.
                    AlertDialog.Builder(contextThemeWrapper)
                        .setTitle(title)
                        .setView(scrollView)
                        .setPositiveButton("Close", null)
                        .show()
                }
                return Unit
            }
            1 -> {
                val collector = target as SafeCollector<*>
                val acc = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                // Takes the element with the same key from the context the collector was created
                // with; this is null when that context has no element for the key.
                val expectedElement = collector.collectContext[key]
                // A Job passes if it is, or sits under scope coroutines of, the collector's job.
                // Every other element must be the very same instance.
                return if (key === Job) {
                    val expectedJob = expectedElement as Job?
                    val actualJob = element as Job
                    // Walk up through scope coroutines until the collector's job or a non-scope job is reached
                    var actual: Job? = actualJob
                    // Example: an emitting ScopeCoroutine whose parent is the expected job reaches
                    // it after one step, and the check passes. A plain non-scope job ends the walk
                    // at once.
                    while (actual != null && actual !== expectedJob && actual is ScopeCoroutine<*>) {
                        actual = actual.parentHandle?.parent
                    }
                    if (actual !== expectedJob)
                        // error throws IllegalStateException, so the fold stops here.
                        error(
                            "Flow invariant is violated:\n" +
                                    "\t\tEmission from another coroutine is detected.\n" +
                                    "\t\tChild of $actual, expected child of $expectedJob.\n" +
                                    "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                    "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    // When the collector's context has no Job the count stays unchanged; a
                    // matching Job adds one.
                    if (expectedJob == null) acc else acc + 1
                } else {
                    // A mismatch returns Int.MIN_VALUE instead of a count. Later steps add at most
                    // one each, so the folded total stays far below zero.
                    if (element !== expectedElement) Int.MIN_VALUE else acc + 1
                }
            }
            2 -> {
                val fragment = target as DuplicateFragment
                val category = p1 as CleanCategory
                val n1 = p2 as Double
                // selectedItems may return null, and each branch below uses an empty list in that
                // case.
                val r0 = fragment.selectedItems()

                // Ordinal 0 merges duplicate groups, 1 wraps one keyword-filtered result in a
                // single-element list, and 2 groups similar items. Every branch yields a list of
                // groups, which the flatten call below relies on.
                val r2 = when (category.ordinal) {
                    0 -> TaggedHolder(20).mergeDuplicateGroups(r0 ?: ArrayList())
                    1 -> arrayListOf(TaggedHolder(20).filterByKeywords(r0 ?: ArrayList()))
                    2 -> TaggedHolder(20).groupSimilar(r0 ?: ArrayList())
                    else -> throw NoWhenBranchMatchedException()
                }

                fragment.successViewModel.items.value = r2

                fragment.successViewModel.totalSize.value = n1
                // rateState gets a new flat list holding the items of all groups.
                fragment.mainViewModel.rateState.value = ArrayList(r2.flatten())

                // The storage screen is opened without a new scan and with the clean-photos type.
                val bundle = Bundle().apply {
                    putBoolean("scan", false)
                    putString("type", "CLEAN_PHOTOS")
                }
                fragment.findNavController().navigate(R.id.storageFragment, bundle)
                return Unit
            }
            // Finds the first index at or after i where any char of the target array occurs,
            // paired with length 1; null when there is none. Example: target [',', ';'], input
            // "a;b", i 0 gives Pair(1, 1).
            3 -> {
                val charArr = target as CharArray
                val ch = p1 as CharSequence
                val i = p2 as Int
                return ch.indexOfAny(charArr, i, ignoreCase = false)
                    .let { ix -> if (ix >= 0) Pair(ix, 1) else null }
            }
            else -> {
                // target is a list of delimiter strings. The result is the lowest index at or
                // after start where any of them matches, paired with that delimiter's length.
                val strings = target as List<*>
                val input = p1 as CharSequence
                val start = p2 as Int
                // With exactly one delimiter, a plain indexOf is enough.
                val impl = (if (strings.size == 1) {
                    val firstOrNull = strings.single() as String

                    val index = input.indexOf(firstOrNull, start, ignoreCase = false)
                    if (index < 0) null else Pair(index, firstOrNull)
                } else {
                    // A negative start is clamped to 0 before it is used as a range bound.
                    val safeStart = if (start < 0) 0 else start

                    // The range includes input.length, so an empty delimiter can still match at
                    // the very end.
                    val indices = safeStart..input.length

                    var found: Pair<Int, String>? = null
                    // The two loops are identical. Splitting on String lets each one call the
                    // regionMatches overload for that input type.
                    if (input is String) {
                        for (index in indices) {
                            // Delimiters are tried in list order, so at the same index the earlier
                            // entry wins even if it is shorter. Example: ["a", "ab"] on "xab"
                            // gives Pair(1, "a").
                            val matchedString = strings.firstOrNull {
                                val candidate = it as String
                                candidate.regionMatches(
                                    thisOffset = 0,
                                    other = input,
                                    otherOffset = index,
                                    length = candidate.length,
                                    ignoreCase = false
                                )
                            } as String?

                            if (matchedString != null) {
                                found = Pair(index, matchedString)
                                // Stopping at the first hit guarantees the lowest matching index.
                                break
                            }
                        }
                    } else {
                        for (index in indices) {
                            val matchedString = strings.firstOrNull {
                                val candidate = it as String
                                candidate.regionMatches(
                                    thisOffset = 0,
                                    other = input,
                                    otherOffset = index,
                                    length = candidate.length,
                                    ignoreCase = false
                                )
                            } as String?

                            if (matchedString != null) {
                                found = Pair(index, matchedString)
                                break
                            }
                        }
                    }

                    found
                })?.let { r4 ->
                    Pair(r4.first, r4.second.length)
                }
                // The matched string is reduced to its length, so both search kinds return
                // Pair(index, length).
                return impl
            }
        }
    }
}
