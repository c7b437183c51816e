/*
 * Sizes a bitmap pool, an array pool and a reserved block from the device's memory class, low-RAM
 * flag, screen pixels and density. The constructor does all the work once and stores the results
 * in final fields. If the screen-based sizes don't fit the memory budget, the budget is split in
 * proportion instead.
 */
package app.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;

import display.ScreenInfo;
import graphics.MemoryCalculatorBuilder;

public final class MemorySizeCalculator {
   public final int arrayPoolSize;
   public final Context context;
   public final int bitmapPoolSize;
   public final int reservedSize;

   public MemorySizeCalculator(MemoryCalculatorBuilder builder) {
      Context context = (Context)builder.context;
      float density = builder.density;
      this.context = context;
      ActivityManager activityManager = (ActivityManager)builder.activityManager;
      // 2 MiB on low-RAM devices, 4 MiB otherwise.
      this.reservedSize = activityManager.isLowRamDevice() ? 2097152 : 4194304;
      // Memory class is in MB, so a memory class of 256 at 0.4 gives about 102 MiB.
      int memorySize = Math.round(activityManager.getMemoryClass() * 1048576 * (activityManager.isLowRamDevice() ? 0.33F : 0.4F));
      DisplayMetrics metrics = ((ScreenInfo)builder.screenInfo).metrics;
      int widthPixels = metrics.widthPixels;
      int heightPixels = metrics.heightPixels;
      // One screen at four bytes per pixel, e.g. 1080x1920 gives 8294400 bytes; the array pool
      // takes density screens and the bitmap pool takes two.
      float screenSize = widthPixels * heightPixels * 4;
      int arrayPoolSize = Math.round(screenSize * density);
      screenSize *= 2.0F;
      int bitmapPoolSize = Math.round(screenSize);
      int delta = memorySize - this.reservedSize;
      if (bitmapPoolSize + arrayPoolSize <= delta) {
         this.bitmapPoolSize = bitmapPoolSize;
         this.arrayPoolSize = arrayPoolSize;
      } else {
         // Splits the budget into density + 2 shares: the bitmap pool gets two and the array pool
         // gets density, e.g. a delta of 20000000 at density 3 gives 8000000 and 12000000.
         float part = delta / (density + 2.0F);
         this.bitmapPoolSize = Math.round(2.0F * part);
         this.arrayPoolSize = Math.round(part * density);
      }

      if (Log.isLoggable("MemorySizeCalculator", 3)) {
         Formatter.formatFileSize(this.context, (long)this.bitmapPoolSize);
         Formatter.formatFileSize(this.context, (long)this.arrayPoolSize);
         Formatter.formatFileSize(this.context, (long)this.reservedSize);
         Formatter.formatFileSize(this.context, (long)memorySize);
         activityManager.getMemoryClass();
         activityManager.isLowRamDevice();
      }

   }
}
