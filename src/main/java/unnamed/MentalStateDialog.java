/*
 * Modal dialog that records observed changes in mental activity as one protocol phrase, using
 * thirteen independent checkboxes. collectMentalChanges builds the dialog and passes it to the
 * ComponentTextStore before and after the blocking open(). It then copies a non-empty result into
 * the target text area. The OK handler confirm() hands all thirteen boxes to ProtocolFormatter and
 * stores whatever comes back, with no prefix and no default wording. It then disposes the window,
 * which ends the block in open(). There is no exclusive "none" box, so leaving every box unticked
 * is the usual way to get an empty result.
 */
package unnamed;

import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextArea;

/**
 * Окно ввода состояния психической деятельности.
 *
 * Дочерний класс от JDialog.
 */
public class MentalStateDialog extends JDialog {

    /**
     * Null from open() until OK is pressed. After OK it holds the formatter's output unchanged,
     * which may be an empty string.
     */
    private String result;

    private javax.swing.JButton okButton;

    /**
     * The fields are declared in a different order from the screen layout. confirm() builds its
     * own array in layout order and does not depend on this one.
     */
    private javax.swing.JCheckBox locked;

    private javax.swing.JCheckBox perseverations;

    private javax.swing.JCheckBox slowedAssociations;

    private javax.swing.JCheckBox inhibited;

    private javax.swing.JCheckBox agitated;

    private javax.swing.JCheckBox slowReaction;

    private javax.swing.JCheckBox irritable;

    private javax.swing.JCheckBox demonstrativeReactions;

    private javax.swing.JCheckBox euphoric;

    private javax.swing.JCheckBox emotionallyUnstable;

    private javax.swing.JCheckBox normViolation;

    private javax.swing.JCheckBox misjudgesSituation;

    private javax.swing.JCheckBox fragmentaryStatements;

    private javax.swing.JLabel titleLabel;

    private javax.swing.JSeparator topSeparator;

    private javax.swing.JSeparator bottomSeparator;

    /**
     * Конструктор принимает владельца-основню форму.
     * @param parent Форма-владелец, основная.
     */
    public MentalStateDialog(java.awt.Frame parent) {
        // The true flag makes the dialog modal, so open() blocks in setVisible until the window is
        // disposed.
        super(parent, true);
        initComponents();
        setLocationRelativeTo(parent);
    }

    /**
     * Показывает окно и записывает непустой результат в поле.
     * @return true, если результат записан.
     */
    public static boolean collectMentalChanges(JFrame parent,
                                               JTextArea destination,
                                               ComponentTextStore store) {
        // The order matters. writeComponents runs before the blocking open, readComponents only after the dialog
        // has closed, and then the result is read. A null result (window closed) or an empty one
        // (nothing ticked) leaves destination unchanged and returns false.
        MentalStateDialog dialog = new MentalStateDialog(parent);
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

    /**
     * Meaningful only after open() has returned. Before the first open() it is also null.
     */
    public String getResult() {
        return result;
    }

    public void open() {
        // Clearing first keeps a reopened dialog that is closed without OK from reporting an
        // earlier showing's result.
        result = null;
        setVisible(true);
    }

    private void initComponents() {
        titleLabel = new javax.swing.JLabel();
        bottomSeparator = new javax.swing.JSeparator();
        locked = new javax.swing.JCheckBox();
        slowReaction = new javax.swing.JCheckBox();
        irritable = new javax.swing.JCheckBox();
        emotionallyUnstable = new javax.swing.JCheckBox();
        topSeparator = new javax.swing.JSeparator();
        okButton = new javax.swing.JButton();
        demonstrativeReactions = new javax.swing.JCheckBox();
        euphoric = new javax.swing.JCheckBox();
        fragmentaryStatements = new javax.swing.JCheckBox();
        normViolation = new javax.swing.JCheckBox();
        misjudgesSituation = new javax.swing.JCheckBox();
        slowedAssociations = new javax.swing.JCheckBox();
        perseverations = new javax.swing.JCheckBox();
        agitated = new javax.swing.JCheckBox();
        inhibited = new javax.swing.JCheckBox();

        // Closing from the title bar disposes the window and releases open() with result still
        // null.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // pack() sizes the window to this preferred size, so the dialog opens at 325 by 405
        // pixels.
        setMinimumSize(new java.awt.Dimension(325, 405));
        setPreferredSize(new java.awt.Dimension(325, 405));
        // AbsoluteConstraints take x, y, width and height in pixels. A value of -1 means the
        // component's preferred size.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        titleLabel.setFont(new java.awt.Font("Tahoma", Font.BOLD, 14));
        titleLabel.setText("Изменения психической деятельности");
        // The title is the longest of the three dialogs' titles, so its label is given 300 pixels
        // instead of the 110 or 170 used elsewhere.
        getContentPane().add(titleLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 300, 24));
        getContentPane().add(bottomSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 320, 290, 10));

