/*
 * An abstract base that collects named errors and warnings for a form and marks them on screen. It
 * works in two modes: the entity constructor reads @Column fields by reflection into columnValues
 * (mode 10), while the ComponentsManager constructor reads live component contents (mode 12);
 * isFieldEmpty branches on this mode. Subclasses call addError or addWarning with names that match
 * component names. highlightErrors and highlightWarnings then find those components in a
 * container, give each a red border and color its enclosing tab, and resetBorders undoes both. The
 * collected messages are joined into text for display.
 */
package unnamed;

import java.awt.Color;
import java.awt.Container;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import org.hibernate.proxy.HibernateProxy;

import ru.medsoftpro.util.ComponentsManager;
import ru.medsoftpro.util.LblScrollPanel;
import ru.medsoftpro.util.SUtil;
import ru.medsoftpro.util.table.PanelWithTable;

public abstract class FormValidator {

    private final Map<String, Object> columnValues = new HashMap<>();
    /**
     * Keys are component names, and a second message for the same name replaces the first.
     */
    private final Map<String, String> errors = new HashMap<>();
    private final Map<String, String> warnings = new HashMap<>();
    public ComponentsManager components;
    /**
     * Either 10 (entity values) or 12 (components); isFieldEmpty returns false for any other
     * value.
     */
    private int mode;
    public static final Color errorColor = Color.RED;
    public static final Color normalColor = Color.BLACK;
    public static final Color lightGrayColor = new Color(204, 204, 204);
    public static final Color grayColor = new Color(140, 140, 140);
    
    /**
     * With a null entity, columnValues stays empty, so isFieldEmpty is true for every name.
     */
    protected FormValidator(Object entity) {
        if (entity != null) {
            readEntityColumns(entity);
        }
        mode = 10;
    }
    
    /**
     * In this mode columnValues stays empty; in the entity mode components stays null and is never
     * read.
     */
    protected FormValidator(ComponentsManager comps) {
        components = comps;
        mode = 12;
    }
    
    /**
     * Walks up the parents until it reaches a JTabbedPane or a JRootPane, remembering the
     * container just below it. That container's name is read as the tab index: a field inside a
     * panel named "2" that sits in a tabbed pane recolors tab 2. Names that fail
     * SUtil.isPositiveInteger, and indexes outside the tab count, are skipped.
     */
    private static void colorTab(JComponent component, Color color) {
        Container container = component.getParent();
        Container prevContainer = component;
        while (container != null && !(container instanceof JTabbedPane) && !(container instanceof JRootPane)) {
            prevContainer = container;
            container = container.getParent();
        }
        if (container instanceof JTabbedPane) {
            JTabbedPane tabbed = (JTabbedPane) container;
            String name = prevContainer.getName();
            if (name != null && !name.isEmpty() && SUtil.isPositiveInteger(name)) {
                int index = Integer.parseInt(name);
                if (index >= 0 && index < tabbed.getTabCount()) {
                    tabbed.setForegroundAt(index, color);
                }
            }
        }
    }
    
    /**
     * Only components whose names appear as keys in errors are marked; names with no matching
     * component are ignored.
     */
    public void highlightErrors(Container panel) {
        ComponentsManager containerPanel = new ComponentsManager(panel);
        Map<String, JComponent> compsOnPanel = containerPanel.getMapComponents();
        for (String compName : compsOnPanel.keySet()) {
            if (errors.containsKey(compName)) {
                setComponentBorder(compsOnPanel.get(compName));
                colorTab(compsOnPanel.get(compName), errorColor);
            }
        }
    }
    
    public void highlightWarnings(Container panel) {
        ComponentsManager containerPanel = new ComponentsManager(panel);
        Map<String, JComponent> compsOnPanel = containerPanel.getMapComponents();
        for (String compName : compsOnPanel.keySet()) {
            if (warnings.containsKey(compName)) {
                setComponentBorder(compsOnPanel.get(compName));
                colorTab(compsOnPanel.get(compName), errorColor);
            }
        }
    }
    
    /**
     * A JScrollPane gets a plain line border. Combo boxes and table or label panels get the red
     * line with zero padding, and all other components get the line with 2 pixels of padding.
     * Apart from scroll panes, the result is a CompoundBorder, which resetBorders looks for.
     */
    public static void setComponentBorder(JComponent component) {
        Border border = BorderFactory.createLineBorder(errorColor);
        
        if (component instanceof JScrollPane) {
            component.setBorder(BorderFactory.createLineBorder(errorColor));
        } else if (component instanceof JComboBox || component instanceof PanelWithTable || component instanceof LblScrollPanel) {
            Border emptyBorder = BorderFactory.createEmptyBorder(0, 0, 0, 0);
            component.setBorder(BorderFactory.createCompoundBorder(border, emptyBorder));
        } else {
            Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
            component.setBorder(BorderFactory.createCompoundBorder(border, emptyBorder));
        }
    }
    
    public void highlightAll(Container panel) {
        highlightWarnings(panel);
        highlightErrors(panel);
    }
    
