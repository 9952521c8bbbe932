// Замена служебного класса библиотеки разработчика, написанная по вызовам из проекта:
// порядок перехода по полям клавишей Tab по заданному списку (повторы списка не учитываются).
package ru.medsoftpro.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

public class UniversalFocusPolicy extends FocusTraversalPolicy {

    private final List<Component> order = new ArrayList<>();

    public void setComponents(Component[] components) {
        order.clear();
        for (Component c : components) {
            if (!order.contains(c)) {
                order.add(c);
            }
        }
    }

    // Следующий (step=1) или предыдущий (step=-1) доступный компонент после позиции from
    private Component walk(int from, int step) {
        int n = order.size();
        for (int i = 1; i <= n; i++) {
            Component c = order.get(Math.floorMod(from + step * i, n));
            if (c.isShowing() && c.isEnabled() && c.isFocusable()) {
                return c instanceof JComboBox && ((JComboBox<?>) c).isEditable()
                        ? ((JComboBox<?>) c).getEditor().getEditorComponent() : c;
            }
        }
        return null;
    }

    private int indexOf(Component c) {
        for (int i = 0; i < order.size(); i++) {
            if (order.get(i) == c || SwingUtilities.isDescendingFrom(c, order.get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Component getComponentAfter(Container root, Component c) {
        int i = indexOf(c);
        return i < 0 ? getFirstComponent(root) : walk(i, 1);
    }

    @Override
    public Component getComponentBefore(Container root, Component c) {
        int i = indexOf(c);
        return i < 0 ? getFirstComponent(root) : walk(i, -1);
    }

    @Override
    public Component getFirstComponent(Container root) {
        return walk(-1, 1);
    }

    @Override
    public Component getLastComponent(Container root) {
        return walk(order.size(), -1);
    }

    @Override
    public Component getDefaultComponent(Container root) {
        return getFirstComponent(root);
    }
}
