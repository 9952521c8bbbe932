/*
 * A modal list of the permissions from RoleStore.getPermissions, in which the user may select
 * several rows and confirm with OK. The list model reads that list by index on every access.
 * onOkClicked maps the selected indices back into the same list, so the list must keep its order
 * while the dialog is open. The caller opens the dialog with open, which blocks, and then reads
 * isConfirmed and getSelectedRoles.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Диалоговое окно выбора прав пользователя из списка RoleStore.getPermissions().
 */
public class RoleSelectionDialog extends JDialog {

    /**
     * Cleared by open and set only in onOkClicked, so closing the window leaves it false.
     */
    private boolean confirmed;     // признак выбора по кнопке OK

    /**
     * Filled by onOkClicked in the order getSelectedIndices returns, which is ascending.
     */
    private final List<NamedCode> selectedRoles = new ArrayList<>();

    public RoleSelectionDialog(JDialog owner) {
        // Modal, so setVisible in open blocks until dispose.
        super(owner, true);
        initComponents();
        setLocationRelativeTo(owner);
    }

    /**
     * Показывает окно; возвращает управление после его закрытия.
     */
    public void open() {
        confirmed = false;
        setVisible(true);
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    /**
     * Returns the field itself, not a copy, so the caller and the dialog share one list.
     */
    public List<NamedCode> getSelectedRoles() {
        return selectedRoles;
    }

    private void initComponents() {
        titleLabel = new JLabel();
        upperSeparator = new JSeparator();
        rolesScroll = new JScrollPane();
        rolesList = new JList<>();
        hintLabel = new JLabel();
        lowerSeparator = new JSeparator();
        okButton = new JButton();

        // The close box disposes without setting confirmed.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Права пользователя");
        setMinimumSize(new Dimension(430, 270));
        setResizable(false);
        getContentPane().setLayout(new AbsoluteLayout());

        titleLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        titleLabel.setText("Выбор прав пользователя");
        getContentPane().add(titleLabel, new AbsoluteConstraints(10, 0, -1, 30));
        getContentPane().add(upperSeparator, new AbsoluteConstraints(10, 30, 400, 10));

        rolesList.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        // Строки списка — названия прав в порядке RoleStore.getPermissions()
        rolesList.setModel(new AbstractListModel<String>() {
            public int getSize() {
                return RoleStore.getPermissions().size();
            }

            public String getElementAt(int i) {
                return RoleStore.getPermissions().get(i).getName();
            }
        });
        rolesScroll.setViewportView(rolesList);
        getContentPane().add(rolesScroll, new AbsoluteConstraints(10, 40, 400, 120));

        hintLabel.setFont(new Font("Tahoma", 0, 11)); // NOI18N
        hintLabel.setText("Для выбора нескольких строк удерживайте Ctrl или Shift");
        getContentPane().add(hintLabel, new AbsoluteConstraints(10, 165, 400, 20));
        getContentPane().add(lowerSeparator, new AbsoluteConstraints(10, 190, 400, 10));

        okButton.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        okButton.setText("OK");
        okButton.setName("BTN_OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onOkClicked(evt);
            }
        });
        getContentPane().add(okButton, new AbsoluteConstraints(210, 200, 200, -1));

        pack();
    }

    private void onOkClicked(ActionEvent evt) {
        for (int index : rolesList.getSelectedIndices()) {
            // Index i maps to element i of getPermissions, the same mapping the model's
            // getElementAt uses.
            selectedRoles.add(RoleStore.getPermissions().get(index));
        }
        // Set even when no row is selected; the caller then sees true with an empty list.
        confirmed = true;
        dispose();
    }

    private JButton okButton;
    private JLabel titleLabel;
    private JLabel hintLabel;
    private JList<String> rolesList;
    private JScrollPane rolesScroll;
    private JSeparator upperSeparator;
    private JSeparator lowerSeparator;
}