        locked.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        locked.setText("замкнут");
        // Names CBPAN_8 to CBPAN_20 continue after the complaint dialog's CBPAN_1 to CBPAN_7. Each
        // number matches its box's row, from y 50 to y 290 in steps of 20.
        locked.setName("CBPAN_8");
        getContentPane().add(locked, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 170, 20));

        slowReaction.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        slowReaction.setText("замедленно реагирует");
        slowReaction.setName("CBPAN_9");
        getContentPane().add(slowReaction, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 170, 20));

        irritable.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        irritable.setText("вспыльчив");
        irritable.setName("CBPAN_10");
        getContentPane().add(irritable, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, 170, 20));

        emotionallyUnstable.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        emotionallyUnstable.setText("эмоциональная неустойчив");
        emotionallyUnstable.setName("CBPAN_13");
        getContentPane().add(emotionallyUnstable, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 150, 230, 20));
        getContentPane().add(topSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 290, 10));

        okButton.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                confirm(evt);
            }
        });
        // OK sits just under bottomSeparator at y 320, below the last checkbox row at y 290.
        getContentPane().add(okButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 330, 150, -1));

        demonstrativeReactions.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        demonstrativeReactions.setText("проявляет демонстративные реакции");
        demonstrativeReactions.setName("CBPAN_11");
        getContentPane().add(demonstrativeReactions, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 260, 20));

        euphoric.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        euphoric.setText("эйфоричен");
        euphoric.setName("CBPAN_12");
        euphoric.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onEuphoricChanged(evt);
            }
        });
        getContentPane().add(euphoric, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 170, 20));

        fragmentaryStatements.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        fragmentaryStatements.setText("проявляет фрагментарность высказываний");
        fragmentaryStatements.setName("CBPAN_16");
        getContentPane().add(fragmentaryStatements, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 210, 290, 20));

        normViolation.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        normViolation.setText("нарушает общественные нормы");
        normViolation.setName("CBPAN_14");
        getContentPane().add(normViolation, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, 260, 20));

        misjudgesSituation.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        misjudgesSituation.setText("неправильно оценивает ситуацию");
        misjudgesSituation.setName("CBPAN_15");
        getContentPane().add(misjudgesSituation, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 270, 20));

        slowedAssociations.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        slowedAssociations.setText("имеется замедление и обеднение ассоциаций");
        slowedAssociations.setName("CBPAN_18");
        getContentPane().add(slowedAssociations, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, 310, 20));

        perseverations.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        perseverations.setText("имеются элементы персеверации");
        perseverations.setName("CBPAN_17");
        getContentPane().add(perseverations, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 230, 250, 20));

        agitated.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        agitated.setText("возбужден с агрессивными действиями");
        agitated.setName("CBPAN_20");
        getContentPane().add(agitated, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 290, 310, 20));

        inhibited.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        inhibited.setText("заторможен");
        inhibited.setName("CBPAN_19");
        getContentPane().add(inhibited, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 270, 310, 20));

        pack();
    }

    private void onEuphoricChanged(ActionEvent evt) {
    }

    private void confirm(ActionEvent evt) {
        // The array lists the boxes top to bottom as laid out, which is also CBPAN_8 to CBPAN_20
        // order, not field order. When a box is added or moved, keep this array in step with the
        // layout so the phrase order matches the screen.
        String conduct = ProtocolFormatter.joinSelectedCheckBoxes(
            new JCheckBox[] { locked,
                              slowReaction,
                              irritable,
                              demonstrativeReactions,
                              euphoric,
                              emotionallyUnstable,
                              normViolation,
                              misjudgesSituation,
                              fragmentaryStatements,
                              perseverations,
                              slowedAssociations,
                              inhibited,
                              agitated });

        // There is no prefix and no default. Whatever the formatter returns is stored as is, and
        // collectMentalChanges writes it to the text area only when it is non-empty.
        this.result = conduct;
        // dispose() releases the blocked open(), so result has to be assigned before this call.
        dispose();
    }
}
