/*
 * Holds the period chosen for the summary statement and runs the Excel export for it.
 * onPeriodClicked opens DateRangeDialog, converts its two date strings with SUtil.stringToDate and
 * stores them together with the dialog's description. Only after that does the export button
 * become enabled. onExportClicked passes the stored period to ReportExporter and afterwards closes
 * the thread's session through ProtocolDataAccess.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.SUtil;

/**
 * Представление "Итоговая ведомость": выбор периода (DateRangeDialog) и выгрузка ведомости за
 * этот период в файл Excel (ReportExporter).
 */
public class ReportPanel extends JPanel {

    /**
     * The main window; it owns the period dialog and is handed to the exporter.
     */
    private final MainFrame frame;

    // выбранный период
    private Date beginDate;
    private Date endDate;
    /**
     * Null until a period is accepted. It is shown in the period field and passed to the exporter
     * as given by DateRangeDialog.
     */
    private String description;

    public ReportPanel(MainFrame frame) {
        this.frame = frame;
        initComponents();
    }

    private void initComponents() {
        titleLabel = new JLabel();
        upperSeparator = new JSeparator();
        periodLabel = new JLabel();
        periodField = new JTextField();
        periodButton = new JButton();
        exportButton = new JButton();

        setMinimumSize(new Dimension(930, 680));
        setPreferredSize(new Dimension(930, 680));
        setLayout(new AbsoluteLayout());

        titleLabel.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        titleLabel.setText("Итоговая ведомость");
        add(titleLabel, new AbsoluteConstraints(10, 10, -1, 30));
        add(upperSeparator, new AbsoluteConstraints(10, 40, 700, 10));

        periodLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        periodLabel.setText("Период");
        add(periodLabel, new AbsoluteConstraints(10, 60, -1, 20));

        periodField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        // Read-only, so the period changes only through the dialog.
        periodField.setEditable(false);
        periodField.setName("PERIOD");
        add(periodField, new AbsoluteConstraints(80, 60, 390, -1));

        periodButton.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        periodButton.setText("Выбрать период...");
        periodButton.setName("BTN_PERIOD");
        periodButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onPeriodClicked(evt);
            }
        });
        add(periodButton, new AbsoluteConstraints(480, 58, 230, -1));

        exportButton.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        exportButton.setText("Сформировать в Excel...");
        exportButton.setName("BTN_EXPORT");
        // Доступна только после выбора периода
        exportButton.setEnabled(false);
        exportButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onExportClicked(evt);
            }
        });
        add(exportButton, new AbsoluteConstraints(480, 100, 230, -1));
    }

    /**
     * Период принимается, только если в окне выбраны обе даты; иначе остаётся прежний.
     */
    private void onPeriodClicked(ActionEvent evt) {
        DateRangeDialog dialog = new DateRangeDialog(frame);
        dialog.display();
        if (!dialog.getStartDate().isEmpty() && !dialog.getEndDate().isEmpty()) {
            // Both dates and the description are set together, so the three fields always describe
            // the same choice.
            beginDate = SUtil.stringToDate(dialog.getStartDate());
            endDate = SUtil.stringToDate(dialog.getEndDate());
            description = dialog.getDescription();
            periodField.setText(description);
            exportButton.setEnabled(true);
        }
    }

    private void onExportClicked(ActionEvent evt) {
        // The export runs to completion first. ProtocolQueries relies on the open session to load
        // persons later, so closing it must not come before this call.
        new ReportExporter(frame).exportReport(beginDate, endDate, description);
        // закрываем текущую сессию
        ProtocolDataAccess.closeSession();
    }

    private JButton exportButton;
    private JButton periodButton;
    private JLabel periodLabel;
    private JLabel titleLabel;
    private JSeparator upperSeparator;
    private JTextField periodField;
}
