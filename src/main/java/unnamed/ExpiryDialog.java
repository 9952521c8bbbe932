/*
 * Shows two tables, employees with their end dates and alcotesters with their check dates, filled
 * from UserRepository queries bounded by getMonthAhead. The constructor builds the absolute layout
 * and gives both tables headers, widths, a default sorter, single selection and a shared cell
 * renderer. refreshAndShow then loads the rows and makes the dialog visible. hasExpiringItems runs
 * the matching count queries without building a dialog, so a caller can decide whether to open it.
 * The renderer treats each row's model object as Expirable, so every row placed in these tables
 * must implement it.
 */
package unnamed;

import alcohol.entity.Device;
import alcohol.entity.User;
import alcohol.entity.forTable.UserForTable;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.table.ObjectTableModel;
import ru.medsoftpro.util.table.PanelWithTable;
import ru.medsoftpro.util.table.TableRow;

/**
 * Lists alcotesters and employees, each fetched with a cutoff one month after now. Only the date
 * column of an expired row is highlighted.
 */
public class ExpiryDialog extends JDialog {

    public ExpiryDialog(Window parent) {
        // DOCUMENT_MODAL blocks input to the parent's window hierarchy while the dialog is shown,
        // so setVisible in refreshAndShow does not return until the dialog closes.
        super(parent, Dialog.ModalityType.DOCUMENT_MODAL);
        initComponents();
        userPanel.createTableModel(new String[]{"Сотрудник", "Должность", "Дата окончания"}, new Integer[]{200, 120, 60});
        // The sorter lets the view row order differ from the model order, which is why the
        // renderer converts row indexes.
        userPanel.useDefaultSorter();
        userPanel.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Registered for Object.class, the fallback type, so it serves every column without a more
        // specific renderer; it casts each cell value to String.
        userPanel.getTable().setDefaultRenderer(Object.class, new ExpiryCellRenderer());

        devicePanel.createTableModel(new String[]{"Устройство", "Номер", "Поверен до"}, new Integer[]{250, 150, 70});
        devicePanel.useDefaultSorter();
        devicePanel.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        devicePanel.getTable().setDefaultRenderer(Object.class, new ExpiryCellRenderer());
        
        setLocationRelativeTo(parent);
    }

    public void refreshAndShow() {
        // The queries run each time the dialog is shown, so reopening it picks up changes made
        // since the last display.
        refreshTables();
        setVisible(true);
    }

    private void refreshTables() {
        // Заполняем таблицу приборов
        devicePanel.updateTable(toDeviceRows(UserRepository.getDevicesCheckedBefore(getMonthAhead())));
        // Заполняем таблицу сотрудников
        userPanel.updateTable(toUserRows(UserRepository.getUsersBlankEndBefore(getMonthAhead())));
    }

