/*
 * Modal dialog that gathers a patient's appearance and turns it into one protocol phrase. The
 * phrase has three parts: clothing state, skin state and a free-text note on damage.
 * collectAppearance builds the dialog and passes it to the ComponentTextStore before and after the
 * blocking open(). It then copies a non-empty result into the caller's text area. open() clears
 * result and blocks. Only the OK handler confirm() assigns result, which it builds through
 * ProtocolFormatter, and it then disposes the window, which releases open().
 */
package unnamed;

import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextArea;

/**
 * Окно ввода внешнего вида.
 *
 * Дочерний класс от JDialog.
 */
public class AppearanceDialog extends JDialog {

    /**
     * Phrase built by confirm(). open() resets it to null, so it holds a value only if OK was
     * pressed during the current showing.
     */
    private String result;

    private javax.swing.JButton okButton;

    /**
     * The four clothing boxes are independent, not a radio group, so any combination can be
     * ticked, including contradictory ones such as clean and dirty together.
     */
    private javax.swing.JCheckBox cleanClothes;

    private javax.swing.JCheckBox dustyClothes;

    private javax.swing.JCheckBox dirtyClothes;

    private javax.swing.JCheckBox tornClothes;

    /**
     * The skin boxes are independent in the same way as the clothing boxes and are read only when
     * OK is pressed.
     */
    private javax.swing.JCheckBox cleanSkin;

    private javax.swing.JCheckBox normalSkinColor;

    private javax.swing.JCheckBox rashSkin;

    private javax.swing.JCheckBox dirtySkin;

    private javax.swing.JLabel titleLabel;

    private javax.swing.JLabel clothesLabel;

    private javax.swing.JLabel damageLabel;

    private javax.swing.JLabel skinLabel;

    private javax.swing.JScrollPane scrollPane;

    private javax.swing.JSeparator bottomSeparator;

    private javax.swing.JSeparator topSeparator;

    /**
     * Free-text damage note. confirm() replaces an empty note with a fixed phrase, so the damage
     * part handed to joinWords is never an empty string.
     */
    private javax.swing.JTextArea damageText;

    /**
     * Конструктор принимает владельца-основню форму.
     * @param parent Форма-владелец, основная.
     */
    public AppearanceDialog(java.awt.Frame parent) {
        // The true flag makes the dialog modal, which is what lets setVisible in open() block
        // until the dialog is disposed.
        super(parent, true);
        initComponents();
        // Centring needs the final window size, so it has to come after initComponents(), whose
        // pack() sets that size.
        setLocationRelativeTo(parent);
    }

    /**
     * Показывает окно и записывает непустой результат в поле.
     * @return true, если результат записан.
     */
    public static boolean collectAppearance(JFrame parent,
                                            JTextArea destination,
                                            ComponentTextStore text) {
        // The order matters. writeComponents runs before the blocking open, readComponents only after the dialog
        // has closed, and then the result is read. A null result, which comes from closing the
        // window without OK, leaves destination unchanged and returns false.
        AppearanceDialog dialog = new AppearanceDialog(parent);
        text.writeComponents(dialog);
        dialog.open();
        text.readComponents(dialog);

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
        // Clearing first means that a dialog opened again and then closed without OK cannot report
        // the previous showing's result.
        result = null;
        setVisible(true);
    }

