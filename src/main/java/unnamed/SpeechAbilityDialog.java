/*
 * Shows a modal form with three sections describing speech and turns the user's picks into one
 * line of text for a caller's text area. showDialog builds the dialog and hands it to a
 * ComponentTextStore before it is shown and again after it closes. It copies the result into the
 * field only when the result is non-empty. display clears the result and blocks on the modal
 * setVisible call. onOkClicked builds the result from the three button groups through
 * ProtocolFormatter, then disposes the window, which ends that block.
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

public class SpeechAbilityDialog extends JDialog {

    /**
     * Text built by onOkClicked. display resets it to null, so closing the window with its frame
     * button instead of OK leaves it null.
     */
    private String result;

    /**
     * Each group holds the boxes of one section, which makes those check boxes behave like radio
     * buttons: selecting one clears any other selected box in the same group.
     */
    private ButtonGroup interpretationGroup;
    private ButtonGroup articulationGroup;
    private ButtonGroup speechGroup;
    private JButton okButton;
    private JCheckBox articulationNormalBox;
    private JCheckBox articulationImpairedBox;
    private JCheckBox interpretationCoherentBox;
    private JCheckBox interpretationIncoherentBox;
    private JCheckBox speechNormalBox;
    private JCheckBox speechBlurredBox;
    private JCheckBox speechSlurredBox;
    private JCheckBox speechAnimatedBox;
    private JCheckBox speechMonotoneBox;
    private JLabel titleLabel;
    private JLabel interpretationLabel;
    private JLabel articulationLabel;
    private JLabel speechLabel;
    private JSeparator bottomSeparator;
    private JSeparator topSeparator;

    /**
     * The second super argument makes the dialog modal, so setVisible blocks the caller until the
     * dialog is disposed. The groups are filled only after initComponents because that method
     * creates both the groups and the boxes; adding them earlier would add null fields.
     */
    public SpeechAbilityDialog(Frame parent) {
        super(parent, true);
        initComponents();
        setLocationRelativeTo(parent);
        interpretationGroup.add(interpretationCoherentBox);
        interpretationGroup.add(interpretationIncoherentBox);
        articulationGroup.add(articulationNormalBox);
        articulationGroup.add(articulationImpairedBox);
        speechGroup.add(speechNormalBox);
        speechGroup.add(speechBlurredBox);
        speechGroup.add(speechSlurredBox);
        speechGroup.add(speechAnimatedBox);
        speechGroup.add(speechMonotoneBox);
    }

    /**
     * Returns true and overwrites the field only when OK produced non-null, non-empty text.
     * Closing the window without OK leaves result null, so the field keeps its old text and false
     * is returned.
     */
    public static boolean showDialog(JFrame parent, JTextArea field, ComponentTextStore manager) {
        SpeechAbilityDialog dialog = new SpeechAbilityDialog(parent);
        // The manager is given the dialog before it is shown and read back only after the modal
        // display has returned, when the user has already closed the dialog.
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
     * Clears result before showing, so a reused dialog does not report the text of an earlier OK.
     * setVisible returns only once the modal dialog has been disposed.
     */
    public void display() {
        result = null;
        setVisible(true);
    }

    private void initComponents() {

        interpretationGroup = new ButtonGroup();
        articulationGroup = new ButtonGroup();
        speechGroup = new ButtonGroup();
        titleLabel = new JLabel();
        bottomSeparator = new JSeparator();
        interpretationLabel = new JLabel();
        interpretationCoherentBox = new JCheckBox();
        interpretationIncoherentBox = new JCheckBox();
        articulationLabel = new JLabel();
        articulationNormalBox = new JCheckBox();
        articulationImpairedBox = new JCheckBox();
        topSeparator = new JSeparator();
        okButton = new JButton();
        speechLabel = new JLabel();
        speechNormalBox = new JCheckBox();
        speechBlurredBox = new JCheckBox();
        speechSlurredBox = new JCheckBox();
        speechAnimatedBox = new JCheckBox();
        speechMonotoneBox = new JCheckBox();

        // Closing through the window frame disposes the dialog without running onOkClicked, so
        // result stays null and acts as a cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(305, 345));
        setPreferredSize(new java.awt.Dimension(305, 345));
        // AbsoluteLayout places each component at the x, y, width and height given in its
        // constraints. A width or height of -1, as on the OK button, means the component's
        // preferred size.
        getContentPane().setLayout(new AbsoluteLayout());

        titleLabel.setFont(new java.awt.Font("Tahoma", 1, 14));
        titleLabel.setText("Речевая способность");
        getContentPane().add(titleLabel, new AbsoluteConstraints(10, 10, 170, 24));
        getContentPane().add(bottomSeparator, new AbsoluteConstraints(10, 260, 270, 10));

        interpretationLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        interpretationLabel.setText("Изложение");
        getContentPane().add(interpretationLabel, new AbsoluteConstraints(10, 50, -1, 20));

        interpretationCoherentBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        interpretationCoherentBox.setText("связное");
        // Each answer box gets its own component name through setName; the labels and separators
        // get none.
        interpretationCoherentBox.setName("CBPAN_73");
        getContentPane().add(interpretationCoherentBox, new AbsoluteConstraints(110, 50, 170, 20));

        interpretationIncoherentBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        interpretationIncoherentBox.setText("бессвязное");
        interpretationIncoherentBox.setName("CBPAN_74");
        getContentPane().add(interpretationIncoherentBox, new AbsoluteConstraints(110, 70, 170, 20));

        articulationLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        articulationLabel.setText("Артикуляция");
        getContentPane().add(articulationLabel, new AbsoluteConstraints(10, 100, 80, 20));

        articulationNormalBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        articulationNormalBox.setText("не нарушена");
        articulationNormalBox.setName("CBPAN_75");
        getContentPane().add(articulationNormalBox, new AbsoluteConstraints(110, 100, 100, 20));

        articulationImpairedBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        articulationImpairedBox.setText("нарушена");
        articulationImpairedBox.setName("CBPAN_76");
        getContentPane().add(articulationImpairedBox, new AbsoluteConstraints(110, 120, 100, 20));
        getContentPane().add(topSeparator, new AbsoluteConstraints(10, 40, 270, 10));

        okButton.setFont(new java.awt.Font("Tahoma", 0, 12));
        okButton.setText("OK");
        // OK is the only control wired to onOkClicked, the handler that builds result.
        okButton.addActionListener(this::onOkClicked);
        getContentPane().add(okButton, new AbsoluteConstraints(130, 270, 150, -1));

        speechLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        speechLabel.setText("Речь");
        getContentPane().add(speechLabel, new AbsoluteConstraints(10, 150, 80, 20));

        speechNormalBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        speechNormalBox.setText("не нарушена");
        speechNormalBox.setName("CBPAN_77");
        getContentPane().add(speechNormalBox, new AbsoluteConstraints(110, 150, 100, 20));

        speechBlurredBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        speechBlurredBox.setText("смазанная");
        speechBlurredBox.setName("CBPAN_78");
        getContentPane().add(speechBlurredBox, new AbsoluteConstraints(110, 170, 100, 20));

        speechSlurredBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        speechSlurredBox.setText("невнятная");
        speechSlurredBox.setName("CBPAN_79");
        getContentPane().add(speechSlurredBox, new AbsoluteConstraints(110, 190, 100, 20));

        speechAnimatedBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        speechAnimatedBox.setText("оживленная");
        speechAnimatedBox.setName("CBPAN_80");
        getContentPane().add(speechAnimatedBox, new AbsoluteConstraints(110, 210, 100, 20));

        speechMonotoneBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        speechMonotoneBox.setText("монотонная");
        speechMonotoneBox.setName("CBPAN_81");
        getContentPane().add(speechMonotoneBox, new AbsoluteConstraints(110, 230, 100, 20));

        pack();
    }

    private void onOkClicked(ActionEvent evt) {
        // Each section yields the text of its selected button and gets a label prefix only when
        // that text is non-empty, so an unanswered section gives an empty string rather than a
        // bare label. For example, choosing only the coherent box gives "изложение - связное"
        // followed by two empty strings.
        String interpretation = ProtocolFormatter.getSelectedButtonText(interpretationGroup);
        if (!interpretation.equals("")) {
            interpretation = "изложение - " + interpretation;
        }
        String articulation = ProtocolFormatter.getSelectedButtonText(articulationGroup);
        if (!articulation.isEmpty()) {
            articulation = "артикуляция - " + articulation;
        }
        String speech = ProtocolFormatter.getSelectedButtonText(speechGroup);
        if (!speech.isEmpty()) {
            speech = "речь - " + speech;
        }
        // The parts are handed to joinWords in the fixed order interpretation, articulation,
        // speech. dispose then lets setVisible in display return to showDialog.
        result = ProtocolFormatter.joinWords(new String[]{ interpretation, articulation, speech });
        dispose();
    }

}