    public static boolean hasExpiringItems() {
        // Each query computes its own cutoff from the clock, so the two cutoffs may differ by the
        // time between the calls.
        int deviceCount = UserRepository.countDevicesCheckedBefore(getMonthAhead());
        int userCount = UserRepository.countUsersBlankEndBefore(getMonthAhead());
        // Returns true as soon as either count is positive, for example 0 devices and 2 employees.
        if (deviceCount + userCount > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Calendar clamps the day. From 31 January the result is 28 or 29 February, at the current time
     * of day rather than midnight.
     */
    private static Date getMonthAhead() {
        Calendar current = Calendar.getInstance();
        current.setTime(new Date());
        current.add(Calendar.MONTH, 1);
        return current.getTime();
    }

    /**
     * Wraps each Device in a DeviceRow for the table model; an empty list gives an empty table.
     */
    private List<TableRow> toDeviceRows(List<Device> listDevice) {
        List<TableRow> list = new ArrayList<>();
        for (Device device : listDevice) {
            list.add(new DeviceRow(device));
        }
        return list;
    }

    private List<TableRow> toUserRows(List<User> listUsers) {
        List<TableRow> list = new ArrayList<>();
        for (User user : listUsers) {
            list.add(new UserForTable(user));
        }
        return list;
    }

    class ExpiryCellRenderer implements TableCellRenderer {

        public ExpiryCellRenderer() {
        }

        @Override
        public Component getTableCellRendererComponent(
                JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {

            // Получим обрабатываемый объект
            RowSorter rowSorter = table.getRowSorter();
            // With sorting active, view row 0 may be model row 5, so the view index is mapped
            // before the object is looked up; without a sorter the two indexes match.
            int rowNum;
            if (rowSorter != null) {
                rowNum = rowSorter.convertRowIndexToModel(row);
            } else {
                rowNum = row;
            }

            // The row object is looked up rather than relying on value, because the expiry test
            // needs the entity, not the rendered text.
            Expirable rowObject = (Expirable) ((ObjectTableModel) table.getModel()).getList().get(rowNum);
            // A new label is built for every cell, so no colors carry over from a previously
            // rendered cell.
            JLabel lbl = new JLabel();
            lbl.setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 2));
            lbl.setText((String) value);
            // column is the view index; the date is the third entry in both header arrays, which
            // makes it index 2 in the initial column order.
            if (column == 2 && rowObject.isExpired()) {
                // Просроченное поле
                RowColorScheme.applyRowColors(lbl, 119);
            }
            // Runs after the expiry coloring, so a selected row shows the selection scheme even on
            // an expired date.
            if (isSelected) {
                RowColorScheme.applyRowColors(lbl, 115);
            }
            return lbl;
        }
    }

    private void initComponents() {
        deviceSectionLabel = new JLabel();
        devicePanel = new PanelWithTable();
        userPanel = new PanelWithTable();
        bottomSeparator = new JSeparator();
        titleLabel = new JLabel();
        userSectionLabel = new JLabel();
        okButton = new JButton();
        topSeparator = new JSeparator();
        // Closing the dialog from the window frame disposes it, just as OK does.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(635, 560));
        setPreferredSize(new Dimension(635, 560));
        getContentPane().setLayout(new AbsoluteLayout());
        deviceSectionLabel.setFont(new Font("Tahoma", 0, 12));
        deviceSectionLabel.setText("Алкотестеры с  истекающими и истекшими сроками поверки");
        getContentPane().add(deviceSectionLabel, new AbsoluteConstraints(10, 280, 380, 20));
        getContentPane().add(devicePanel, new AbsoluteConstraints(10, 300, 600, 160));
        getContentPane().add(userPanel, new AbsoluteConstraints(10, 70, 600, 190));
        getContentPane().add(bottomSeparator, new AbsoluteConstraints(10, 470, 600, 10));
        titleLabel.setFont(new Font("Tahoma", 0, 14));
        titleLabel.setText("Сроки поверки алкотестеров и сроки действия удостоверений сотрудников");
        getContentPane().add(titleLabel, new AbsoluteConstraints(10, 10, 510, 30));
        userSectionLabel.setFont(new Font("Tahoma", 0, 12));
        userSectionLabel.setText("Сотрудники с удостоверениями с истекающим и истекшим сроком действия");
        getContentPane().add(userSectionLabel, new AbsoluteConstraints(10, 50, 480, 20));

        okButton.setFont(new Font("Tahoma", 0, 12));
        okButton.setText("ОК");
        okButton.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        onOkClicked(evt);
                    }
                });
        // A height of -1 tells AbsoluteLayout to use the button's preferred height.
        getContentPane().add(okButton, new AbsoluteConstraints(360, 480, 250, -1));
        getContentPane().add(topSeparator, new AbsoluteConstraints(10, 40, 600, 10));
        pack();
    }

    private void onOkClicked(ActionEvent evt) {
        dispose();
    }
    private JButton okButton;
    private JLabel deviceSectionLabel;
    private JLabel titleLabel;
    private JLabel userSectionLabel;
    private JSeparator bottomSeparator;
    private JSeparator topSeparator;
    private PanelWithTable devicePanel;
    private PanelWithTable userPanel;
}
