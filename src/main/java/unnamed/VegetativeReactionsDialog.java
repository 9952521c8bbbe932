/*
 * Shows a modal checklist of skin and vascular reactions and turns the checked items into one line
 * of text for a caller's text area. showDialog hands the dialog to a ComponentTextStore, shows it
 * and blocks, reads it back, and sets the field only when OK produced non-empty text. Four button
 * groups make the colour, moisture, heart-rate and breathing pairs or triples exclusive; every
 * other box can be checked freely. onOkClicked gathers two sections through ProtocolFormatter into
 * result and disposes the window.
 */
package unnamed;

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

public class VegetativeReactionsDialog extends JDialog {

    /**
     * Set by onOkClicked. display resets it to null, so closing the window any other way leaves it
     * null and showDialog returns false.
     */
    private String result;

    /**
     * Only some alternatives are grouped. For example, tachycardia and bradycardia cannot both be
     * checked, but marbled, acrocyanosis, sweatiness, salivation, hypotonia, hoarse breathing,
     * urination and collapse stay independent check boxes.
     */
    private ButtonGroup colorGroup;
    private ButtonGroup moistureGroup;
    private ButtonGroup heartRateGroup;
    private ButtonGroup breathingGroup;
    private JButton okButton;
    private JCheckBox normalColorBox;
    private JCheckBox pallorBox;
    private JCheckBox hyperemicBox;
    private JCheckBox marbledBox;
    private JCheckBox dryBox;
    private JCheckBox hyperhidrosisBox;
    private JCheckBox acrocyanosisBox;
    private JCheckBox sweatinessBox;
    private JCheckBox salivationBox;
    private JCheckBox tachycardiaBox;
    private JCheckBox bradycardiaBox;
    private JCheckBox breathingFastBox;
    private JCheckBox breathingSlowBox;
    private JCheckBox hypotoniaBox;
    private JCheckBox hoarseBreathingBox;
    private JCheckBox urinationBox;
    private JCheckBox collapseBox;
    private JLabel titleLabel;
    private JLabel skinLabel;
    private JSeparator bottomSeparator;
    private JSeparator topSeparator;

    /**
     * The second super argument makes the dialog modal. The groups are filled after initComponents
     * because that method creates the groups and the boxes; grouping earlier would add null
     * fields.
     */
    public VegetativeReactionsDialog(Frame parent) {
        super(parent, true);
        initComponents();
        setLocationRelativeTo(parent);
        colorGroup.add(normalColorBox);
        colorGroup.add(pallorBox);
        colorGroup.add(hyperemicBox);
        moistureGroup.add(dryBox);
        moistureGroup.add(hyperhidrosisBox);
        heartRateGroup.add(tachycardiaBox);
        heartRateGroup.add(bradycardiaBox);
        breathingGroup.add(breathingFastBox);
        breathingGroup.add(breathingSlowBox);
    }

