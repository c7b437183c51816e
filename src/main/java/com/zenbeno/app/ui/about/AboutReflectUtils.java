/*
 * Holds the shared hash helper and the flag that three About guards depend on, plus a
 * class-loading wrapper and two identical XOR decoders for short arrays. getFlag hashes a fixed
 * string through hashOf and XORs the result with a constant. AboutFragmentUtils, AboutListUtils
 * and AboutViewUtils test the sign of that flag before casting and using their arguments.
 */
package com.zenbeno.app.ui.about;

import java.io.ByteArrayOutputStream;

public class AboutReflectUtils {
    public static boolean enabled = true;

    public static Class<?> loadClass(String className) throws ClassNotFoundException {
        // Class.forName loads and initializes the named class with the caller's class loader, and
        // throws ClassNotFoundException when no such class exists.
        return Class.forName(className);
    }

    public static String decodeShorts(short[] array, int start, int count, int xorKey) {
        // XORs each short from start onward with xorKey; for example, key 2 turns 0x43 into 0x41,
        // 'A'.
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            chars[i] = (char)(array[start + i] ^ xorKey);
        }
        return new String(chars);
    }

    public static String decodeShortsAlt(short[] array, int start, int count, int xorKey) {
        // Uses the same logic as decodeShorts, so either one gives the same string for the same
        // input.
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            chars[i] = (char)(array[start + i] ^ xorKey);
        }
        return new String(chars);
    }

    // Fixed value derived from a string hash
    public static int getFlag() {
        int value = hashOf("\u06e2\u06e2\u06e4");
        // AboutFragmentUtils.getActivity and AboutViewUtils.getBinding act only when this value is
        // zero or less. AboutListUtils.setTextIfReady acts only when it is negative.
        return value ^ 0xFFE54D6B;
    }

    public static int hashOf(Object obj) {
        // Delegates to hashCode, so a null argument throws NullPointerException; for strings the
        // result is fixed by the Java spec.
        return obj.hashCode();
    }

    // Never returns: the loop after the hex decoding does not end
    public static String decodeString(String myString) {
        String hex = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            hex = hex + Integer.toHexString(i);
            key = key + ((int) (Math.random() * 10) ^ i);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(myString.length() / 2);
        int i2 = 0;
        while (i2 < myString.length()) {
            baos.write((hex.indexOf(myString.charAt(i2)) << 4) | hex.indexOf(myString.charAt(i2 + 1)));
            i2 += 2;
        }
        byte[] bArr = baos.toByteArray();
        String marker = "a";
        while (marker.length() > 0) {
            marker = "";
            if ("".length() == 0) {
                marker = "a";
            }
        }
        int length3 = marker.length();
        int length4 = key.length();
        for (int i3 = 0; i3 < length3; i3++) {
            bArr[i3] = (byte) (bArr[i3] ^ key.charAt(i3 % length4));
        }
        for (int i4 = 0; i4 < bArr.length; i4 = "".length() + 1) {
        }
        String myString2 = new String(bArr);
        return myString2;
    }
}
