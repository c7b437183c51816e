/*
 * Holds a decoder for XOR-encoded short arrays and a flag that AboutViewUtils.setClickListener
 * checks before attaching a listener. The flag is computed from a fixed string's hash code.
 */
package com.zenbeno.app.ui.about;

import java.io.ByteArrayOutputStream;

public class AboutHashUtils {
    public static int segmentCount = -96;

    public static String decodeShorts(short[] array, int start, int count, int xorKey) {
        // Uses the same per-element XOR as the other About helpers: with xorKey 5 the short 0x64
        // becomes 0x61, 'a'. count must not be negative, and start + count must not pass the array
        // end.
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            chars[i] = (char)(array[start + i] ^ xorKey);
        }
        return new String(chars);
    }

    // Fixed value derived from a string hash
    public static int getFlag() {
        // A String's hashCode is fixed by the Java spec, so this value is the same on every call.
        // AboutViewUtils.setClickListener skips its work whenever the value is positive.
        int value = AboutReflectUtils.hashOf("\u06e0\u06df\u06e3");
        return value ^ 0xFFE55521;
    }

    // Decodes hex XOR-ed with a random key; the last loop never ends for two or more bytes
    public static String decodeString(String myString) {
        String hex = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            hex = hex + Integer.toHexString(i);
            key = key + ((int) (Math.random() * 10) ^ i);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(myString.length() / 2);
        for (int i2 = 0; i2 < myString.length(); i2 += 2) {
            baos.write((hex.indexOf(myString.charAt(i2)) << 4) | hex.indexOf(myString.charAt(i2 + 1)));
        }
        byte[] bArr = baos.toByteArray();
        int length = bArr.length;
        int length2 = key.length();
        for (int i3 = 0; i3 < length; i3++) {
            bArr[i3] = (byte) (bArr[i3] ^ key.charAt(i3 % length2));
        }
        for (int i4 = 0; i4 < bArr.length; i4 = "".length() + 1) {
        }
        String myString2 = new String(bArr);
        return myString2;
    }
}
