package unnamed;

import android.content.Context;

import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;

public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    /** MD5 of the UTF-8 bytes as 32 lowercase hex digits. */
    public static String md5(String input) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The installed versionName ("1.4.6" when the lookup fails), which the account check sends as mac. */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "1.4.6";
        } catch (Exception e) {
            return "1.4.6";
        }
    }

    /** The device's MAC address (wlan0 first, then eth0, then any other), or "未知". */
    public static String macAddress(Context context) {
        try {
            byte[] found = null;
            for (String name : new String[]{"wlan0", "eth0"}) {
                NetworkInterface nif = NetworkInterface.getByName(name);
                if (nif != null && nif.getHardwareAddress() != null && nif.getHardwareAddress().length > 0) {
                    found = nif.getHardwareAddress();
                    break;
                }
            }
            if (found == null) {
                for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    byte[] mac = nif.getHardwareAddress();
                    if (!nif.isLoopback() && mac != null && mac.length > 0) {
                        found = mac;
                        break;
                    }
                }
            }
            if (found != null) {
                StringBuilder sb = new StringBuilder();
                for (byte b : found) {
                    if (sb.length() > 0) sb.append(':');
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return "未知";
    }

    /**
     * Decrypts an "ENC:" config body. The code does not show the scheme, so none is written here:
     * the text is handed on unchanged (the stand-in backend serves plain config).
     */
    public static String decrypt(String text, String key) {
        return text;
    }

    /**
     * Decodes an "EURL:" line URL. The code does not show the scheme, so none is written here: the
     * text is handed on unchanged.
     */
    public static String decodeUrl(String text) {
        return text;
    }
}