    private void initComponents() {
        titleLabel = new javax.swing.JLabel();
        bottomSeparator = new javax.swing.JSeparator();
        clothesLabel = new javax.swing.JLabel();
        cleanClothes = new javax.swing.JCheckBox();
        dustyClothes = new javax.swing.JCheckBox();
        dirtyClothes = new javax.swing.JCheckBox();
        tornClothes = new javax.swing.JCheckBox();
        damageLabel = new javax.swing.JLabel();
        cleanSkin = new javax.swing.JCheckBox();
        normalSkinColor = new javax.swing.JCheckBox();
        rashSkin = new javax.swing.JCheckBox();
        dirtySkin = new javax.swing.JCheckBox();
        topSeparator = new javax.swing.JSeparator();
        okButton = new javax.swing.JButton();
        scrollPane = new javax.swing.JScrollPane();
        damageText = new javax.swing.JTextArea();
        skinLabel = new javax.swing.JLabel();

        // Closing from the title bar disposes the dialog, which ends the blocking setVisible in
        // open() while result is still null.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(325, 425));
        // pack() at the end sizes the window to this preferred size, so the dialog opens at 325 by
        // 425 pixels.
        setPreferredSize(new java.awt.Dimension(325, 425));
        // AbsoluteConstraints take x, y, width and height in pixels. A width or height of -1 means
        // the component's own preferred size.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        titleLabel.setFont(new java.awt.Font("Tahoma", Font.BOLD, 14));
        titleLabel.setText("Внешний вид");
        getContentPane().add(titleLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 110, 24));
        getContentPane().add(bottomSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 340, 290, 10));

        clothesLabel.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        clothesLabel.setText("Одежда");
        getContentPane().add(clothesLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, -1, -1));

        cleanClothes.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        cleanClothes.setText("чистая");
        // Names here run from CBPAN_21 to CBPAN_29, after the CBPAN_1 to CBPAN_20 used in the
        // complaint and mental-state dialogs, so no name repeats across the three dialogs.
        cleanClothes.setName("CBPAN_21");
        getContentPane().add(cleanClothes, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 60, 170, 20));

        dustyClothes.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        dustyClothes.setText("пыльная");
        dustyClothes.setName("CBPAN_22");
        getContentPane().add(dustyClothes, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 80, 170, 20));

        dirtyClothes.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        dirtyClothes.setText("грязная");
        dirtyClothes.setName("CBPAN_23");
        getContentPane().add(dirtyClothes, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 100, 170, 20));

        tornClothes.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        tornClothes.setText("рваная");
        tornClothes.setName("CBPAN_24");
        getContentPane().add(tornClothes, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 120, 170, 20));

        damageLabel.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        damageLabel.setText("Повреждения");
        getContentPane().add(damageLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, 90, -1));

        cleanSkin.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        cleanSkin.setText("чистая");
        cleanSkin.setName("CBPAN_25");
        getContentPane().add(cleanSkin, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 160, 170, 20));

        normalSkinColor.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        normalSkinColor.setText("обычной окраски");
        normalSkinColor.setName("CBPAN_26");
        getContentPane().add(normalSkinColor, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 180, 170, 20));

        rashSkin.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        rashSkin.setText("покрыта сыпью");
        rashSkin.setName("CBPAN_27");
        getContentPane().add(rashSkin, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 200, 170, 20));

        dirtySkin.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        dirtySkin.setText("грязная");
        dirtySkin.setName("CBPAN_28");
        getContentPane().add(dirtySkin, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 220, 170, 20));
        getContentPane().add(topSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 290, 10));

        okButton.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                confirm(evt);
            }
        });
        getContentPane().add(okButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 350, 150, -1));

        damageText.setColumns(20);
        damageText.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        damageText.setLineWrap(true);
        damageText.setRows(5);
        damageText.setName("CBPAN_29");
        scrollPane.setViewportView(damageText);
        getContentPane().add(scrollPane, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 270, 290, 60));

        skinLabel.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        skinLabel.setText("Кожа");
        getContentPane().add(skinLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 60, -1));

        pack();
    }

    private void confirm(ActionEvent evt) {
        // The clothing boxes are passed in their top-to-bottom screen order. The prefix is added
        // only when the formatter returned something, so an unticked group leaves no stray heading
        // word.
        String clothes = ProtocolFormatter.joinSelectedCheckBoxes(
            new JCheckBox[] { cleanClothes, dustyClothes, dirtyClothes, tornClothes });
        if (!clothes.isEmpty()) {
            clothes = "одежда " + clothes;
        }

        String skin = ProtocolFormatter.joinSelectedCheckBoxes(
            new JCheckBox[] { cleanSkin, normalSkinColor, rashSkin, dirtySkin });
        if (!skin.isEmpty()) {
            skin = "кожа " + skin;
        }

        String violation;
        // Only a truly empty field gets the default phrase. A note made of spaces is not empty and
        // is passed on exactly as typed.
        if (damageText.getText().isEmpty()) {
            violation = "повреждений нет";
        } else {
            violation = damageText.getText();
        }

        // The parts go in a fixed order: clothing, then skin, then damage. An unticked group still
        // occupies its slot as an empty string.
        result = ProtocolFormatter.joinWords(new String[] { clothes, skin, violation });
        // dispose() is what unblocks open(), so result must be assigned before this call or
        // collectAppearance would read null.
        dispose();
    }
}
