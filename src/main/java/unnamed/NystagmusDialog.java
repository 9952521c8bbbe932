/*
 * A modal Swing form for recording nystagmus findings: the user picks at most one direction, one
 * range and one duration, or ticks the "absent" box, and pressing OK turns that choice into one
 * line of Russian text. showDialog builds the dialog, lets the ComponentTextStore fill the
 * controls in before showing it and read them back after it closes, then copies any non-empty
 * result into the given text area. The result field is the only state shared between the OK
 * handler and the caller, and open clears it before each showing.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class NystagmusDialog extends JDialog {

    /**
     * Text built by onOkClicked; it stays null when the window is closed without pressing OK,
     * because open clears it first.
     */
    private String result;

    /**
     * Returns true only when OK produced non-empty text, which then replaces the area's whole
     * content; otherwise the area is left as it was. The store is written before open and read
     * after it, so the controls start from the stored state and any edits are handed back, even
     * when the dialog was just closed.
     */
    public static boolean showDialog(JFrame frame, JTextArea area, ComponentTextStore store) {
        NystagmusDialog dialog = new NystagmusDialog(frame);
        store.writeComponents(dialog);
        dialog.open();
        store.readComponents(dialog);

        String result = dialog.getResult();
        // The null check covers closing by the window button, where onOkClicked never ran.
        if ((result != null) && !result.isEmpty()) {
            area.setText(result);
            return true;
        }

        return false;
    }

    public NystagmusDialog(Frame parent) {
        // Passing true makes the dialog modal, so setVisible(true) in open blocks until dispose is
        // called.
        super(parent, true);
        initComponents();
        setLocationRelativeTo(parent);
        // Grouping the check boxes makes them act like radio buttons: selecting one clears the
        // others, so each group yields at most one text.
        directionGroup.add(horizontalBox);
        directionGroup.add(verticalBox);
        directionGroup.add(rotaryBox);
        directionGroup.add(diagonalBox);

        rangeGroup.add(largeRangeBox);
        rangeGroup.add(mediumRangeBox);
        rangeGroup.add(smallRangeBox);

        durationGroup.add(shortDurationBox);
        durationGroup.add(mediumDurationBox);
        durationGroup.add(longDurationBox);
    }

    public String getResult() {
        return result;
    }

    /**
     * Clearing result before showing keeps a value from an earlier showing from being mistaken for
     * a new OK.
     */
    public void open() {
        result = null;
        setVisible(true);
    }

    /**
     * Only enables or disables the boxes and keeps their selection; onOkClicked ignores them
     * anyway while absentBox is ticked.
     */
    private void setOptionsEnabled(boolean enabled) {
        horizontalBox.setEnabled(enabled);
        verticalBox.setEnabled(enabled);
        rotaryBox.setEnabled(enabled);
        diagonalBox.setEnabled(enabled);

        largeRangeBox.setEnabled(enabled);
        mediumRangeBox.setEnabled(enabled);
        smallRangeBox.setEnabled(enabled);

        shortDurationBox.setEnabled(enabled);
        mediumDurationBox.setEnabled(enabled);
        longDurationBox.setEnabled(enabled);
    }

    /**
     * Called only from the absent box's action listener, so the option boxes follow that box only
     * after a user click.
     */
    private void updateOptionsEnabled() {
        if (absentBox.isSelected()) {
            setOptionsEnabled(false);
        } else {
            setOptionsEnabled(true);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        directionGroup = new ButtonGroup();
        rangeGroup = new ButtonGroup();
        durationGroup = new ButtonGroup();
        titleLabel = new JLabel();
        durationLabel = new JLabel();
        absentBox = new JCheckBox();
        mediumDurationBox = new JCheckBox();
        longDurationBox = new JCheckBox();
        rangeLabel = new JLabel();
        largeRangeBox = new JCheckBox();
        mediumRangeBox = new JCheckBox();
        smallRangeBox = new JCheckBox();
        bottomSeparator = new JSeparator();
        okButton = new JButton();
        shortDurationBox = new JCheckBox();
        directionLabel = new JLabel();
        verticalBox = new JCheckBox();
        rotaryBox = new JCheckBox();
        diagonalBox = new JCheckBox();
        horizontalBox = new JCheckBox();
        topSeparator = new JSeparator();

        // Closing by the window button disposes the dialog without going through onOkClicked, so
        // result stays null.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(285, 415));
        // The preferred size equals the minimum, and pack at the end sizes the window from it to
        // 285 by 415.
        setPreferredSize(new Dimension(285, 415));
        getContentPane().setLayout(new AbsoluteLayout());

        titleLabel.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        titleLabel.setText("Нистагм");
        getContentPane().add(titleLabel, new AbsoluteConstraints(10, 10, 69, 24));

        durationLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        durationLabel.setText("Длительность");
        getContentPane().add(durationLabel, new AbsoluteConstraints(10, 260, -1, 20));

        absentBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        absentBox.setText("отсутствует");
        // Names are given to each check box only; labels, separators and the button stay unnamed.
        absentBox.setName("CBPAN_45"); // NOI18N
        // An ActionEvent comes from a user click, not from setSelected called in code, so only
        // clicks re-run updateOptionsEnabled.
        absentBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onAbsentToggled(evt);
            }
        });
        getContentPane().add(absentBox, new AbsoluteConstraints(10, 50, 120, -1));

        mediumDurationBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        mediumDurationBox.setText("5-12 сек");
        mediumDurationBox.setName("CBPAN_54"); // NOI18N
        getContentPane().add(mediumDurationBox, new AbsoluteConstraints(120, 280, 110, 20));

        longDurationBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        longDurationBox.setText("более 12 сек");
        longDurationBox.setName("CBPAN_55"); // NOI18N
        getContentPane().add(longDurationBox, new AbsoluteConstraints(120, 300, 130, 20));

        rangeLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        rangeLabel.setText("Размах");
        getContentPane().add(rangeLabel, new AbsoluteConstraints(10, 180, -1, 20));

        largeRangeBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        largeRangeBox.setText("крупноразмашистый");
        largeRangeBox.setName("CBPAN_50"); // NOI18N
        getContentPane().add(largeRangeBox, new AbsoluteConstraints(90, 180, 150, 20));

        mediumRangeBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        mediumRangeBox.setText("среднеразмашистый");
        mediumRangeBox.setName("CBPAN_51"); // NOI18N
        getContentPane().add(mediumRangeBox, new AbsoluteConstraints(90, 200, 150, 20));

        smallRangeBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        smallRangeBox.setText("мелкоразмашистый");
        smallRangeBox.setName("CBPAN_52"); // NOI18N
        getContentPane().add(smallRangeBox, new AbsoluteConstraints(90, 220, 150, 20));
        getContentPane().add(bottomSeparator, new AbsoluteConstraints(10, 330, 250, 10));

        okButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onOkClicked(evt);
            }
        });
        getContentPane().add(okButton, new AbsoluteConstraints(110, 340, 150, -1));

        shortDurationBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        shortDurationBox.setText("менее 5 сек");
        shortDurationBox.setName("CBPAN_53"); // NOI18N
        getContentPane().add(shortDurationBox, new AbsoluteConstraints(120, 260, 130, 20));

        directionLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        directionLabel.setText("Направление");
        getContentPane().add(directionLabel, new AbsoluteConstraints(10, 80, -1, 20));

        verticalBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        verticalBox.setText("вертикальный");
        verticalBox.setName("CBPAN_47"); // NOI18N
        getContentPane().add(verticalBox, new AbsoluteConstraints(120, 100, 130, 20));

        rotaryBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        rotaryBox.setText("ротаторный");
        rotaryBox.setName("CBPAN_48"); // NOI18N
        getContentPane().add(rotaryBox, new AbsoluteConstraints(120, 120, 130, 20));

        diagonalBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        diagonalBox.setText("диагональный");
        diagonalBox.setName("CBPAN_49"); // NOI18N
        getContentPane().add(diagonalBox, new AbsoluteConstraints(120, 140, 130, 20));

        horizontalBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        horizontalBox.setText("горизонтальный");
        horizontalBox.setName("CBPAN_46"); // NOI18N
        getContentPane().add(horizontalBox, new AbsoluteConstraints(120, 80, 140, 20));
        getContentPane().add(topSeparator, new AbsoluteConstraints(10, 40, 250, 10));

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void onOkClicked(ActionEvent evt)//GEN-FIRST:event_onOkClicked
    {//GEN-HEADEREND:event_onOkClicked
        // Each part gets its Russian label only when its group has a selection; an empty text
        // stays empty. Example: with the horizontal box chosen, direction becomes "направление -
        // горизонтальный".
        String direction = ProtocolFormatter.getSelectedButtonText(directionGroup);
        if (!direction.equals("")) {
            direction = "направление - " + direction;
        }
        String range = ProtocolFormatter.getSelectedButtonText(rangeGroup);
        if (!range.isEmpty()) {
            range = "размах - " + range;
        }
        String duration = ProtocolFormatter.getSelectedButtonText(durationGroup);
        if (!duration.isEmpty()) {
            duration = "длительность - " + duration;
        }

        // Ticking absent overrides every other choice: the fixed phrase is used even if direction,
        // range or duration boxes are still selected.
        if (absentBox.isSelected()) {
            result = "нистагм отсутствует";
        } else {
            // All three parts are passed in, empty ones included; how blanks are handled and how
            // parts are separated is left to joinWords.
            result = ProtocolFormatter.joinWords(new String[]{direction, range, duration,});
        }
        // Disposing ends the modal wait in open, so control goes back to showDialog, which then
        // reads result.
        dispose();
    }//GEN-LAST:event_onOkClicked

    private void onAbsentToggled(ActionEvent evt)//GEN-FIRST:event_onAbsentToggled
    {//GEN-HEADEREND:event_onAbsentToggled
        updateOptionsEnabled();
    }//GEN-LAST:event_onAbsentToggled

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup directionGroup;
    private ButtonGroup rangeGroup;
    private ButtonGroup durationGroup;
    private JButton okButton;
    private JCheckBox horizontalBox;
    private JCheckBox verticalBox;
    private JCheckBox rotaryBox;
    private JCheckBox diagonalBox;
    private JCheckBox shortDurationBox;
    private JCheckBox mediumDurationBox;
    private JCheckBox longDurationBox;
    private JCheckBox absentBox;
    private JCheckBox largeRangeBox;
    private JCheckBox mediumRangeBox;
    private JCheckBox smallRangeBox;
    private JLabel titleLabel;
    private JLabel durationLabel;
    private JLabel rangeLabel;
    private JLabel directionLabel;
    private JSeparator topSeparator;
    private JSeparator bottomSeparator;
    // End of variables declaration//GEN-END:variables
}
