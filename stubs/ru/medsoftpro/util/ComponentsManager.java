// Замена служебного класса библиотеки разработчика, написанная по вызовам из проекта:
// именованные (setName) компоненты формы, их текст, слушатели изменений и перенос значений
// между компонентами и полями сущности по @Column(name).
package ru.medsoftpro.util;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import javax.persistence.Column;
import javax.persistence.Id;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;
import org.hibernate.proxy.HibernateProxy;

public class ComponentsManager {

    private final Map<String, JComponent> components = new LinkedHashMap<>();

    public ComponentsManager(Container root) {
        register(root);
    }

    // Обход в глубину; у JRootPane - только содержимое и меню (без glassPane/layeredPane/contentPane)
    private void register(Container container) {
        if (container instanceof JRootPane) {
            JRootPane rootPane = (JRootPane) container;
            if (rootPane.getJMenuBar() != null) {
                register(rootPane.getJMenuBar());
            }
            register(rootPane.getContentPane());
            return;
        }
        for (Component c : container.getComponents()) {
            String name = c.getName();
            if (c instanceof JComponent && name != null && !name.isEmpty()) {
                components.putIfAbsent(name, (JComponent) c);
            }
            if (c instanceof Container && !(c instanceof JComboBox || c instanceof JSpinner || c instanceof LblScrollPanel)) {
                register((Container) c);
            }
        }
    }

    public Map<String, JComponent> getMapComponents() {
        return components;
    }

    public JComponent getComponent(String name) {
        return components.get(name);
    }

    private <T> T get(String name, Class<T> type) {
        JComponent c = components.get(name);
        return type.isInstance(c) ? type.cast(c) : null;
    }

    public JCheckBox getCheckBox(String name) {
        return get(name, JCheckBox.class);
    }

    public JComboBox getComboBox(String name) {
        return get(name, JComboBox.class);
    }

    public JRadioButton getRadioButton(String name) {
        return get(name, JRadioButton.class);
    }

    public JFormattedTextField getFormattedTextField(String name) {
        return get(name, JFormattedTextField.class);
    }

    // null - нет такого компонента или он не содержит текста (кнопки, панели)
    public String getTextFromComponent(String name) {
        JComponent c = components.get(name);
        Object value;
        if (c instanceof SDataTextField) {
            return ((SDataTextField) c).getStringValue();
        } else if (c instanceof STimeTextField) {
            return ((STimeTextField) c).getStringValue();
        } else if (c instanceof JFormattedTextField) {
            value = ((JFormattedTextField) c).getValue();
        } else if (c instanceof JPasswordField) {
            return new String(((JPasswordField) c).getPassword());
        } else if (c instanceof JTextComponent) {
            return ((JTextComponent) c).getText();
        } else if (c instanceof JComboBox) {
            JComboBox<?> box = (JComboBox<?>) c;
            value = box.isEditable() ? box.getEditor().getItem() : box.getSelectedItem();
        } else if (c instanceof JToggleButton) {
            return String.valueOf(((JToggleButton) c).isSelected());
        } else if (c instanceof JLabel) {
            return ((JLabel) c).getText();
        } else if (c instanceof LblScrollPanel) {
            return ((LblScrollPanel) c).getText();
        } else {
            return null;
        }
        return value == null ? "" : value.toString();
    }

    public void setTextToComponent(String name, String text) {
        JComponent c = components.get(name);
        if (text == null) {
            return;
        }
        if (c instanceof JFormattedTextField) {
            ((JFormattedTextField) c).setValue(text);
        } else if (c instanceof JTextComponent) {
            ((JTextComponent) c).setText(text);
        } else if (c instanceof JComboBox) {
            JComboBox<?> box = (JComboBox<?>) c;
            if (box.isEditable()) {
                box.setSelectedItem(text);
            } else {
                int index = -1;
                for (int i = 0; i < box.getItemCount() && index < 0; i++) {
                    index = text.equals(String.valueOf(box.getItemAt(i))) ? i : -1;
                }
                box.setSelectedIndex(index);
            }
        } else if (c instanceof JToggleButton) {
            ((JToggleButton) c).setSelected("true".equalsIgnoreCase(text) || "1".equals(text));
        } else if (c instanceof JLabel) {
            ((JLabel) c).setText(text);
        } else if (c instanceof LblScrollPanel) {
            ((LblScrollPanel) c).setText(text);
        }
    }

