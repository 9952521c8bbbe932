/*
 * Shows a modal list of eight motor findings and returns the ticked ones as one text. showDialog
 * drives the whole cycle: it builds a fresh dialog, lets ComponentTextStore restore earlier ticks,
 * blocks in open until OK or close, stores the ticks back, then copies the result of OK into the
 * caller's area. OK writes result and disposes the dialog. The window button disposes it without
 * writing result, and open clears result beforehand, so each showing starts from null.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Modal checklist of motor findings. OK turns the ticked boxes into one text. Closing the window
 * produces no text.
 */
public class MotorSphereDialog extends JDialog {

    /**
     * Set only by onOkClicked; it stays null for a showing that ends without OK.
     */
    private String result;

    /**
     * Saved component state is written in before the dialog shows and read back after it closes.
     * The area is overwritten only when OK produced non-empty text, and the return value reports
     * whether that happened.
     */
    public static boolean showDialog(JFrame frame, JTextArea area, ComponentTextStore store) {
        // A new dialog is built on each call, so earlier ticks return only through
        // store.writeComponents.
        MotorSphereDialog dialog = new MotorSphereDialog(frame);
        store.writeComponents(dialog);
        // Blocks here until the dialog is disposed, because the dialog is modal. readComponents
        // has to follow, so it captures what the user left ticked.
        dialog.open();
        // This runs after either way of closing, not only after OK.
        store.readComponents(dialog);

        String result = dialog.getResult();
        // An empty string is treated like null, so this method never clears the area.
        if ((result != null) && !result.isEmpty()) {
            area.setText(result);
            return true;
        }

        return false;
    }

    public MotorSphereDialog(Frame parent) {
        // Must stay modal: showDialog relies on setVisible blocking until OK or close.
        super(parent, true);
        initComponents();
        // Placed after initComponents so centering uses the size set by pack.
        setLocationRelativeTo(parent);
    }

    public String getResult() {
        return result;
    }

    public void open() {
        // Cleared on every open because closing with the window button never sets it. That close
        // then yields null rather than an earlier result.
        result = null;
        setVisible(true);
    }

