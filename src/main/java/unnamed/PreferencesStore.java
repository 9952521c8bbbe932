package unnamed;

import java.util.prefs.Preferences;

public class PreferencesStore {

    /**
     * Every value sits under this one user-root node, in a child node per className.
     */
    public static final Preferences preferences = Preferences.userRoot().node("ru/medsoftpro/TransportManager");
    
    public static void saveInt(String className, String nodeName, int value) {
        Preferences node = preferences.node(className);
        node.putInt(nodeName, value);
    }

    /**
     * Returns def when the key is missing or its value is not an int.
     */
    public static int loadInt(String className, String nodeName, int def) {
        Preferences node = preferences.node(className);
        return node.getInt(nodeName,def);
    }
    
    public static String loadString(String className, String nodeName) {
        Preferences node = preferences.node(className);
        return node.get(nodeName,"");
    }    
    
}
