/*
 * Stores the contents of Swing forms per named panel of a Protocol. serializePanel collects each
 * named component's text through ComponentsManager into a HashMap, Java-serializes it and keeps
 * the bytes as an ISO-8859-1 string in a BlankPanel. savePanel creates or updates that BlankPanel
 * and saves the protocol. restorePanel, fillPanel and getFieldValue find the panel by name, decode
 * the map and either push the values back into the components or return one field. Decoding
 * resolves only HashMap and String classes.
 */
package unnamed;

import alcohol.entity.BlankPanel;
import alcohol.entity.Protocol;

import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

import ru.medsoftpro.util.ComponentsManager;

public class ProtocolPanelStore {

    public String getFieldValue(Protocol protocol, String panelName, String fieldName) {
        BlankPanel currentBlankPanel = findBlankPanel(protocol, panelName);
        if ( currentBlankPanel != null ) {
            // Returns null both when no panel has this name and when the stored string could not
            // be decoded, because deserializeObject logs the error and yields null.
            Map<String, String> mapVal = (Map<String, String>) deserializeObject(currentBlankPanel.getPanel());
            if ( mapVal != null ) {
                return mapVal.get(fieldName);
            }
        }
        return null;
    }

    public void restorePanel(Protocol protocol, String panelName, Container panel) {
        BlankPanel currentBlankPanel = findBlankPanel(protocol, panelName);
        if ( currentBlankPanel != null ) {
            fillPanel(panel, currentBlankPanel.getPanel());
        }
    }

    public void savePanel(Protocol protocol, String namePanel, Container panel) {
        String stPanel = serializePanel(panel);
        BlankPanel blankPanel = findBlankPanel(protocol, namePanel);
        if ( blankPanel == null ) {
            blankPanel = new BlankPanel();
            blankPanel.setProtocol(protocol);
            // A new BlankPanel is saved before it joins the protocol's list. Its name and data are
            // set afterwards and persisted by the protocol save below.
            UserRepository.saveEntity(blankPanel);
            protocol.getListBlankPanel().add(blankPanel);
        }
        blankPanel.setPanelName(namePanel);
        blankPanel.setPanel(stPanel);
        UserRepository.saveEntity(protocol);
    }

    private BlankPanel findBlankPanel(Protocol protocol, String namePanel) {
        List<BlankPanel> list = protocol.getListBlankPanel();
        BlankPanel currentBlankPanel = null;
        for (BlankPanel blankPanel : list) {
            // The loop does not stop at a match, so if two panels share a name, the last one in
            // the list is returned.
            if ( blankPanel.getPanelName().equals(namePanel) ) {
                currentBlankPanel = blankPanel;
            }
        }
        return currentBlankPanel;
    }

    public String serializePanel(Container panel) {
        ComponentsManager comps = new ComponentsManager(panel);
        Map<String,JComponent> mapComps = comps.getMapComponents();
        Map<String,String> mapVal = new HashMap();
        Set<String> names = mapComps.keySet();
        for (String name : names) {
            // Keys are component names, so restoring works only into a panel whose components
            // carry the same names.
            mapVal.put(name, comps.getTextFromComponent(name));
        }
        return serializeObject(mapVal);
    }

    public void fillPanel(Container panel, String st) {
        ComponentsManager comps = new ComponentsManager(panel);
        Map<String,String> mapVal = (Map<String,String>) deserializeObject(st);
        // mapVal is null when the string cannot be decoded, since deserializeObject then returns
        // null.
        Set<String> names = mapVal.keySet();
        for (String name : names) {
            comps.setTextToComponent(name, mapVal.get(name));
        }
    }

    private String serializeObject(Object object) {
        String res = null;
        ObjectOutputStream output = null;
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            output = new ObjectOutputStream(byteOut);
            output.writeObject(object);
            // ISO-8859-1 maps every byte to one char, so the bytes survive the round trip
            res = new String(byteOut.toByteArray(), "ISO-8859-1");
            output.close();
        } catch (IOException ex) {
            Logger.getLogger(ProtocolPanelStore.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                output.close();
            } catch (IOException ex) {
                Logger.getLogger(ProtocolPanelStore.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return res;
    }

    private Object deserializeObject(String st) {
        ByteArrayInputStream byteIn = null;
        Object result = null;

        try {
            // This reverses the ISO-8859-1 mapping used in serializeObject, giving back the exact
            // serialized bytes.
            byteIn = new ByteArrayInputStream(st.getBytes("ISO-8859-1"));
            ObjectInputStream in = new ObjectInputStream(byteIn) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    String name = desc.getName();
                    // Only HashMap and String may be resolved. Any other class in the stream
                    // raises InvalidClassException, which the IOException handler logs, so the
                    // method returns null.
                    if (!HashMap.class.getName().equals(name) && !String.class.getName().equals(name)) {
                        throw new InvalidClassException(name, "unexpected class in panel data");
                    }
                    return super.resolveClass(desc);
                }
            };
            result = in.readObject();
            in.close();
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(ProtocolPanelStore.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(ProtocolPanelStore.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(ProtocolPanelStore.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                byteIn.close();
            } catch (IOException ex) {
                Logger.getLogger(ProtocolPanelStore.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return result;
    }
}
