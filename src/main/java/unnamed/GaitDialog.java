/*
 * Modal dialog that turns a gait assessment picked from two groups of check boxes into a single
 * line of text. The check boxes are created in initComponents and then put into ButtonGroups, so
 * at most one walking option and one turning option can be selected at a time. The usual entry is
 * showAndFill, which builds the dialog, lets the ComponentTextStore write into its components,
 * shows it modally, reads the components back, and copies a non-empty result into the given text
 * area. Only the OK handler builds the result, so closing the window any other way leaves it null.
 */
package unnamed;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

public class GaitDialog extends JDialog {

    /**
     * Text built by onOkClicked. It stays null until OK is pressed, and every showDialog call
     * resets it to null, so a close without OK yields no result.
     */
    private String result;
    private ButtonGroup walkGroup, turnGroup;
    private JButton okButton;
    private JCheckBox evenGaitBox;
    private JCheckBox staggerBox;
    private JCheckBox legSpreadBox;
    private JCheckBox confidentBox;
    private JCheckBox swayOnTurnBox;
    private JLabel titleLabel;
    private JLabel walkLabel;
    private JLabel turnLabel;
    private JSeparator bottomSeparator;
    private JSeparator topSeparator;

    public GaitDialog(Frame parent) {
        super(parent, true);
        initComponents();
        setLocationRelativeTo(parent);
        
        // Grouping has to come after initComponents, because that is where the groups and boxes
        // are created. Adding JCheckBoxes to a ButtonGroup makes each group allow a single choice.
        walkGroup.add(evenGaitBox);
        walkGroup.add(staggerBox);
        walkGroup.add(legSpreadBox);
        
        turnGroup.add(confidentBox);
        turnGroup.add(swayOnTurnBox);
    }

    /**
     * Returns true only when a non-empty result was written into field; otherwise the field keeps
     * its old text.
     */
    public static boolean showAndFill(JFrame parent, JTextArea field, ComponentTextStore manager) {
        GaitDialog dialog = new GaitDialog(parent);
        manager.writeComponents(dialog);
        // On this modal dialog, setVisible inside showDialog blocks until dispose. As a result,
        // readComponents below sees whatever state the user left, whether or not OK was pressed.
        dialog.showDialog();
        manager.readComponents(dialog);

        String result = dialog.getResult();
        if (result != null && !result.isEmpty()) {
            field.setText(result);
            return true;
        }
        
        return false;
    }

    public String getResult() {
        return result;
    }
    
    /**
     * The earlier result is cleared before the blocking setVisible call, so a result read
     * afterwards always comes from this showing.
     */
    public void showDialog() {
        result = null;
        setVisible(true);
    }
    
    private void initComponents() {
        walkGroup = new ButtonGroup();
        turnGroup = new ButtonGroup();
        titleLabel = new JLabel();
        bottomSeparator = new JSeparator();
        walkLabel = new JLabel();
        evenGaitBox = new JCheckBox();
        staggerBox = new JCheckBox();
        legSpreadBox = new JCheckBox();
        turnLabel = new JLabel();
        confidentBox = new JCheckBox();
        swayOnTurnBox = new JCheckBox();
        topSeparator = new JSeparator();
        okButton = new JButton();

        // DISPOSE_ON_CLOSE lets the window's close button end the modal showing without setting
        // result.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(355, 265));
        setPreferredSize(new java.awt.Dimension(355, 265));
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        titleLabel.setFont(new java.awt.Font("Tahoma", 1, 14));
        titleLabel.setText("Походка");
        getContentPane().add(titleLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 69, 24));
        getContentPane().add(bottomSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, 320, 10));

        walkLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        walkLabel.setText("Походка");
        getContentPane().add(walkLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, -1, 20));

        evenGaitBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        evenGaitBox.setText("ровная");
        evenGaitBox.setName("CBPAN_99"); // NOI18N
        getContentPane().add(evenGaitBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 50, 170, 20));

        staggerBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        staggerBox.setText("шатающаяся");
        staggerBox.setName("CBPAN_100"); // NOI18N
        getContentPane().add(staggerBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 70, 170, 20));

        legSpreadBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        legSpreadBox.setText("разбрасывание ног при ходьбе");
        legSpreadBox.setName("CBPAN_101"); // NOI18N
        getContentPane().add(legSpreadBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 90, 220, 20));

        turnLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        turnLabel.setText("<html>Ходьба с быстрыми поворотами </html>");
        getContentPane().add(turnLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 120, 30));

        confidentBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        confidentBox.setText("выполняет уверенно");
        confidentBox.setName("CBPAN_102"); // NOI18N
        getContentPane().add(confidentBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 130, 170, 20));

        swayOnTurnBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        swayOnTurnBox.setText("пошатывание при поворотах");
        swayOnTurnBox.setName("CBPAN_103"); // NOI18N
        getContentPane().add(swayOnTurnBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 150, 200, 20));
        getContentPane().add(topSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 320, 10));

        okButton.setFont(new java.awt.Font("Tahoma", 0, 12));
        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onOkClicked(evt);
            }
        });
        getContentPane().add(okButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 190, 150, -1));

        pack();
    }

    private void onOkClicked(ActionEvent evt) {
        
        // get texts
        String walk = ProtocolFormatter.getSelectedButtonText(walkGroup);
        // The prefix is added only to non-empty parts. With no walking option chosen, walk stays
        // "" while turn can still carry its prefixed text.
        if (!walk.equals("")) {
            walk = "походка - " + walk;
        }
        
        String turn = ProtocolFormatter.getSelectedButtonText(turnGroup);
        if (!turn.isEmpty()) {
            turn = "ходьба с быстрыми поворотами - " + turn;
        }
        
        // form description
        result = ProtocolFormatter.joinWords(new String[] {
            walk,
            turn
        });
        
        // dispose ends the blocking setVisible in showDialog and hands control back to
        // showAndFill.
        dispose();
    }
}
