/*
 * Static helpers that cast untyped arguments to RecyclerView, TextView or AboutFragment and act
 * only when a flag lies in a set range. The flag comes either from another About helper class or
 * from this class's own getFlag. Each flag is the hash code of a fixed string XOR a constant, so a
 * given guard either always passes or never does.
 */
package com.zenbeno.app.ui.about;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;

import core.MainViewModel;

public class AboutListUtils {
    public static int tagCount = -44;

    public static String decodeShorts(short[] array, int start, int count, int xorKey) {
        // Computes chars[i] as array[start + i] ^ xorKey; for example, key 1 turns the short 0x31
        // into 0x30, '0'.
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            chars[i] = (char)(array[start + i] ^ xorKey);
        }
        return new String(chars);
    }

    public static void setAdapterIfReady(Object recyclerView, Object adapter) {
        // Attaches the adapter only when AboutViewUtils.getFlag() is zero or less; otherwise the
        // call does nothing.
        if (AboutViewUtils.getFlag() > 0) {
            return;
        }
        ((RecyclerView)recyclerView).setAdapter((RecyclerView.Adapter)adapter);
    }

    /**
     * Throws for any non-empty input; returns an empty string otherwise.
     */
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

    public static void setTextIfReady(Object textView, Object text) {
        // Sets the text only when AboutReflectUtils.getFlag() is negative, so zero or any positive
        // value skips it.
        if (AboutReflectUtils.getFlag() >= 0) {
            return;
        }
        ((TextView)textView).setText((CharSequence)text);
    }

    public static MainViewModel getViewModel(Object fragment) {
        // Reads the fragment's mainViewModel only when this class's flag is positive; otherwise it
        // returns null without touching the argument.
        if (getFlag() <= 0) {
            return null;
        }
        return ((AboutFragment)fragment).mainViewModel;
    }

    // Fixed value derived from a string hash
    public static int getFlag() {
        // This value also gates AboutViewUtils.getFragmentString and setPaddingIfReady, which both
        // do nothing unless it is positive.
        int earlyFlag = AboutReflectUtils.hashOf("\u06e2\u06e7\u06e5");
        return earlyFlag ^ 0x1AB31B;
    }
}
