/*
 * Bundles many unrelated zero-argument actions into one class, with the int flag chosen at
 * construction picking the branch that invoke runs. Some branches return a value (fragments,
 * serializers, descriptors, a Paint, a scroller holder, a list of file-system roots), while the
 * others perform a side effect and return Unit. Flags 2 and 10 chain to another ActionLambda held
 * as target, so that inner flag decides the result. Flag 8, the longest branch, turns a class
 * loader's resource roots into file-system and root pairs, parsing each jar's zip directory by
 * hand. Each branch casts target to the type it expects, so a mismatched target and flag fails
 * with ClassCastException.
 */
package app.dialog

import android.graphics.DashPathEffect
import android.graphics.Paint
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelStoreOwner
import app.actions.DeferredAction
import chart.GridRenderer
import chart.LineStyle
import app.chart.holder.ChartHolder
import app.util.AppConstants.runOffMainThread
import app.util2.hideKeyboard
import app.fastscroll.FastScrollerHolder
import app.function.Action0
import app.list.ListUtils
import app.network.FilePathUtils
import app.serial.BuiltSerialDescriptor
import app.serial.PolymorphicKind
import app.serial.PolymorphicSerializer
import app.serial.SerialDescriptorBuilder
import app.serial.UnitKind
import app.serial.impl.SerializersModuleBuilder
import app.serial.internal.SerializerUtils
import app.serial.internal.UnitValue
import app.serial.modules.KClassReference
import app.text.StringUtils
import app.theme.ThemeContext
import app.zip.CentralDirectoryInfo
import app.util3.ZipEntryHeader
import app.util3.ZipEntryPredicate
import app.util3.ZipPathConstants
import app.util3.ZipUtils
import com.zenbeno.app.ui.bluetooth_info.InfoBluetoothFragment
import com.zenbeno.app.ui.wifi_info.InfoWifiFragment
import com.db.williamchart.view.LineChartView
import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller
import com.simplemobiletools.commons.views.LineColorPicker
import inflate.source.BufferUtils
import inflate.source.DefaultFileSystem
import inflate.source.ZipFileSystem
import java.io.File
import java.io.IOException
import java.net.URI
import kotlin.jvm.internal.Lambda

/**
 * Arity 0 matches the argument-free invoke; target is typed Any and reinterpreted per flag, so
 * both must be chosen together, e.g. flag 11 needs a GridRenderer and flag 13 a
 * RecyclerViewFastScroller.
 */
class ActionLambda(val target: Any, val flag: Int) : Lambda<Any?>(0), Action0<Any?> {
    
