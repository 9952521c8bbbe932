/*
 * Modal dialog that records the patient's complaints as a single protocol phrase. The phrase is
 * either a fixed "no complaints" wording or "жалобы на" followed by the ticked symptoms.
 * collectComplaints creates the dialog and passes it to the ComponentTextStore before and after
 * the blocking open(). It copies the result to the target text area only when there is one. While
 * the noComplaint box is ticked, updateEnabledState greys out the six symptom boxes. confirm(),
 * run by OK, sets result only when there is something to report, then disposes the window, which
 * returns control from open().
 */
package unnamed;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextArea;

/**
 * Окно ввода жалоб больного.
 * 
 * Дочерний класс от JDialog.
 */
public class ComplaintDialog extends JDialog {

    /**
     * Stays null after a showing unless confirm() found noComplaint ticked or at least one
     * symptom. A null result is how collectComplaints learns that nothing was entered.
     */
    private String result;

    private javax.swing.JButton okButton;

    private javax.swing.JCheckBox noComplaint;

    private javax.swing.JCheckBox dizziness;

    private javax.swing.JCheckBox weakness;

    private javax.swing.JCheckBox nausea;

    private javax.swing.JCheckBox headache;

    private javax.swing.JCheckBox doubleVision;

    private javax.swing.JCheckBox drowsiness;

    private javax.swing.JLabel titleLabel;

    private javax.swing.JSeparator topSeparator;

    private javax.swing.JSeparator bottomSeparator;

    /**
     * Конструктор принимает владельца-основню форму.
     * @param parent Форма-владелец, основная.
     */
    public ComplaintDialog(java.awt.Frame parent) {
        // The true flag makes the dialog modal, so setVisible in open() blocks until confirm() or
        // the close button disposes the window.
        super(parent, true);
        initComponents();
        setLocationRelativeTo(parent);
    }

    /**
     * Показывает окно и записывает непустой результат в поле.
     * @return true, если результат записан.
     */
    public static boolean collectComplaints(JFrame parent,
                                            JTextArea destination,
                                            ComponentTextStore store) {
        // The order matters. writeComponents runs before the blocking open, readComponents only after the dialog
        // has closed, and then the result is read. A null or empty result leaves destination
        // unchanged and returns false.
        ComplaintDialog dialog = new ComplaintDialog(parent);
        store.writeComponents(dialog);
        dialog.open();
        store.readComponents(dialog);

        String result = dialog.getResult();
        if (result == null || result.isEmpty()) {
            return false;
        }

        destination.setText(result);
        return true;
    }

    public String getResult() {
        return result;
    }

    public void open() {
        // Resetting here keeps a reopened dialog from returning the result of an earlier showing.
        result = null;
        setVisible(true);
    }

    private void initComponents() {
        titleLabel = new javax.swing.JLabel();
        bottomSeparator = new javax.swing.JSeparator();
        noComplaint = new javax.swing.JCheckBox();
        dizziness = new javax.swing.JCheckBox();
        headache = new javax.swing.JCheckBox();
        topSeparator = new javax.swing.JSeparator();
        okButton = new javax.swing.JButton();
        weakness = new javax.swing.JCheckBox();
        nausea = new javax.swing.JCheckBox();
        doubleVision = new javax.swing.JCheckBox();
        drowsiness = new javax.swing.JCheckBox();

        // Closing from the title bar disposes the window and ends the block in open(), leaving
        // result null.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(325, 305));
        setPreferredSize(new java.awt.Dimension(325, 305));
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        titleLabel.setFont(new java.awt.Font("Tahoma", Font.BOLD, 14));
        titleLabel.setText("Жалобы больного");
        getContentPane().add(titleLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 170, 24));
        getContentPane().add(bottomSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, 290, 10));

        noComplaint.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        noComplaint.setText("не предъявляет");
        // Names CBPAN_1 to CBPAN_7 follow the boxes' vertical order, with noComplaint first.
        noComplaint.setName("CBPAN_1");
        // An item listener fires on every selection change, including a programmatic setSelected.
        // A state set on noComplaint before open() therefore also updates the symptom boxes.
        noComplaint.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                updateEnabledState(evt);
            }
        });
        getContentPane().add(noComplaint, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 170, 20));

        dizziness.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        dizziness.setText("головокружение");
        dizziness.setName("CBPAN_2");
        getContentPane().add(dizziness, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, 170, 20));

        headache.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        headache.setText("головную боль");
        headache.setName("CBPAN_5");
        getContentPane().add(headache, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 150, 170, 20));
        getContentPane().add(topSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 290, 10));

        okButton.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                 confirm(evt);
            }
        });
        getContentPane().add(okButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 230, 150, -1));

        weakness.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        weakness.setText("слабость");
        weakness.setName("CBPAN_3");
        getContentPane().add(weakness, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 170, 20));

        nausea.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        nausea.setText("тошноту");
        nausea.setName("CBPAN_4");
        getContentPane().add(nausea, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 170, 20));

        doubleVision.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        doubleVision.setText("двоение в глазах");
        doubleVision.setName("CBPAN_6");
        getContentPane().add(doubleVision, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, 170, 20));

        drowsiness.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        drowsiness.setText("сонливость");
        drowsiness.setName("CBPAN_7");
        getContentPane().add(drowsiness, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 210, 20));

        pack();
    }

    private void updateEnabledState(ItemEvent evt) {
        // Disabling does not clear a symptom's tick. Ticks made earlier survive and reappear when
        // noComplaint is unticked, and confirm() ignores them while noComplaint is ticked.
        if (noComplaint.isSelected()) {
            dizziness.setEnabled(false);
            weakness.setEnabled(false);
            nausea.setEnabled(false);
            headache.setEnabled(false);
            doubleVision.setEnabled(false);
            drowsiness.setEnabled(false);
        } else {
            dizziness.setEnabled(true);
            weakness.setEnabled(true);
            nausea.setEnabled(true);
            headache.setEnabled(true);
            doubleVision.setEnabled(true);
            drowsiness.setEnabled(true);
        }
    }

    private void confirm(ActionEvent evt) {
        // noComplaint takes priority over any symptom ticks, so ticking it together with symptoms
        // still yields only the fixed phrase.
        if (noComplaint.isSelected()) {
            result = "жалоб не предъявляет";
        } else {
            // Symptoms are passed in screen order, top to bottom. Their labels are in the
            // accusative form that follows naturally after "жалобы на".
            String complaints = ProtocolFormatter.joinSelectedCheckBoxes(
                new JCheckBox[] { dizziness,
                                  weakness,
                                  nausea,
                                  headache,
                                  doubleVision,
                                  drowsiness });

            // trim() treats a blank or whitespace-only join as nothing selected. In that case
            // result keeps the null set by open(), and collectComplaints returns false without
            // touching the text area.
            if (!complaints.trim().isEmpty()) {
                result = "жалобы на " + complaints;
            }
        }

        // This runs on both branches, so OK always closes the window, even when nothing was
        // selected and result stays null.
        dispose();
    }
}