    public static void resetBorders(Container panel) {
        // A fresh JTextField supplies the default border that text components get back.
        JTextField txtTemp = new JTextField();
        Border border = txtTemp.getBorder();
        ComponentsManager containerPanel = new ComponentsManager(panel);
        Map<String, JComponent> compsOnPanel = containerPanel.getMapComponents();
        for (String compName : compsOnPanel.keySet()) {
            // A scroll pane that has any border is reset to a gray line. Other components are
            // touched only if they carry a CompoundBorder, and their tab color is reset in every
            // case.
            if (compsOnPanel.get(compName) instanceof JScrollPane) {
                if (compsOnPanel.get(compName).getBorder() != null) {
                    compsOnPanel.get(compName).setBorder(BorderFactory.createLineBorder(grayColor));
                }
            } else if (compsOnPanel.get(compName).getBorder() instanceof CompoundBorder) {
                if (compsOnPanel.get(compName) instanceof PanelWithTable) {
                    compsOnPanel.get(compName).setBorder(null);
                } else if (compsOnPanel.get(compName) instanceof LblScrollPanel) {
                    compsOnPanel.get(compName).setBorder(BorderFactory.createLineBorder(lightGrayColor));
                } else {
                    compsOnPanel.get(compName).setBorder(border);
                }
            }
            colorTab(compsOnPanel.get(compName), normalColor);
        }
    }
    
    public void addError(String name, String message) {
        errors.put(name, message);
    }
    
    public void addWarning(String name, String message) {
        warnings.put(name, message);
    }
    
    /**
     * Joins only the warning messages, at most count of them, and appends "..." when some are left
     * out. HashMap order is unspecified, so the choice of which ones are shown is arbitrary. With
     * three warnings and count 2, the result is "a, b..."; the trailing ", " is trimmed to "," and
     * that comma is then removed.
     */
    public String joinMessages(int count) {
        StringBuilder res = new StringBuilder();
        boolean all = true;
        if (warnings.keySet().size() <= count) {
            for (String name : warnings.keySet()) {
                res.append(warnings.get(name)).append(", ");
            }
        } else {
            List<String> list = new ArrayList<String>();
            int i = 0;
            for (String st : warnings.keySet()) {
                if (i < count) {
                    list.add(st);
                } else {
                    all = false;
                }
                ++i;
            }
            for (String name : list) {
                res.append(warnings.get(name)).append(", ");
            }
        }
        String result = res.toString().trim();
        if (result.endsWith(",")) {
            result = result.substring(0, result.length() - 1);
        }
        if (!all) {
            result = result + "...";
        }
        return result;
    }
    
    /**
     * Joins all error messages in the map's unspecified order, with no limit.
     */
    public String joinErrors() {
        return String.join(", ", errors.values());
    }
    
    public boolean hasErrors() {
        return !errors.isEmpty();
    }
    
    public boolean hasProblems() {
        if (warnings.isEmpty() && errors.isEmpty()) {
            return false;
        }
        return true;
    }
    
    /**
     * In entity mode, a missing key, a null value or an empty string counts as empty, and any
     * other non-null value does not. In component mode, a table panel is empty when it has no
     * rows, and any other component is empty when its text is empty.
     */
    protected boolean isFieldEmpty(String name) {
        if (this.mode == 10) {
            if (!columnValues.containsKey(name)) {
                return true;
            }
            
            if (columnValues.get(name) == null) {
                return true;
            }
            
            if (columnValues.get(name) instanceof String) {
                return ((String) columnValues.get(name)).isEmpty();
            }

        } else if (this.mode == 12) {
            if (components.getComponent(name) instanceof PanelWithTable) {
                PanelWithTable tablePanel = (PanelWithTable)components.getComponent(name);
                return tablePanel.getTable().getModel().getRowCount() < 1;
            } else {
                return components.getTextFromComponent(name).isEmpty();
            }
        }
        return false;
    }

    /**
     *
     * @param st
     * @return true если st null или пустая строка
     */
    protected boolean isBlank(String st) {
        // A string holding only spaces is not blank here.
        return st == null || st.equals("");
    }
    
    protected boolean isDateEmpty(Date d) {
        return d == null;
    }
    
    protected final void readEntityColumns(Object entity) {
        Object object;
        if (entity instanceof HibernateProxy) {
            object = ((HibernateProxy) entity).getHibernateLazyInitializer().getImplementation();
        } else {
            object = entity;
        }
        
        Class<?> objClass = object.getClass();
        if (objClass.isAnnotationPresent(Entity.class)) {
            Field[] fields = objClass.getDeclaredFields();
            for (Field field : fields) {
                try {
                    if (field.isAnnotationPresent(Column.class)) {
                        field.setAccessible(true);
                        String columnName = field.getAnnotation(Column.class).name();
                        columnValues.put(columnName, field.get(object));
                    }
                } catch (IllegalArgumentException ex) {
                    Logger.getLogger(ComponentsManager.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(ComponentsManager.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        } else {
            Logger.getLogger(ComponentsManager.class.getName()).log(Level.SEVERE, "not Entity-class");
            throw new RuntimeException("not Entity-class");
        }
    }
}