    public void fillComboBoxModel(FillerListModel filler) {
        for (Map.Entry<String, String[]> e : filler.getModels().entrySet()) {
            JComboBox box = getComboBox(e.getKey());
            if (box != null) {
                box.setModel(new DefaultComboBoxModel<>(e.getValue()));
            }
        }
    }

    // Поля ввода сообщают об изменении; у форматированных полей - только смена значения,
    // т.к. их текст переписывается и при простом переходе фокуса
    public void fillListeners(InterformListener listener) {
        for (Map.Entry<String, JComponent> e : components.entrySet()) {
            String name = e.getKey();
            JComponent c = e.getValue();
            if (c instanceof JFormattedTextField) {
                c.addPropertyChangeListener("value", ev -> {
                    if (!Objects.equals(ev.getOldValue(), ev.getNewValue())) {
                        listener.action(name);
                    }
                });
            } else if (c instanceof JTextComponent) {
                ((JTextComponent) c).getDocument().addDocumentListener(documentListener(listener, name));
            } else if (c instanceof JComboBox) {
                JComboBox<?> box = (JComboBox<?>) c;
                box.addItemListener(ev -> listener.action(name));
                if (box.isEditable() && box.getEditor().getEditorComponent() instanceof JTextComponent) {
                    ((JTextComponent) box.getEditor().getEditorComponent()).getDocument()
                            .addDocumentListener(documentListener(listener, name));
                }
            } else if (c instanceof JToggleButton) {
                ((JToggleButton) c).addItemListener(ev -> listener.action(name));
            }
        }
    }

    private static DocumentListener documentListener(InterformListener listener, String name) {
        return new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                listener.action(name);
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                listener.action(name);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                listener.action(name);
            }
        };
    }

    // Поля сущности с @Column (включая поля суперклассов); прокси Hibernate разворачивается
    private static List<Field> columns(Object entity) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> cl = entity.getClass(); cl != null; cl = cl.getSuperclass()) {
            for (Field f : cl.getDeclaredFields()) {
                if (f.isAnnotationPresent(Column.class)) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static Object unproxy(Object entity) {
        return entity instanceof HibernateProxy
                ? ((HibernateProxy) entity).getHibernateLazyInitializer().getImplementation() : entity;
    }

    public void fillFieldsFromEntity(Object entity) {
        if (entity == null) {
            return;
        }
        Object object = unproxy(entity);
        for (Field f : columns(object)) {
            String name = f.getAnnotation(Column.class).name();
            JComponent c = components.get(name);
            if (c == null) {
                continue;
            }
            Object value;
            try {
                value = f.get(object);
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
            if (c instanceof JComboBox && (value == null || f.getType() == Integer.class)) {
                JComboBox<?> box = (JComboBox<?>) c;
                int index = value == null ? -1 : (Integer) value;
                box.setSelectedIndex(index < box.getItemCount() ? Math.max(index, -1) : -1);
            } else if (c instanceof JToggleButton) {
                ((JToggleButton) c).setSelected(Boolean.TRUE.equals(value));
            } else if (c instanceof JTextComponent || c instanceof JComboBox) {
                setTextToComponent(name, value == null ? "" : value instanceof Date
                        ? new SimpleDateFormat("dd.MM.yyyy").format((Date) value) : value.toString());
            }
        }
    }

    public void fillEntityFromFields(Object entity) {
        if (entity == null) {
            return;
        }
        Object object = unproxy(entity);
        for (Field f : columns(object)) {
            String name = f.getAnnotation(Column.class).name();
            JComponent c = components.get(name);
            if (c == null || f.isAnnotationPresent(Id.class)) {
                continue;
            }
            Class<?> type = f.getType();
            String text = getTextFromComponent(name);
            Object value;
            if (c instanceof JComboBox && type == Integer.class) {
                int index = ((JComboBox<?>) c).getSelectedIndex();
                value = index < 0 ? null : index;
            } else if (c instanceof JToggleButton && type == Boolean.class) {
                value = ((JToggleButton) c).isSelected();
            } else if (text == null || c instanceof JLabel || c instanceof LblScrollPanel) {
                continue;
            } else if (type == String.class) {
                value = text;
            } else if (type == Integer.class) {
                value = SUtil.isNum(text.trim()) ? Integer.valueOf(text.trim()) : null;
            } else if (type == Date.class) {
                value = SUtil.stringToDate(text);
            } else {
                continue;
            }
            try {
                f.set(object, value);
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }
}