    private void initComponents()//GEN-BEGIN:initComponents
    {
        titleLabel = new JLabel();
        bottomSeparator = new JSeparator();
        gaitInstabilityBox = new JCheckBox();
        topSeparator = new JSeparator();
        okButton = new JButton();
        coordinationBox = new JCheckBox();
        tendonReflexBox = new JCheckBox();
        painSensitivityBox = new JCheckBox();
        targetedActionBox = new JCheckBox();
        standingBox = new JCheckBox();
        pathologicalReflexBox = new JCheckBox();
        tremorBox = new JCheckBox();

        // Closing through the title bar disposes without touching result, so showDialog returns
        // false and the area keeps its text.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The fixed sizes match the absolute coordinates below, and pack takes this preferred
        // size. A new row needs both sizes raised, or it falls outside the window.
        setMinimumSize(new Dimension(385, 305));
        setPreferredSize(new Dimension(385, 305));
        // AbsoluteLayout places each component at the x, y, width and height in its constraints,
        // and nothing resizes with the window.
        getContentPane().setLayout(new AbsoluteLayout());

        // Style 1 is Font.BOLD; the check boxes use 0, which is Font.PLAIN.
        titleLabel.setFont(new Font("Tahoma", 1, 14));
        titleLabel.setText("Двигательная сфера");
        getContentPane().add(titleLabel, new AbsoluteConstraints(10, 10, 220, 24));
        getContentPane().add(bottomSeparator, new AbsoluteConstraints(10, 220, 350, 10));

        gaitInstabilityBox.setFont(new Font("Tahoma", 0, 12));
        gaitInstabilityBox.setText("неустойчивость при стоянии и ходьбе");
        // Names run from CBPAN_37 to CBPAN_44 top row down: tremor at y 50 is 37, and pathological
        // reflexes at y 190 is 44.
        gaitInstabilityBox.setName("CBPAN_38"); // NOI18N
        getContentPane().add(gaitInstabilityBox, new AbsoluteConstraints(10, 70, 270, 20));
        getContentPane().add(topSeparator, new AbsoluteConstraints(10, 40, 350, 10));

        okButton.setFont(new Font("Tahoma", 0, 12));
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onOkClicked(evt);
            }
        });
        // A height of -1 keeps the button's preferred height. x 210 plus width 150 ends at 360,
        // level with the right end of the separators.
        getContentPane().add(okButton, new AbsoluteConstraints(210, 230, 150, -1));

        coordinationBox.setFont(new Font("Tahoma", 0, 12));
        coordinationBox.setText("отчетливые нарушения координации движений");
        coordinationBox.setName("CBPAN_39"); // NOI18N
        // Rows sit 20 pixels apart from y 50 to y 190. A ninth row at y 210 would touch the
        // separator at y 220, so that separator and the OK button would have to move down as well.
        getContentPane().add(coordinationBox, new AbsoluteConstraints(10, 90, 330, 20));

        tendonReflexBox.setFont(new Font("Tahoma", 0, 12));
        tendonReflexBox.setText("снижение сухожильных рефлексов");
        tendonReflexBox.setName("CBPAN_40"); // NOI18N
        getContentPane().add(tendonReflexBox, new AbsoluteConstraints(10, 110, 340, 20));

        painSensitivityBox.setFont(new Font("Tahoma", 0, 12));
        painSensitivityBox.setText("снижение болевой чувствительности");
        painSensitivityBox.setName("CBPAN_41"); // NOI18N
        getContentPane().add(painSensitivityBox, new AbsoluteConstraints(10, 130, 300, 20));

        targetedActionBox.setFont(new Font("Tahoma", 0, 12));
        targetedActionBox.setText("неспособность выполнять целенаправленные действия");
        targetedActionBox.setName("CBPAN_43"); // NOI18N
        getContentPane().add(targetedActionBox, new AbsoluteConstraints(10, 170, 360, 20));

        standingBox.setFont(new Font("Tahoma", 0, 12));
        standingBox.setText("неспособность самостоятельно стоять");
        standingBox.setName("CBPAN_42"); // NOI18N
        getContentPane().add(standingBox, new AbsoluteConstraints(10, 150, 340, 20));

        pathologicalReflexBox.setFont(new Font("Tahoma", 0, 12));
        pathologicalReflexBox.setText("патологические рефлексы, гиперкинезы");
        pathologicalReflexBox.setName("CBPAN_44"); // NOI18N
        getContentPane().add(pathologicalReflexBox, new AbsoluteConstraints(10, 190, 360, 20));

        tremorBox.setFont(new Font("Tahoma", 0, 12));
        tremorBox.setText("тремор век, языка, рук");
        tremorBox.setName("CBPAN_37"); // NOI18N
        getContentPane().add(tremorBox, new AbsoluteConstraints(10, 50, 270, 20));

        pack();
    }//GEN-END:initComponents

    /**
     * Example of the array order: with both standing and targeted action ticked, the
     * targeted-action phrase comes first, even though its box is drawn one row below the standing
     * box.
     */
    private void onOkClicked(ActionEvent evt)//GEN-FIRST:event_onOkClicked
    {//GEN-HEADEREND:event_onOkClicked
        // The array order, not the on-screen position, sets the order of phrases in the result.
        // The boxes are in no group, so any subset may be ticked.
        result = ProtocolFormatter.joinSelectedCheckBoxes(new JCheckBox[]{
            tremorBox, gaitInstabilityBox, coordinationBox, tendonReflexBox,
            painSensitivityBox, targetedActionBox, standingBox, pathologicalReflexBox,});
        // Disposing ends the blocking setVisible in open, so showDialog resumes with result
        // already set.
        dispose();
    }//GEN-LAST:event_onOkClicked

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton okButton;
    /**
     * Listed top to bottom as drawn; onOkClicked uses its own order.
     */
    private JCheckBox tremorBox;
    private JCheckBox gaitInstabilityBox;
    private JCheckBox coordinationBox;
    private JCheckBox tendonReflexBox;
    private JCheckBox painSensitivityBox;
    private JCheckBox targetedActionBox;
    private JCheckBox standingBox;
    private JCheckBox pathologicalReflexBox;
    private JLabel titleLabel;
    private JSeparator topSeparator;
    private JSeparator bottomSeparator;
    // End of variables declaration//GEN-END:variables

}
