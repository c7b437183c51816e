/*
 * Static helpers that each apply one fixed setting to the ImageDecoder or window layout parameters
 * passed in, changing that object; each must run before the decode or window update it should
 * affect.
 */
package app.imaging;

import android.graphics.ImageDecoder;
import android.view.WindowManager;

public abstract class GraphicsUtils {

    public static void setSoftwareAllocator(ImageDecoder decoder) {
        // Software allocation keeps decoded pixels in ordinary memory, so the resulting bitmap can
        // be read and changed by the CPU.
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    public static void setLowRamMemorySizePolicy(ImageDecoder decoder) {
        decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
    }

    public static void setHardwareAllocator(ImageDecoder decoder) {
        // Hardware allocation stores pixels in graphics memory, which yields bitmaps that cannot
        // be modified.
        decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
    }

    public static void setCutoutModeAlways(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }

    // Only casts the argument; fails with ClassCastException when it is not an ImageDecoder.Source.
    public static void verifySource(Object source) {
        ImageDecoder.Source checked = (ImageDecoder.Source) source;
    }
}
