/*
 * Static helpers that cast untyped arguments to View, Fragment or AboutFragment and act only when
 * a flag from AboutHashUtils, AboutReflectUtils or AboutListUtils is in a set range. The class
 * also has a flag of its own, used by AboutListUtils.setAdapterIfReady, and an XOR decoder for
 * short arrays. Each flag is a fixed string's hash XOR a constant, so every guard gives the same
 * outcome on every call.
 */
package com.zenbeno.app.ui.about;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.io.ByteArrayOutputStream;

import app.ui.binding.ListContainerBinding;

public class AboutViewUtils {
    public static boolean enabled;

    static {
        // Set in a static initializer, so the field is true once the class is loaded.
        enabled = true;
    }

    public static String decodeShorts(short[] array, int start, int count, int xorKey) {
        // Produces one char per short from array[start] onward, each XORed with xorKey; for
        // example, key 4 turns 0x45 into 0x41, 'A'.
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            chars[i] = (char)(array[start + i] ^ xorKey);
        }
        return new String(chars);
    }

    public static void setClickListener(Object view, Object listener) {
        // Attaches the listener only when AboutHashUtils.getFlag() is zero or less.
        if (AboutHashUtils.getFlag() > 0) {
            return;
        }
        ((View)view).setOnClickListener((View.OnClickListener)listener);
    }

    // Fixed value derived from a string hash
    public static int getFlag() {
        int value = AboutReflectUtils.hashOf("\u06e7\u06e3");
        // AboutListUtils.setAdapterIfReady attaches its adapter only when this value is zero or
        // less.
        return value ^ 0xFFFF2368;
    }

    public static ListContainerBinding getBinding(Object fragment) {
        // Returns the fragment's binding field when AboutReflectUtils.getFlag() is zero or less,
        // and null otherwise.
        if (AboutReflectUtils.getFlag() <= 0) {
            return ((AboutFragment)fragment).binding;
        }
        return null;
    }

    public static String getFragmentString(Object fragment, int resId) {
        // Looks the string up only when AboutListUtils.getFlag() is positive. Fragment.getString
        // throws if the fragment is not attached to a context.
        if (AboutListUtils.getFlag() <= 0) {
            return null;
        }
        return ((Fragment)fragment).getString(resId);
    }

    public static void setPaddingIfReady(Object view, int left, int top, int right, int bottom) {
        // Applies the padding, in pixels, only when AboutListUtils.getFlag() is positive;
        // otherwise the view is left unchanged.
        if (AboutListUtils.getFlag() <= 0) {
            return;
        }
        ((View)view).setPadding(left, top, right, bottom);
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
