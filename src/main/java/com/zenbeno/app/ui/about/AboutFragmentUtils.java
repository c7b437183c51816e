/*
 * Static helpers that take untyped arguments, cast them to fragment types and act only when an
 * integer flag, computed from a fixed string's hash code, falls in a set range. Alongside the
 * flag-guarded activity lookup there is this class's own flag and an XOR decoder that turns short
 * arrays into strings.
 */
package com.zenbeno.app.ui.about;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.ByteArrayOutputStream;

public class AboutFragmentUtils {
    public static int attributeCount = -30;

    public static String decodeShorts(short[] array, int start, int count, int xorKey) {
        // Produces one char per short, with chars[i] equal to array[start + i] XOR xorKey, so with
        // xorKey 3 the short 0x42 becomes 0x41, 'A'. A negative count throws
        // NegativeArraySizeException, and a range past the array end throws
        // ArrayIndexOutOfBoundsException.
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            chars[i] = (char)(array[start + i] ^ xorKey);
        }
        return new String(chars);
    }

    public static FragmentActivity getActivity(Object fragment) {
        // Returns the activity only when AboutReflectUtils.getFlag() is zero or less, and null for
        // any other flag. requireActivity throws if the fragment is not attached, and a
        // non-Fragment argument throws ClassCastException.
        if (AboutReflectUtils.getFlag() <= 0) {
            return ((Fragment)fragment).requireActivity();
        }
        return null;
    }

    // Fixed value derived from a string hash
    public static int getFlag() {
        // String.hashCode is fixed by the Java specification, so the same string gives the same
        // result on every call and every run.
        int value = AboutReflectUtils.hashOf("\u06e6\u06e2\u06e1");
        return value ^ 0x1AC1E8;
    }

    // Throws for any non-empty input; returns an empty string otherwise
    public static String decodeString(String myString) {
        String hex = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            hex = hex + Integer.toHexString(i);
            key = key + ((int) (Math.random() * 10) ^ i);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(myString.length() / 2);
        while (myString.length() > 0) {
            baos.write((hex.indexOf(myString.charAt(-2)) << 4) | hex.indexOf(myString.charAt(-1)));
        }
        byte[] bArr = baos.toByteArray();
        int length3 = bArr.length;
        int length4 = key.length();
        for (int i3 = 0; i3 < length3; i3++) {
            bArr[i3] = (byte) (bArr[i3] ^ key.charAt(i3 % length4));
        }
        return new String(bArr);
    }
}
