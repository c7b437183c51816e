package app.network;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.bluetooth.BluetoothDeviceInfo;
import app.model.FileItem;

/**
 * Two-slot holder whose role is picked by [tag]:
 * 6 the app settings (first the context, second its preferences),
 * 26 the Bluetooth helper (first the context, second the default adapter),
 * 20 the duplicate and screenshot finder over file lists,
 * 12 the install-referrer listener (first the client, second the postback handler),
 * and, built from a host name, the arguments of a ping (first the host, second its callbacks).
 */
public final class TaggedHolder implements InstallReferrerStateListener {
    public final int tag;
    public Object first;
    public Object second;
    /** Whether hidden files are listed; read from the settings by the file screens. */
    public boolean showHidden;

    public TaggedHolder(Context context, int tag) {
        this.tag = tag;
        this.first = context;
        if (tag == 26) {
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            this.second = manager != null ? manager.getAdapter() : null;
        } else {
            this.second = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        }
    }

    public TaggedHolder(int tag) {
        this.tag = tag;
    }

    public TaggedHolder(int tag, Object first, Object second) {
        this.tag = tag;
        this.first = first;
        this.second = second;
    }

    public TaggedHolder(String host) {
        this.tag = 0;
        this.first = host;
    }

    // --- settings (6) ---

    public Context getContext() {
        return (Context) first;
    }

    public SharedPreferences getPrefs() {
        return (SharedPreferences) second;
    }

    public SharedPreferences getPreferences() {
        return (SharedPreferences) second;
    }

    public String getOtgRealPath() {
        return getPrefs().getString("otg_real_path", "");
    }

    public String getSdCardPath() {
        return getPrefs().getString("sd_card_path_2", "");
    }

    public boolean isUsingSystemTheme() {
        return getPrefs().getBoolean("is_using_system_theme", false);
    }

    /** Dialogs take the Material style while the system theme is followed. */
    public boolean isMaterialTheme() {
        return isUsingSystemTheme();
    }

    public int getBackgroundColor() {
        return getPrefs().getInt("background_color", 0xFF202124);
    }

    public int getPrimaryColor() {
        return getPrefs().getInt("primary_color_2", 0xFF3F51B5);
    }

    // --- Bluetooth (26) ---

    public BluetoothAdapter getBluetoothAdapter() {
        return (BluetoothAdapter) second;
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission((Context) first, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasBluetoothPermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? granted(Manifest.permission.BLUETOOTH_CONNECT)
                : granted(Manifest.permission.BLUETOOTH);
    }

    public boolean canUseFineLocation() {
        return granted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The phone's own adapter as a device entry, or null without an adapter or permission. */
    @SuppressWarnings("MissingPermission")
    public BluetoothDeviceInfo getBluetoothDeviceInfo() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null || !hasBluetoothPermissions()) return null;
        return new BluetoothDeviceInfo(adapter.getName(), adapter.getAddress(), 0, 0, false, null,
                System.currentTimeMillis());
    }

    // --- duplicates and screenshots (20) ---

    private static List<FileItem> files(List<?> items) {
        List<FileItem> list = new ArrayList<>();
        for (Object o : items) {
            if (o instanceof FileItem) list.add((FileItem) o);
        }
        return list;
    }

    private static List<List<FileItem>> groupsOf(Map<?, List<FileItem>> map) {
        List<List<FileItem>> groups = new ArrayList<>();
        for (List<FileItem> group : map.values()) {
            if (group.size() > 1) groups.add(group);
        }
        return groups;
    }

    /** Files of the same byte size, in groups of two or more. */
    public <T> List<List<FileItem>> groupSimilar(List<T> items) {
        Map<Long, List<FileItem>> bySize = new LinkedHashMap<>();
        for (FileItem item : files(items)) {
            List<FileItem> group = bySize.get(item.getSize());
            if (group == null) bySize.put(item.getSize(), group = new ArrayList<>());
            group.add(item);
        }
        return groupsOf(bySize);
    }

    /** Files with the same content (same size, then same MD5), in groups of two or more. */
    public <T> List<List<FileItem>> groupDuplicateFiles(List<T> items) {
        List<List<FileItem>> groups = new ArrayList<>();
        for (List<FileItem> sameSize : groupSimilar(items)) {
            Map<String, List<FileItem>> byHash = new LinkedHashMap<>();
            for (FileItem item : sameSize) {
                String hash = md5(item.getPath());
                if (hash == null) continue;
                List<FileItem> group = byHash.get(hash);
                if (group == null) byHash.put(hash, group = new ArrayList<>());
                group.add(item);
            }
            groups.addAll(groupsOf(byHash));
        }
        return groups;
    }

    /** Files whose name or path marks them as screenshots. */
    public <T> List<FileItem> filterByKeywords(List<T> items) {
        List<FileItem> result = new ArrayList<>();
        for (FileItem item : files(items)) {
            String path = item.getPath().toLowerCase(Locale.ROOT);
            if (path.contains("screenshot") || path.contains("screen_shot") || path.contains("screen-shot")
                    || path.contains("screencap")) {
                result.add(item);
            }
        }
        return result;
    }

    /** The duplicate groups followed by the screenshots as one more group. */
    public <T> List<List<FileItem>> mergeDuplicateGroups(List<T> items) {
        List<List<FileItem>> groups = groupDuplicateFiles(items);
        List<FileItem> screenshots = filterByKeywords(items);
        if (!screenshots.isEmpty()) groups.add(screenshots);
        return groups;
    }

    private static String md5(String path) {
        try (InputStream in = new FileInputStream(new File(path))) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) digest.update(buffer, 0, read);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    // --- install referrer (12) ---

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        InstallReferrerClient client = (InstallReferrerClient) first;
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                // Reading the details once is all the app needs; the flag stops later starts
                // from asking again.
                client.getInstallReferrer();
                ((DelegatingHandler) second).getPostbackPreferences().edit().putBoolean("IS_SENT", true).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        client.endConnection();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