    override fun invoke() : Any? {
        
        // Branches without an explicit return (0, 3, 12 and the else branch) fall through to the
        // final return Unit.
        when (flag) {
            
            0 -> {
            
                val holder = target as LightSensorState
                
                // The target is forwarded unchanged to LightSensorState.notifyCallback, and the
                // branch yields Unit.
                LightSensorState.notifyCallback(holder)
    
            }
            
            1 -> {
                
                // Returns the target itself, so a target of another type throws ClassCastException
                // here rather than in the caller.
                return target as InfoBluetoothFragment
                
            }
            
            2, 10 -> {
    
                // Runs the nested ActionLambda and casts its result, so the inner flag must
                // produce a ViewModelStoreOwner; an inner flag whose branch returns Unit, such as
                // 0, makes this cast fail.
                return (target as ActionLambda).invoke() as ViewModelStoreOwner
    
            }
            
            3 -> {
                
                val picker = target as LineColorPicker
                
                // A zero a is replaced by the picker's current width; any nonzero value is kept as
                // it is.
                if (picker.a == 0) picker.a = picker.width
    
                // d acts as a one-time guard: children are rebuilt only on a call that sees it
                // false, and setting it true first keeps later calls from inflating duplicates.
                if (picker.d.not()) {
        
                    picker.d = true
        
                    // Existing children are cleared so the inflated views are the only children
                    // and their indexes follow the order of e.
                    picker.removeAllViews()
        
                    val inflater = LayoutInflater.from(picker.context)
        
                    for (color in picker.e) {
            
                        // Each element of e is taken as a Number and narrowed to an Int color; a
                        // non-numeric element throws ClassCastException.
                        val colorInt = (color as Number).toInt()
            
                        val colorView =
                            inflater.inflate(2131558502, picker, false).apply {
                
                                setBackgroundColor(colorInt)
                
                            }
            
                        picker.addView(colorView)
            
                    }
        
                    val center = picker.c
                    val colorHeight = picker.b
        
                    // getChildAt returns null for an index outside the children, so an
                    // out-of-range c skips the margin reset instead of throwing.
                    picker.getChildAt(center)?.apply {
            
                        // The cast requires LinearLayout params on the child at index c; both
                        // vertical margins are zeroed, and requestLayout makes the new margins
                        // take effect.
                        val params = layoutParams as LinearLayout.LayoutParams
                        params.topMargin = 0
                        params.bottomMargin = 0
            
                        requestLayout()
                        
                    }
                    
                }
                
            }
            
            4 -> {
                
                val moduleBuilder = target as SerializersModuleBuilder
                
                // Builds a polymorphic serializer whose descriptor has this fixed serial name,
                // polymorphic kind and no type parameters; an ArgumentLambda over the module
                // builder with flag 7 is the builder block, and the builder's kClass is passed
                // alongside.
                return PolymorphicSerializer(
                    SerialDescriptorBuilder.buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic",
                        PolymorphicKind.INSTANCE,
                        emptyArray(),
                        ArgumentLambda(moduleBuilder, 7)
                    ),
                    
                    moduleBuilder.kClass
                
                )
                
            }
            
            5 -> {
                
                val list = target as ArrayList<*>
                
                // Only the first element is read: an empty list throws IndexOutOfBoundsException,
                // and a first element that is not a KClassReference throws ClassCastException.
                val first = list[0]
                
                return (first as KClassReference).classifier
                
            }
            
            6 -> {
    
                val descriptor = target as BuiltSerialDescriptor
    
                // The hash combines the descriptor with its type parameters, so descriptors
                // differing only in type parameters can hash differently.
                return SerializerUtils.computeHashCode(descriptor, descriptor.typeParameters)
                
            }
            
            7 -> {
                
                val unitValue = target as UnitValue
                
                // Describes kotlin.Unit with UnitKind and no type parameters; the builder block is
                // an ArgumentLambda over the UnitValue with flag 9.
                return SerialDescriptorBuilder.buildSerialDescriptor(
                    "kotlin.Unit",
                    UnitKind.INSTANCE,
                    emptyArray(),
                    ArgumentLambda(unitValue, 9)
                )
                
            }
            
            8 -> {
                
                val loader = target as ClassLoader
                
                // Resources named by the empty string are listed; only file-protocol URLs become
                // pairs of the default file system and the directory path, and mapNotNull drops
                // every other protocol.
                val thisDirList = loader.getResources("").toList().mapNotNull {
                    
                    if (it.protocol == "file") {
                        
                        Pair(
                            
                            DefaultFileSystem.SYSTEM,
                            FilePathUtils.toPath(File(it.toURI()))
                            
                        )
                        
                    } else null
                    
                }
                
                // Jars are found through the manifest resource they contain; a URL not shaped like
                // jar:file:...!... maps to null and is dropped.
                val thisJarList = loader.getResources("META-INF/MANIFEST.MF").toList().mapNotNull {
                    
                    with (it.toString()) {
                        
                        return@with if (StringUtils.startsWith(this, "jar:file:", false)) {
                            
                            // Finds the '!' that separates the archive location from the entry
                            // path; without one the URL is skipped.
                            val index = StringUtils.indexOf(this, 6, "!")
                            
                            if (index != -1) {
                                
                                // Strip the leading "jar:" so that only the file URI is left
                                val jarFilePath = substring(
                                    
                                    startIndex = 4,
                                    endIndex = index
                                    
                                )
                                
                                // For jar:file:/a/b.jar!/META-INF/MANIFEST.MF the substring is
                                // file:/a/b.jar, which URI.create and File turn into the path
                                // /a/b.jar.
                                val zipPath = FilePathUtils.toPath(
                                    File(
                                        URI.create(jarFilePath)
                                    )
                                )
                                
                                val fSystem = DefaultFileSystem.SYSTEM
                                
                                // Each central directory entry is tested against this predicate,
                                // and only accepted entries are indexed into the ZipFileSystem.
                                val predicate = ZipEntryPredicate.INSTANCE
                                
                                Pair(
                                    
                                    fSystem.openHandle(zipPath).use { handle ->
                                        
                                        val size = handle.size()
                                        
                                        // An end-of-central-directory record with no comment is 22
                                        // bytes, so the scan starts at the last offset one could
                                        // begin; a shorter file cannot be a zip.
                                        var scanOffset = size - 22
                                        
                                        if (scanOffset < 0L) throw IOException("not a zip: size=" + handle.size())
                                        
                                        // The record may be followed by a comment of up to 65535
                                        // bytes, so the backward scan stops 65536 bytes before the
                                        // start or at byte 0; a 100000-byte file scans offsets
                                        // 99978 down to 34442.
                                        val stopOffset = Math.max(scanOffset - 65536L, 0L)
                                        
                                        // lateinit holds because the loop either assigns directory
                                        // and breaks, or throws.
                                        lateinit var directory: CentralDirectoryInfo
                                        
                                        var commentLength = 0
                                    
                                        while (true) {
                                            
                                            // A new buffered source is opened at each candidate
                                            // offset and closed in finally whether or not the
                                            // signature matched.
                                            val source = BufferUtils.buffer(handle.source(scanOffset))
                                            
                                            try {
                                                
                                                // End of central directory record signature
                                                if (source.readIntLe() == 101010256) {
                                                    
                                                    // Each little-endian 16-bit field is masked with
                                                    // 0xffff to read it as unsigned, so a stored 0xFFFF
                                                    // yields 65535 rather than -1.
                                                    val diskNumber = source.readShortLe().toInt() and 0xffff
                                                    val directoryDisk = source.readShortLe().toInt() and 0xffff
                                                    val entriesOnDisk = (source.readShortLe().toInt() and 0xffff).toLong()
                                                    val totalEntries = (source.readShortLe().toInt() and 0xffff).toLong()
                                                    
                                                    // Only single-disk archives pass: both disk numbers
                                                    // must be 0 and the entries on this disk must equal
                                                    // the total.
                                                    if (entriesOnDisk != totalEntries || diskNumber != 0 || directoryDisk != 0)
                                                        throw IOException("unsupported zip: spanned")
                                                    
                                                    // Skips the 4-byte central directory size; entries
                                                    // are later read by count instead.
                                                    source.skip(4)
                                                    
                                                    // Masked to an unsigned 32-bit value so offsets at
                                                    // or above 2 GiB do not turn negative.
                                                    val directoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                                    
                                                    commentLength = source.readShortLe().toInt() and 0xffff
                                                    
                                                    // These values are replaced below if the archive
                                                    // carries a Zip64 record.
                                                    directory = CentralDirectoryInfo(entriesOnDisk, directoryOffset, commentLength)
                                                    
                                                    // The comment bytes are consumed and discarded; only
                                                    // their length is kept.
                                                    source.readUtf8(commentLength.toLong())
                                                    
                                                    break
                                                    
                                                }
                                                
                                            } finally {
                                                
                                                source.close()
                                                
                                            }
                                        
                                            // No signature at this offset; since the comment
                                            // length is unknown in advance, each earlier byte is
                                            // tried in turn.
                                            scanOffset -= 1L
                                        
                                            if (scanOffset < stopOffset) throw IOException("not a zip: end of central directory signature not found")
                                        
                                        }
                                    
                                        // A Zip64 locator is 20 bytes and sits directly before the
                                        // end-of-central-directory record, so it is looked for
                                        // there once the record is found.
                                        val locatorOffset = scanOffset - 20
                                        
                                        if (locatorOffset > 0L) {
                                            
                                            BufferUtils.buffer(handle.source(locatorOffset)).use { locator ->
                                                
                                                // Zip64 end of central directory locator signature
                                                if (locator.readIntLe() == 117853008) {
                                                    
                                                    val directoryDisk = locator.readIntLe()
                                                    
                                                    // Absolute offset of the Zip64
                                                    // end-of-central-directory record within the file.
                                                    val zip64Offset = locator.readLongLe()
                                                    
                                                    val totalDisks = locator.readIntLe()
                                                    
                                                    // Same single-disk rule as above: exactly one disk,
                                                    // with the Zip64 record on disk 0.
                                                    if (totalDisks != 1 || directoryDisk != 0)
                                                        throw IOException("unsupported zip: spanned")
                                                    
                                                    BufferUtils.buffer(handle.source(zip64Offset)).use { zip64 ->
                                                        
                                                        val sig = zip64.readIntLe()
                                                        
                                                        // Zip64 end of central directory record signature
                                                        if (sig != 101075792) {
                                                            throw IOException(
                                                                "bad zip: " + "expected ${ZipUtils.hex(101075792)}" +
                                                                    " but was ${ZipUtils.hex(sig)}"
                                                            )
                                                        }
                                                        
                                                        // Skips the 8-byte record size and the two 2-byte
                                                        // version fields.
                                                        zip64.skip(12)
                                                        
                                                        val diskNumber = zip64.readIntLe()
                                                        
                                                        val directoryStartDisk = zip64.readIntLe()
                                                        val entriesOnDisk = zip64.readLongLe()
                                                        
                                                        // The total entry count is read inline and must
                                                        // equal the per-disk count, rejecting spanned
                                                        // archives as the classic record check does.
                                                        if (entriesOnDisk != zip64.readLongLe() || diskNumber != 0 || directoryStartDisk != 0)
                                                            throw IOException("unsupported zip: spanned")
                                                        
                                                        // Skips the 8-byte central directory size.
                                                        zip64.skip(8)
                                                        
                                                        val directoryOffset = zip64.readLongLe()
                                                        
                                                        // The 64-bit count and offset replace the classic
                                                        // values, while the comment length from the classic
                                                        // record is carried over.
                                                        directory = CentralDirectoryInfo(entriesOnDisk, directoryOffset, commentLength)
                                                        
                                                    }
                                                    
                                                }
                                                
                                            }
                                            
                                        }
                                        
                                        val entries = ArrayList<ZipEntryHeader>()
                                        
                                        val centralDirectoryOffset = directory.centralDirectoryOffset
                                        
                                        // Entries are read one after another from the central
                                        // directory start, exactly entryCount of them.
                                        BufferUtils.buffer(handle.source(centralDirectoryOffset)).use { source ->
                                            
                                            for (i in 0L until directory.entryCount) {
                                            
                                                val entry = ZipUtils.readEntry(source)
                                            
                                                // A local header must lie before the central
                                                // directory; an offset at or past it aborts the
                                                // whole jar with IOException.
                                                if (entry.localHeaderOffset >= centralDirectoryOffset)
                                                    throw IOException(
                                                        "bad zip:" +
                                                                " local file header offset >= central directory offset"
                                                    )
                                            
                                                if (predicate.invoke(entry) as Boolean)
                                                    entries.add(entry)
                                            
                                            }
                                            
                                        }
                                        
                                        // The filtered entries are indexed by ZipUtils.buildIndex;
                                        // the handle closes when use returns, and the
                                        // ZipFileSystem receives zipPath and the file system, not
                                        // the handle, and is paired with ZipPathConstants.ROOT.
                                        ZipFileSystem(zipPath, fSystem, ZipUtils.buildIndex(entries))
                                        
                                    },
                                    
                                    ZipPathConstants.ROOT
                                
                                )
                                
                            } else null
                            
                        } else null
                        
                    }
                    
                }
                
                // Jar roots come before directory roots; a jar with a malformed zip structure
                // throws IOException out of invoke rather than being skipped.
                val zipCombined = ListUtils.concat(thisJarList, thisDirList)
                
                return zipCombined
                
            }
            
            9 -> {
                
                // Like flag 1, returns the target itself, here cast to InfoWifiFragment.
                return target as InfoWifiFragment
                
            }
            
            11 -> {
                
                val renderer = target as GridRenderer
                
                // A new Paint is built on every call, copying color and stroke width from the
                // renderer.
                return Paint().apply {
    
                    color = renderer.color
                    strokeWidth = renderer.strokeWidth
                    
                    val style = renderer.lineStyle
                    
                    if (style != LineStyle.SOLID) {
                        
                        // DASHED gives 10-unit dashes with 10-unit gaps, and any other non-solid
                        // style 5 and 5; the two-value interval array keeps the even length
                        // DashPathEffect needs, and phase 0 starts on a dash.
                        val mLine = if (style == LineStyle.DASHED) 10f else 5f
                        val mSpace = mLine
                        
                        pathEffect = DashPathEffect(floatArrayOf(mLine, mSpace), 0f)
                    }
                    
                }
                
            }
            
            12 -> {
                
                val holder = target as ChartHolder
                
                val chartView = (holder.chartView as LineChartView)
                
                // postInvalidate queues a redraw on the UI thread, so this branch may run off the
                // main thread; the cast requires chartView to be a LineChartView.
                chartView.postInvalidate()
                
            }
            
            13 -> {
                
                val scroller = target as RecyclerViewFastScroller
                
                // Wraps the scroller in a new FastScrollerHolder on every call.
                return FastScrollerHolder(scroller)
                
            }
            

            else -> {

                // Any flag not listed above, such as 14, lands here and needs a ThemeContext
                // target.
                val context = target as ThemeContext
                
                val func: () -> Unit = {
                    
                    with(context) {
    
                        // The keyboard is hidden first, then a DeferredAction built with this
                        // context is handed to runOffMainThread.
                        hideKeyboard(this)
                        runOffMainThread(
                            DeferredAction(0, "https://play.google.com/store/apps/dev?id=0000000000000000000", this)
                        )
            
                    }
                    
                }
                
                func()
                
            }
            
        }
    
        return Unit
        
    }
    
}
