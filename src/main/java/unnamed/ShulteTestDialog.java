/*
 * A modal Swing form for the result of the Schulte test: the user picks attention traits (one
 * concentration choice, one stability choice) and one completion time, and OK builds a Russian
 * text line from them. showDialog creates the dialog, lets the ComponentTextStore fill the
 * controls before showing and read them back after closing, then puts any non-empty result into
 * the given text area. The result field links the OK handler to the caller and is cleared by open
 * before every showing.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Font;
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

public class ShulteTestDialog extends JDialog {

    /**
     * Null until OK is pressed; a window closed by its frame button leaves it null.
     */
    private String result;

    /**
     * Writes stored state into the controls, blocks while the modal dialog is shown, reads the
     * controls back, and only then checks result; true means the area's text was replaced.
     */
    public static boolean showDialog(JFrame frame, JTextArea area, ComponentTextStore store) {
        ShulteTestDialog dialog = new ShulteTestDialog(frame);
        store.writeComponents(dialog);
        dialog.open();
        store.readComponents(dialog);

        String result = dialog.getResult();
        if ((result != null) && !result.isEmpty()) {
            area.setText(result);
            return true;
        }

        return false;
    }

    public ShulteTestDialog(Frame parent) {
        // true makes the dialog modal, which is what lets open block until dispose.
        super(parent, true);
        initComponents();
        setLocationRelativeTo(parent);

        // Each group lets at most one of its check boxes stay selected, so concentration,
        // stability and time each contribute at most one choice.
        concentrationGroup.add(sufficientConcentrationBox);
        concentrationGroup.add(insufficientConcentrationBox);

        stabilityGroup.add(stableBox);
        stabilityGroup.add(unstableBox);
        stabilityGroup.add(exhaustibleBox);

        timeGroup.add(shortTimeBox);
        timeGroup.add(longTimeBox);
    }

    public String getResult() {
        return result;
    }

    /**
     * result is reset before the blocking setVisible so an earlier value can't survive a later
     * close without OK.
     */
    public void open() {
        result = null;
        setVisible(true);
    }

    private void initComponents()//GEN-BEGIN:initComponents
    {
        concentrationGroup = new ButtonGroup();
        stabilityGroup = new ButtonGroup();
        timeGroup = new ButtonGroup();
        titleLabel = new JLabel();
        bottomSeparator = new JSeparator();
        sufficientConcentrationBox = new JCheckBox();
        unstableBox = new JCheckBox();
        topSeparator = new JSeparator();
        okButton = new JButton();
        insufficientConcentrationBox = new JCheckBox();
        stableBox = new JCheckBox();
        exhaustibleBox = new JCheckBox();
        timeLabel = new JLabel();
        attentionLabel = new JLabel();
        shortTimeBox = new JCheckBox();
        longTimeBox = new JCheckBox();

        // A frame-button close disposes without calling onOkClicked, so showDialog sees a null
        // result.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(275, 375));
        setPreferredSize(new Dimension(275, 375));
        getContentPane().setLayout(new AbsoluteLayout());

        titleLabel.setFont(new Font("Tahoma", 1, 14));
        titleLabel.setText("Результат пробы Шульте");
        getContentPane().add(titleLabel, new AbsoluteConstraints(10, 10, 240, 24));
        getContentPane().add(bottomSeparator, new AbsoluteConstraints(10, 290, 240, 10));

        sufficientConcentrationBox.setFont(new Font("Tahoma", 0, 12));
        sufficientConcentrationBox.setText("концентрируется достаточно");
        sufficientConcentrationBox.setName("CBPAN_66"); // NOI18N
        getContentPane().add(sufficientConcentrationBox, new AbsoluteConstraints(10, 80, 220, 20));

        unstableBox.setFont(new Font("Tahoma", 0, 12));
        unstableBox.setText("неустойчивое");
        unstableBox.setName("CBPAN_69"); // NOI18N
        getContentPane().add(unstableBox, new AbsoluteConstraints(10, 150, 170, 20));
        getContentPane().add(topSeparator, new AbsoluteConstraints(10, 40, 240, 10));

        okButton.setFont(new Font("Tahoma", 0, 12));
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onOkClicked(evt);
            }
        });
        getContentPane().add(okButton, new AbsoluteConstraints(100, 300, 150, -1));

        insufficientConcentrationBox.setFont(new Font("Tahoma", 0, 12));
        insufficientConcentrationBox.setText("концентрируется недостаточно");
        insufficientConcentrationBox.setName("CBPAN_67"); // NOI18N
        getContentPane().add(insufficientConcentrationBox, new AbsoluteConstraints(10, 100, 230, 20));

        stableBox.setFont(new Font("Tahoma", 0, 12));
        stableBox.setText("устойчивое");
        stableBox.setName("CBPAN_68"); // NOI18N
        getContentPane().add(stableBox, new AbsoluteConstraints(10, 130, 170, 20));

        exhaustibleBox.setFont(new Font("Tahoma", 0, 12));
        exhaustibleBox.setText("истощаемое");
        exhaustibleBox.setName("CBPAN_70"); // NOI18N
        getContentPane().add(exhaustibleBox, new AbsoluteConstraints(10, 170, 170, 20));

        timeLabel.setFont(new Font("Tahoma", 0, 12));
        timeLabel.setText("Время выполнения пробы");
        getContentPane().add(timeLabel, new AbsoluteConstraints(10, 210, 170, 20));

        attentionLabel.setFont(new Font("Tahoma", 0, 12));
        attentionLabel.setText("Характеристики внимания");
        getContentPane().add(attentionLabel, new AbsoluteConstraints(10, 50, 170, 20));

        shortTimeBox.setFont(new Font("Tahoma", 0, 12));
        shortTimeBox.setText("40 секунд и менее");
        shortTimeBox.setName("CBPAN_71"); // NOI18N
        getContentPane().add(shortTimeBox, new AbsoluteConstraints(10, 240, 170, 20));

        longTimeBox.setFont(new Font("Tahoma", 0, 12));
        longTimeBox.setText("более 40 секунд");
        longTimeBox.setName("CBPAN_72"); // NOI18N
        getContentPane().add(longTimeBox, new AbsoluteConstraints(10, 260, 170, 20));

        pack();
    }//GEN-END:initComponents

    private void onOkClicked(ActionEvent evt)//GEN-FIRST:event_onOkClicked
    {//GEN-HEADEREND:event_onOkClicked
        // The five boxes span two groups, so at most two texts, one concentration and one
        // stability, are joined here.
        String attention = ProtocolFormatter.joinSelectedCheckBoxes(new JCheckBox[]{
            sufficientConcentrationBox, insufficientConcentrationBox,
            stableBox, unstableBox, exhaustibleBox
        });
        // The check trims first, so a result of only whitespace gets no "внимание - " prefix.
        if (!attention.trim().isEmpty()) {
            attention = "внимание - " + attention;
        }
        // Example: with the short time box chosen, time becomes "время выполнения пробы - 40
        // секунд и менее"; with none chosen it stays empty and gets no prefix.
        String time = ProtocolFormatter.getSelectedButtonText(timeGroup);
        if (!time.isEmpty()) {
            time = "время выполнения пробы - " + time;
        }
        // Unlike the nystagmus form there is no override box; the text is just the two parts as
        // joinWords combines them, empty parts included.
        result = ProtocolFormatter.joinWords(new String[]{
            attention, time
        });
        // dispose ends the modal wait inside open, handing control back to showDialog.
        dispose();
    }//GEN-LAST:event_onOkClicked

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton okButton;
    private ButtonGroup concentrationGroup;
    private ButtonGroup stabilityGroup;
    private ButtonGroup timeGroup;
    private JCheckBox sufficientConcentrationBox;
    private JCheckBox insufficientConcentrationBox;
    private JCheckBox stableBox;
    private JCheckBox unstableBox;
    private JCheckBox exhaustibleBox;
    private JCheckBox shortTimeBox;
    private JCheckBox longTimeBox;
    private JLabel titleLabel;
    private JLabel timeLabel;
    private JLabel attentionLabel;
    private JSeparator topSeparator;
    private JSeparator bottomSeparator;
    // End of variables declaration//GEN-END:variables

}