    /**
     * Returns true and replaces the field text only for a non-null, non-empty result; a dialog
     * closed without OK leaves the field as it was.
     */
    public static boolean showDialog(JFrame parent, JTextArea field, ComponentTextStore manager) {
        VegetativeReactionsDialog dialog = new VegetativeReactionsDialog(parent);
        // The dialog is handed to the manager before the modal display and read back only after the
        // user has closed the dialog.
        manager.writeComponents(dialog);
        dialog.display();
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
     * Clearing result first means a reused dialog cannot return the text of an earlier OK.
     * setVisible blocks until dispose.
     */
    public void display() {
        result = null;
        setVisible(true);
    }

    private void initComponents() {

        colorGroup = new ButtonGroup();
        moistureGroup = new ButtonGroup();
        heartRateGroup = new ButtonGroup();
        breathingGroup = new ButtonGroup();
        titleLabel = new JLabel();
        bottomSeparator = new JSeparator();
        skinLabel = new JLabel();
        normalColorBox = new JCheckBox();
        pallorBox = new JCheckBox();
        hyperemicBox = new JCheckBox();
        sweatinessBox = new JCheckBox();
        collapseBox = new JCheckBox();
        topSeparator = new JSeparator();
        okButton = new JButton();
        salivationBox = new JCheckBox();
        bradycardiaBox = new JCheckBox();
        hypotoniaBox = new JCheckBox();
        hoarseBreathingBox = new JCheckBox();
        urinationBox = new JCheckBox();
        breathingFastBox = new JCheckBox();
        marbledBox = new JCheckBox();
        dryBox = new JCheckBox();
        hyperhidrosisBox = new JCheckBox();
        tachycardiaBox = new JCheckBox();
        breathingSlowBox = new JCheckBox();
        acrocyanosisBox = new JCheckBox();

        // Closing through the window frame disposes the dialog without building a result, which
        // works as cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(335, 505));
        setPreferredSize(new java.awt.Dimension(335, 505));
        // AbsoluteLayout places each component at the x, y, width and height given in its
        // constraints. A height of -1, as on the OK button, means the preferred height.
        getContentPane().setLayout(new AbsoluteLayout());

        titleLabel.setFont(new java.awt.Font("Tahoma", 1, 14));
        titleLabel.setText("Вегето-сосудистые реакции");
        getContentPane().add(titleLabel, new AbsoluteConstraints(10, 10, 220, 24));
        getContentPane().add(bottomSeparator, new AbsoluteConstraints(10, 420, 300, 10));

        skinLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        // The html wrapper lets Swing wrap the label across two lines inside its 120 by 40 bounds
        // instead of clipping it on one line.
        skinLabel.setText("<html>Кожные покровы и слизистые<html>");
        getContentPane().add(skinLabel, new AbsoluteConstraints(10, 50, 120, 40));

        normalColorBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        normalColorBox.setText("обычной окраски");
        // Each answer box gets its own component name through setName; the labels and separators
        // get none.
        normalColorBox.setName("CBPAN_82");
        getContentPane().add(normalColorBox, new AbsoluteConstraints(140, 50, 150, 20));

        pallorBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        pallorBox.setText("бледные");
        pallorBox.setName("CBPAN_83");
        getContentPane().add(pallorBox, new AbsoluteConstraints(140, 70, 150, 20));

        hyperemicBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        hyperemicBox.setText("гиперемированные");
        hyperemicBox.setName("CBPAN_84");
        getContentPane().add(hyperemicBox, new AbsoluteConstraints(140, 90, 150, 20));

        sweatinessBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        sweatinessBox.setText("потливость");
        sweatinessBox.setName("CBPAN_89");
        // Reaction boxes sit in a single column at x=10 under the skin column at x=140. Their
        // vertical order comes only from the y values, spaced 20 apart from 210 to 390.
        getContentPane().add(sweatinessBox, new AbsoluteConstraints(10, 210, 170, 20));

        collapseBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        collapseBox.setText("коллаптоидное состояние");
        collapseBox.setName("CBPAN_98");
        collapseBox.addActionListener(this::onCollapseAction);
        getContentPane().add(collapseBox, new AbsoluteConstraints(10, 390, 250, 20));
        getContentPane().add(topSeparator, new AbsoluteConstraints(10, 40, 300, 10));

        okButton.setFont(new java.awt.Font("Tahoma", 0, 12));
        okButton.setText("OK");
        okButton.addActionListener(this::onOkClicked);
        getContentPane().add(okButton, new AbsoluteConstraints(160, 430, 150, -1));

        salivationBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        salivationBox.setText("слюнотечение");
        salivationBox.setName("CBPAN_90");
        getContentPane().add(salivationBox, new AbsoluteConstraints(10, 230, 170, 20));

        bradycardiaBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        bradycardiaBox.setText("брадикардия");
        bradycardiaBox.setName("CBPAN_92");
        bradycardiaBox.addActionListener(this::onBradycardiaAction);
        getContentPane().add(bradycardiaBox, new AbsoluteConstraints(10, 270, 170, 20));

        hypotoniaBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        hypotoniaBox.setText("артериальная гипотония");
        hypotoniaBox.setName("CBPAN_95");
        getContentPane().add(hypotoniaBox, new AbsoluteConstraints(10, 330, 230, 20));

        hoarseBreathingBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        hoarseBreathingBox.setText("хриплое дыхание");
        hoarseBreathingBox.setName("CBPAN_96");
        getContentPane().add(hoarseBreathingBox, new AbsoluteConstraints(10, 350, 170, 20));

        urinationBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        urinationBox.setText("непроизвольное мочеиспускание");
        urinationBox.setName("CBPAN_97");
        urinationBox.addActionListener(this::onUrinationAction);
        getContentPane().add(urinationBox, new AbsoluteConstraints(10, 370, 250, 20));

        breathingFastBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        breathingFastBox.setText("учащение дыхания");
        breathingFastBox.setName("CBPAN_93");
        getContentPane().add(breathingFastBox, new AbsoluteConstraints(10, 290, 170, 20));

        marbledBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        marbledBox.setText("мраморные");
        marbledBox.setName("CBPAN_85");
        getContentPane().add(marbledBox, new AbsoluteConstraints(140, 110, 150, 20));

        dryBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        dryBox.setText("сухие");
        dryBox.setName("CBPAN_86");
        getContentPane().add(dryBox, new AbsoluteConstraints(140, 130, 150, 20));

        hyperhidrosisBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        hyperhidrosisBox.setText("гипергидроз");
        hyperhidrosisBox.setName("CBPAN_87");
        getContentPane().add(hyperhidrosisBox, new AbsoluteConstraints(140, 150, 180, 20));

        // Although tachycardia is added after most other boxes, its y of 250 places it between
        // salivation at 230 and bradycardia at 270. The order of add calls does not affect
        // position.
        tachycardiaBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        tachycardiaBox.setText("тахикардия");
        tachycardiaBox.setName("CBPAN_91");
        getContentPane().add(tachycardiaBox, new AbsoluteConstraints(10, 250, 170, 20));

        breathingSlowBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        breathingSlowBox.setText("замедление дыхания");
        breathingSlowBox.setName("CBPAN_94");
        getContentPane().add(breathingSlowBox, new AbsoluteConstraints(10, 310, 170, 20));

        acrocyanosisBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        acrocyanosisBox.setText("акроцианоз");
        acrocyanosisBox.setName("CBPAN_88");
        getContentPane().add(acrocyanosisBox, new AbsoluteConstraints(140, 170, 170, 20));

        pack();
    }

    private void onCollapseAction(ActionEvent evt) {

    }

    /**
     * The skin section passes all seven skin boxes, grouped or not, so several can be reported
     * together. For example, pallor, marbled and dry may all be checked, while grouping only stops
     * pallor and hyperemic from both being selected.
     */
    private void onOkClicked(ActionEvent evt) {
        String skin = ProtocolFormatter.joinSelectedCheckBoxes(new JCheckBox[]{
            normalColorBox, pallorBox, hyperemicBox, marbledBox, dryBox, hyperhidrosisBox, acrocyanosisBox});
        // The prefix is added only when at least one skin box contributed text, so an empty
        // section stays an empty string.
        if (!skin.equals("")) {
            skin = "кожные покровы " + skin;
        }
        // The array order here, not the on-screen layout or the order of clicks, is the order in
        // which the boxes are passed to the formatter.
        String reactions = ProtocolFormatter.joinSelectedCheckBoxes(new JCheckBox[]{
            sweatinessBox, salivationBox, tachycardiaBox, bradycardiaBox, breathingFastBox,
            breathingSlowBox, hypotoniaBox, hoarseBreathingBox, urinationBox, collapseBox});
        // As with skin, the prefix is added only when the section is non-empty, so nothing checked
        // gives an empty string.
        if (!reactions.isEmpty()) {
            reactions = "отмечается " + reactions;
        }
        // Skin comes before reactions in the joined text. dispose ends the modal wait, so
        // showDialog can read result.
        result = ProtocolFormatter.joinWords(new String[]{ skin, reactions });
        dispose();
    }

    private void onBradycardiaAction(ActionEvent evt) {

    }

    private void onUrinationAction(ActionEvent evt) {

    }


}
