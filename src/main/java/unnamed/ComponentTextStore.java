/*
 * Keeps a map from component name to text for the named components of a Swing container, and moves
 * it between a panel and a string. readComponents copies texts from a panel into the map, and
 * writeComponents pushes them back. The map is turned into a string with Java serialization in one
 * of two forms: Latin-1 characters, written by serializeToString and read by the constructor, or
 * Base64, written by encodeToBase64 and read by loadFromBase64. The two forms are not
 * interchangeable, and both readers pass the bytes through a class filter that admits only hash
 * maps and strings.
 */
package unnamed;

import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

import ru.medsoftpro.util.ComponentsManager;

public class ComponentTextStore {

    /**
     * Each successful load replaces this map as a whole. A failed load logs the error and keeps
     * the previous map, so a failed load in the constructor leaves this empty initial map.
     */
    private Map<String, String> componentTexts = new HashMap<>();

    /**
     * Expects the Latin-1 form from serializeToString, not Base64. Null or empty input, or input
     * that cannot be read, gives an empty map.
     */
    public ComponentTextStore(String dataString) {
        if (dataString != null && !dataString.isEmpty()) {
            loadFromLatin1(dataString);
        } else {
            componentTexts = new HashMap<>();
        }
    }

    public void loadFromBase64(String dataString) {
        if (dataString != null && !dataString.isEmpty()) {
            // Malformed Base64 makes the decoder throw IllegalArgumentException, which none of the
            // catch clauses below handles.
            byte[] bytes = Base64.getDecoder().decode(dataString);

            ByteArrayInputStream byteIn = null;
            try {
                byteIn = new ByteArrayInputStream(bytes);
                ObjectInputStream in = openMapStream(byteIn);
                // The cast is unchecked; the stream filter has already limited the object graph to
                // hash maps and strings.
                componentTexts = (Map<String, String>) in.readObject();
                in.close();
            } catch (UnsupportedEncodingException ex) {
                Logger.getLogger(ComponentTextStore.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException | ClassNotFoundException ex) {
                Logger.getLogger(ComponentTextStore.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    byteIn.close();
                } catch (IOException ex) {
                    Logger.getLogger(ComponentTextStore.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        } else {
            componentTexts = new HashMap<String, String>();
        }
    }

    /**
     * Adds or overwrites an entry for each named component found on the panel; stored names the
     * panel lacks stay in the map.
     */
    public void readComponents(Container panel) {
        ComponentsManager comps = new ComponentsManager(panel);
        Map<String, JComponent> mapComps = comps.getMapComponents();
        Set<String> names = mapComps.keySet();

        for (String name : names) {
            componentTexts.put(name, comps.getTextFromComponent(name));
        }
    }

    /**
     * Walks the stored names, not the panel's, so every stored name is passed to
     * setTextToComponent.
     */
    public void writeComponents(Container panel) {
        ComponentsManager comps = new ComponentsManager(panel);
        Set<String> names = componentTexts.keySet();

        for (String name : names) {
            comps.setTextToComponent(name, componentTexts.get(name));
        }
    }

    public String serializeToString() {
        return serializeToLatin1(componentTexts);
    }

    /**
     * ISO-8859-1 maps each byte 0-255 to the char of the same value, for example byte 0xE9 to char
     * U+00E9. Reading the string back with getBytes in the same charset, as loadFromLatin1 does,
     * gives the exact serialized bytes. Returns null if serialization fails.
     */
    private String serializeToLatin1(Object object) {
        String res = null;
        ObjectOutputStream output = null;
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();

            output = new ObjectOutputStream(byteOut);
            output.writeObject(object);

            res = new String(byteOut.toByteArray(), "ISO-8859-1");

            output.close();
        } catch (IOException ex) {
            Logger.getLogger(ComponentTextStore.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                output.close();
            } catch (IOException ex) {
                Logger.getLogger(ComponentTextStore.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return res;
    }

    /**
     * Uses the same serialization as serializeToString, but the bytes become Base64, so the result
     * holds only ASCII characters; returns null if writing fails.
     */
    public String encodeToBase64() {
        String res = null;

        ObjectOutputStream output = null;
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            output = new ObjectOutputStream(byteOut);
            output.writeObject(componentTexts);

            res = Base64.getEncoder().encodeToString(byteOut.toByteArray());

            output.close();
        } catch (IOException ex) {
            Logger.getLogger(ComponentTextStore.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                output.close();
            } catch (IOException ex) {
                Logger.getLogger(ComponentTextStore.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return res;
    }

    /**
     * Only HashMap, LinkedHashMap and String may appear in the stream (HashMap checks its table
     * as Map$Entry[]); "!*" rejects every other class. A map of any other type therefore fails to load.
     */
    private static ObjectInputStream openMapStream(InputStream source) throws IOException {
        // setObjectInputFilter must run before the first readObject; once reading has started, the
        // stream rejects the call with IllegalStateException.
        ObjectInputStream in = new ObjectInputStream(source);
        in.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
                "java.util.HashMap;java.util.LinkedHashMap;java.util.Map$Entry;java.lang.String;!*"));
        return in;
    }

    private void loadFromLatin1(String st) {
        ByteArrayInputStream byteIn = null;
        try {
            // Reverses serializeToLatin1 with the same charset, so each char turns back into its
            // original byte.
            byteIn = new ByteArrayInputStream(st.getBytes("ISO-8859-1"));
            ObjectInputStream in = openMapStream(byteIn);
            Object result = in.readObject();
            in.close();
            // The map is assigned only after a complete read, so a failure partway keeps the
            // current map.
            componentTexts = (Map) result;
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(ComponentTextStore.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException | ClassNotFoundException ex) {
            Logger.getLogger(ComponentTextStore.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                byteIn.close();
            } catch (IOException ex) {
                Logger.getLogger(ComponentTextStore.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
