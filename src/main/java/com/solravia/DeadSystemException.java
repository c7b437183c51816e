/*
 * Supplies the settings for a dialog with an image, a link and two buttons. Sizes, radii and the
 * show count are fixed literals. Texts and colors come from passing the shared `encoded` table,
 * with three numbers, to one of several decoder helpers; colors are then passed through
 * `ColorUtils.parseColor`. Every such getter reads the table through `getEncoded`, so each result
 * depends on `ColorTextDecoder.status()` at the moment of the call. Nothing is written after class
 * load, so the getters can be called in any order.
 */
package com.solravia;

import com.zenbeno.app.ui.about.TextDecoder;

public class DeadSystemException {
    /**
     * One table shared by every text and color getter. The (second, third) argument pairs used
     * below, read as start and span, form adjacent runs from 0 through 175 with no overlap. For
     * example, (0,7) and (7,7) are followed by (14,7).
     */
    private static final short[] encoded = {
            1118, 1099, 1097, 1097, 1081, 1083, 1083, 2160, 2145, 2151, 
            2151, 2071, 2069, 2069, 2022, 2037, 2037, 2036, 2034, 2037, 
            2037, 1228, 1257, 1263, 1256, 1190, 1227, 1279, 1190, 1234, 
            1251, 1258, 1251, 1249, 1268, 1255, 1259, 1190, 1216, 1257, 
            1268, 1190, 1231, 1256, 1269, 1266, 1255, 1256, 1266, 1190, 
            1235, 1270, 1250, 1255, 1266, 1251, 1269, 1190, 1223, 1256, 
            1250, 1190, 1224, 1251, 1265, 1190, 1227, 1257, 1250, 1269, 
            1191, 281, 281, 296, 278, 259, 289, 298, 308, 3145, 3157, 
            3157, 3153, 3154, 3099, 3086, 3086, 3157, 3155, 3087, 3140, 
            3140, 3086, 3155, 3181, 3168, 3190, 3147, 3174, 2320, 2422, 
            2304, 2422, 2310, 2422, 2417, 2463, 2444, 2444, 2443, 2557, 
            2444, 2444, 3306, 3321, 3321, 3320, 3326, 3321, 3321, 1763,
            1776, 1776, 1783, 1666, 1776, 1776, 2739, 2773, 2723, 
            2773, 2725, 2773, 2770, 
            -8841, -10092, -8841, -10090, -8841, -10077, -8841, -10092, -8841, -10086, -8841, -10083,
            1924, 1943, 1943, 1936, 2022, 1943, 1943,
            1434, 1532, 1418, 1532, 1420, 1532, 1531,
            -8911, -10013, -8911, -10020, -8911, -10021, -8911, -10020, -8911, -10018, -8911, -10015, -8911, -10032, -8911, -10012
    };

    // Returns the encoded table, or null when the decoder status is not positive
    public static short[] getEncoded() {
        // The check runs on every call rather than once. A change in status therefore affects
        // later getter calls.
        return ColorTextDecoder.status() > 0 ? encoded : null;
    }

    /**
     * The count, the toast flag, the image size, the radii and the text sizes below do not read
     * the table, so they never depend on the decoder status.
     */
    public static int getShowCount() {
        return 1;
    }

    public static boolean isAlwaysShowToast() {
        return false;
    }

    public static String getDialogTitle() {
        // Uses the run starting at 71 with span 8, which sits between the message run (21, 50) and
        // the link run (79, 20).
        return ColorUtils.decodeText(getEncoded(), 71, 8, 334);
    }

    public static String getDialogMesg() {
        return TextDecoder.decode(getEncoded(), 21, 50, 1158);
    }

    public static String getImage() {
        return EncodedTextDecoder.getEncodedImage();
    }

    public static int getImageWidth() {
        return 145;
    }

    public static int getImageHeight() {
        return 145;
    }

    public static String getLink() {
        // The link run ends where the message color run at 99 begins, because 79 + 20 = 99.
        return EncodedTextDecoder.decode(getEncoded(), 79, 20, 3105);
    }

    public static int getDialogRadius() {
        return 26;
    }

    public static int getTopBackgroundColor() {
        // The decoded text is passed straight to `parseColor`, so it must be in a form that method
        // accepts.
        return ColorUtils.parseColor(EncodedTextDecoder.decode(getEncoded(), 113, 7, 3273));
    }

    public static int getTitleColor() {
        return ColorUtils.parseColor(ColorUtils.decodeText(getEncoded(), 106, 7, 2492));
    }

    public static float getTitleTextSize() {
        return 20;
    }

    public static int getMesgColor() {
        return ColorUtils.parseColor(ColorTextDecoder.decode(getEncoded(), 99, 7, 2355));
    }

    public static float getMesgTextSize() {
        return 15;
    }

    public static int getDialogBackgroundColor() {
        return ColorUtils.parseColor(TextDecoder.decode(getEncoded(), 14, 7, 1989));
    }

    public static String getbtn1Title() {
        // The button titles use the longest runs after the message: 12 entries for button 1 and 16
        // for button 2.
        return ColorUtils.decodeText(getEncoded(), 134, 12, 1346);
    }

    public static int getbtn1Color() {
        return ColorUtils.parseColor(EncodedTextDecoder.decode(getEncoded(), 127, 7, 2704));
    }

    public static int getbtn1BackColor() {
        return ColorUtils.parseColor(ColorTextDecoder.decode(getEncoded(), 120, 7, 1728));
    }

    public static float getbtn1TextSize() {
        return 12;
    }

    public static int getbtn1Radius() {
        return 17;
    }

    public static int getButton1HoverColor() {
        return ColorUtils.parseColor(TextDecoder.decode(getEncoded(), 0, 7, 1149));
    }
    
    public static String getbtn2Title() {
        return EncodedTextDecoder.decode(getEncoded(), 160, 16, 1284);
    }

    public static int getbtn2Color() {
        return ColorUtils.parseColor(ColorTextDecoder.decode(getEncoded(), 153, 7, 1465));
    }

    public static int getbtn2BackColor() {
        return ColorUtils.parseColor(EncodedTextDecoder.decode(getEncoded(), 146, 7, 1959));
    }

    public static float getbtn2TextSize() {
        return 12;
    }

    public static int getbtn2Radius() {
        return 17;
    }

    public static int getButton2HoverColor() {
        // The hover colors for both buttons use the runs at the very start of the table, 0 and 7,
        // even though their getters come last in this class.
        return ColorUtils.parseColor(ColorTextDecoder.decode(getEncoded(), 7, 7, 2131));
    }
}
