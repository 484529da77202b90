/*
 * Holds one shared set of properties, loaded from a class-loader resource or from an asset as a
 * fallback, and sets the static debug flag that log checks before writing to the Android log.
 * getInstance builds the single instance on its first call, and the constructor runs the load.
 * verifySignature compares the package signatures with a stored string. All fixed strings are read
 * by index from a table that decode builds when the class loads.
 */
package vn.quarerio.tracking.android.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.util.Properties;

public class AppConfig {
    private static final String strings[];
    public static boolean debug = false;
    private static AppConfig _instance;
    private static final Properties properties = new Properties();
    private static boolean initialized = false;
    private AppConfig(Context context) {
        loadProperties(context);
    }

    /**
     * The context is used only on the first call; later calls return the stored instance whatever
     * context is passed.
     */
    public static AppConfig getInstance(Context context) {
        if (_instance == null) {
            _instance = new AppConfig(context);
        }
        return _instance;
    }

    public static void log(String s) {
        if (debug) {
            Log.d(strings[5], strings[4] + s);
        }
    }

    synchronized private void loadProperties(Context context) {
        int mode = ControlFlags.mode;
        // With mode 0 the load runs once per process, guarded by the static initialized flag;
        // other modes reload on every call into the same Properties.
        if (mode == 0) {
            if (initialized) {
                return;
            }
            initialized = true;
        }
        try {
            // A missing resource or read error leaves properties as they were, since the exception
            // is ignored.
            properties.load(context.getClassLoader().getResourceAsStream(strings[2]));
        } catch (Exception e) {
        }
        // In mode 0 an empty result triggers the asset fallback; in other modes this emptiness
        // becomes the debug value directly.
        boolean enabled = properties.isEmpty();
        if (mode == 0) {
            if (enabled) {
                try {
                    properties.load(context.getAssets().open(strings[0]));
                } catch (Exception e) {
                }
            }
            // An absent property yields null, so debug becomes false.
            enabled = strings[1].equals(properties.getProperty(strings[3]));
        }
        debug = enabled;
    }

    /**
     * Returns true at the first signature whose character form matches; in other modes the loop
     * stops before comparing, and lookup failures also give false.
     */
    public static boolean verifySignature(Context context) {
        int mode = ControlFlags.mode;
        boolean resultValue = false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            for (Signature signature : signatures) {
                if (mode == 0) {
                    resultValue = strings[6].equals(signature.toCharsString());
                    if (resultValue) {
                        return true;
                    }
                }
                if (mode != 0) {
                    break;
                }
            }
        } catch (Exception e) {
        }
        return resultValue;
    }

    /**
     * Returns the shared static object itself, so a caller's changes are seen by every user.
     */
    public Properties getProperties() {
        return properties;
    }

    // Each character is XORed with a key repeating every five characters.
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Example: at index 7, 7 % 5 is 2, so the key is 33.
            switch (i % 5) {
                case 0:
                    key = 116;
                    break;
                case 1:
                    key = 108;
                    break;
                case 2:
                    key = 33;
                    break;
                case 3:
                    key = 37;
                    break;
                default:
                    key = 87;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }

    /**
     * Runs once at class load, before any method reads strings by index.
     */
    static
    {
        strings = new String[] {
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("")
        };
    }
}
