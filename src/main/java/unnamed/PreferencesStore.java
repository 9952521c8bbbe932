/*
 * Reads and writes per-user Java preferences under one fixed node, with one child node for each
 * className argument; node creates the child if it is missing.
 */
package unnamed;

import java.util.prefs.Preferences;

public class PreferencesStore {

    public static final Preferences preferences = Preferences.userRoot().node("ru/medsoftpro/TransportManager");
    
    public static void saveInt(String className, String key, int value) {
        Preferences node = preferences.node(className);
        node.putInt(key, value);
    }

    /**
     * Returns defaultValue when the key is missing or its value is not an int.
     */
    public static int loadInt(String className, String key, int defaultValue) {
        Preferences node = preferences.node(className);
        return node.getInt(key,defaultValue);
    }
    
    public static String loadString(String className, String key) {
        Preferences node = preferences.node(className);
        // A missing key reads as an empty string.
        return node.get(key,"");
    }    
    
}
