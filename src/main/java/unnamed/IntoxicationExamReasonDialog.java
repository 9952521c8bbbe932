/*
 * Shows eleven mutually exclusive radio buttons, each a numbered reason for a medical examination,
 * and returns the number that was picked. The constructor builds the fixed-position layout and
 * joins the buttons into one group. showForItem stores a preset, ticks the matching button (found
 * by its component name) and opens the dialog. Pressing OK turns the selected button's action
 * command into an integer in selectedItem and disposes the dialog, after which getSelectedItem
 * hands the value to the caller. Button names, action commands and preset numbers must agree,
 * because both the lookup and the result depend on them.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.ComponentsManager;

/**
 * Dialog for choosing one numbered reason; the choice comes back as the integer from the chosen
 * button's action command.
 */
public class IntoxicationExamReasonDialog extends JDialog {
    
    /**
     * Holds the preset from showForItem until OK is pressed with a button selected, so a dialog
     * closed any other way returns the preset unchanged.
     */
    private Integer selectedItem;
    
    /**
     * The modal flag decides whether showForItem blocks until the dialog closes.
     */
    public IntoxicationExamReasonDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // This runs after initComponents because the pack call there gives the dialog the size
        // that centring needs.
        setLocationRelativeTo(parent);
        // Buttons can be grouped only after initComponents has created both the group and the
        // buttons; without the group, several reasons could be ticked at once.
        reasonGroup.add(item1Button);
        reasonGroup.add(item2Button);
        reasonGroup.add(item3Button);
        reasonGroup.add(item31Button);
        reasonGroup.add(item4Button);
        reasonGroup.add(item5Button);
        reasonGroup.add(item6Button);
        reasonGroup.add(item7Button);
        reasonGroup.add(item8Button);
        reasonGroup.add(item9Button);
        // All eleven buttons, including item31Button for row 3-1), must be in the group; a button
        // left out could be ticked alongside another, and OK would report only the group's choice.
        reasonGroup.add(item10Button);
    }
    
    /**
     * Preselects the button named "ITEM_" + index, e.g. 31 selects the "3-1)" row. When the dialog
     * was built modal, setVisible blocks until it closes, so getSelectedItem can be read right
     * after this returns.
     */
    public void showForItem(Integer index) {
        // The preset is stored first, so it is what getSelectedItem returns if the user closes the
        // dialog without OK.
        selectedItem = index;
        // A null preset leaves every button clear, and pressing OK with nothing selected then
        // returns null.
        if (index != null) {
            // The manager is built over this dialog, whose buttons already carry the names set in
            // initComponents.
            ComponentsManager comp = new ComponentsManager(this);
            // The index must match one of the ITEM_ names set in initComponents: 1 to 10 or 31.
            comp.getRadioButton("ITEM_"+Integer.toString(index.intValue())).setSelected(true);
        }
        // For a modal dialog this call returns only after onOkClicked or the close box has
        // disposed the dialog.
        setVisible(true);
    }
    
    /**
     * Returns null only when no preset was given and OK was pressed with nothing selected, or the
     * dialog was closed without OK.
     */
    public Integer getSelectedItem() {
        return selectedItem;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc=" Generated Code "> 
    private void initComponents() {
        // The group is created here but filled in the constructor, once every button exists.
        reasonGroup = new ButtonGroup();
        item7Button = new JRadioButton();
        heading = new JLabel();
        item4Button = new JRadioButton();
        item2Button = new JRadioButton();
        item10Button = new JRadioButton();
        item1Button = new JRadioButton();
        item5Button = new JRadioButton();
        item31Button = new JRadioButton();
        item6Button = new JRadioButton();
        item8Button = new JRadioButton();
        item9Button = new JRadioButton();
        label7 = new JLabel();
        label1 = new JLabel();
        label10 = new JLabel();
        label2 = new JLabel();
        label4 = new JLabel();
        label5 = new JLabel();
        label3Sub1 = new JLabel();
        label6 = new JLabel();
        label8 = new JLabel();
        label9 = new JLabel();
        okButton = new JButton();
        bottomSeparator = new JSeparator();
        topSeparator = new JSeparator();
        item3Button = new JRadioButton();
        label3 = new JLabel();

        // Closing from the title bar disposes without running onOkClicked, so selectedItem keeps
        // its preset.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Children use fixed coordinates, so the window must cover them: separators run from x 10
        // to 730, inside the 755 width, and the OK button starts at y 550, inside the 625 height.
        setMinimumSize(new Dimension(755, 625));
        setPreferredSize(new Dimension(755, 625));
        // AbsoluteLayout places each child at the x, y, width and height given in its
        // AbsoluteConstraints.
        getContentPane().setLayout(new AbsoluteLayout());

        // Style 0 is Font.PLAIN.
        item7Button.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        // The html wrapper makes the long text wrap within the fixed 690 pixel width instead of
        // running off the dialog.
        item7Button.setText("<html>самостоятельно обратившегося совершеннолетнего гражданина, несовершеннолетнего старше возраста пятнадцати лет (в целях установления состояния алкогольного опьянения) или несовершеннолетнего, приобретшего в соответствии с законодательством Российской Федерации полную дееспособность до достижения им восемнадцатилетнего возраста<html>");
        // onOkClicked parses this string as the result, so every action command must be a plain
        // integer; "31" encodes row "3-1)".
        item7Button.setActionCommand("7");
        // showForItem finds buttons by this name, so it must stay "ITEM_" plus the action command.
        item7Button.setName("ITEM_7");
        // Only items 7, 2, 31 and 3 get listeners, but the result is taken from the group when OK
        // is pressed, not from these listeners.
        item7Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onItem7Selected(evt);
            }
        });
        // The height of 70 leaves room for the longest text to wrap onto several lines at width
        // 690.
        getContentPane().add(item7Button, new AbsoluteConstraints(40, 330, 690, 70));

        heading.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        heading.setText("Освидетельствование проводится в отношении");
        getContentPane().add(heading, new AbsoluteConstraints(10, 10, 360, 20));

        item4Button.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        item4Button.setText("<html>военнослужащего или гражданина, призванного на военные сборы, в целях выявления состояния опьянения<html>");
        item4Button.setActionCommand("4");
        item4Button.setName("ITEM_4");
        // At width 680 the text wraps, and the height of 30 is fixed, so longer wording would be
        // clipped.
        getContentPane().add(item4Button, new AbsoluteConstraints(40, 230, 680, 30));

        item2Button.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        item2Button.setText("лица, совершившего административное правонарушение");
        item2Button.setActionCommand("2");
        item2Button.setName("ITEM_2");
        item2Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onItem2Selected(evt);
            }
        });
        // Width and height of -1 let the layout use the button's preferred size, which suits this
        // single-line text.
        getContentPane().add(item2Button, new AbsoluteConstraints(40, 80, -1, -1));

        item10Button.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        // Inside html a line break character counts as a space, so wrapping still follows the 690
        // width.
        item10Button.setText("<html>гражданина, признанного в установленном законом порядке недееспособным, если такое лицо по своему состоянию не способно дать\nсогласие на проведение в отношении него медицинского освидетельствования<html>");
        item10Button.setActionCommand("10");
        item10Button.setName("ITEM_10");
        // At y 480 with height 50, this row ends at 530, just above the bottom separator at 540.
        getContentPane().add(item10Button, new AbsoluteConstraints(40, 480, 690, 50));

        item1Button.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        item1Button.setText("лица, которое управляет транспортным средством");
        item1Button.setActionCommand("1");
        item1Button.setName("ITEM_1");
        // Row 1 at y 50 sits just under the top separator at y 40; each row's y must leave room
        // for the row above it.
        getContentPane().add(item1Button, new AbsoluteConstraints(40, 50, -1, -1));

        item5Button.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        item5Button.setText("работника, появившегося на работе с признаками опьянения");
        item5Button.setActionCommand("5");
        item5Button.setName("ITEM_5");
        getContentPane().add(item5Button, new AbsoluteConstraints(40, 270, -1, -1));

        item31Button.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        item31Button.setText("<html>лица, в отношении которого имеются достаточные основания полагать, что оно находится в состоянии наркотического опьянения либо потребило наркотическое средство или психотропное вещество без назначения врача либо новое потенциально опасное психоактивное вещество<html>");
        // The action command 31 also fixes the lookup name ITEM_31 that showForItem(31) uses.
        item31Button.setActionCommand("31");
        item31Button.setName("ITEM_31");
        item31Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onItem31Selected(evt);
            }
        });
        // Only the width is fixed here; a height of -1 lets the wrapped text decide how tall the
        // row is, so it must not grow past item4Button at y 230.
        getContentPane().add(item31Button, new AbsoluteConstraints(40, 170, 690, -1));

        item6Button.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        item6Button.setText("безработного, явившегося на перерегистрацию с признаками опьянения");
        item6Button.setActionCommand("6");
        item6Button.setName("ITEM_6");
        getContentPane().add(item6Button, new AbsoluteConstraints(40, 300, -1, -1));

        item8Button.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        item8Button.setText("несовершеннолетнего, не достигшего возраста пятнадцати лет");
        item8Button.setActionCommand("8");
        item8Button.setName("ITEM_8");
        getContentPane().add(item8Button, new AbsoluteConstraints(40, 410, -1, -1));

        item9Button.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        item9Button.setText("<html>несовершеннолетнего в целях установления состояния наркотического либо иного токсического опьянения<html>");
        item9Button.setActionCommand("9");
        item9Button.setName("ITEM_9");
        // Rows 8 and 9 sit at y 410 and 440, between item7Button (which ends at 400) and
        // item10Button at 480.
        getContentPane().add(item9Button, new AbsoluteConstraints(40, 440, 690, 30));

        label7.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        label7.setText("7)");
        // Numbering labels sit at x 20 and are lined up by hand with the y of their buttons;
        // moving a button means moving its label too.
        getContentPane().add(label7, new AbsoluteConstraints(20, 350, -1, 30));

        label1.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        label1.setText("1)");
        // A label's y matches its button's y for one-line rows; for wrapped rows the label is
        // lowered, e.g. 350 against the button's 330.
        getContentPane().add(label1, new AbsoluteConstraints(20, 50, -1, 20));

        label10.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        label10.setText("10)");
        // Placing the label at y 490 with height 30 centres it at 505, the same centre as the
        // button's 480 plus half of 50.
        getContentPane().add(label10, new AbsoluteConstraints(20, 490, -1, 30));

        label2.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        label2.setText("2)");
        getContentPane().add(label2, new AbsoluteConstraints(20, 80, -1, 20));

        label4.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        label4.setText("4)");
        getContentPane().add(label4, new AbsoluteConstraints(20, 230, -1, 30));

        label5.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        label5.setText("5)");
        getContentPane().add(label5, new AbsoluteConstraints(20, 270, -1, 20));

        label3Sub1.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        label3Sub1.setText("3-1)");
        // "3-1)" is wider than the other numbers, so this label starts at x 10 with an explicit 30
        // pixel width.
        getContentPane().add(label3Sub1, new AbsoluteConstraints(10, 180, 30, 30));

        label6.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        label6.setText("6)");
        getContentPane().add(label6, new AbsoluteConstraints(20, 300, -1, 20));

        label8.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        label8.setText("8)");
        getContentPane().add(label8, new AbsoluteConstraints(20, 410, -1, 20));

        label9.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        label9.setText("9)");
        getContentPane().add(label9, new AbsoluteConstraints(20, 450, -1, 30));

        okButton.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        // This button is the only way to commit a choice; any other way of closing leaves
        // selectedItem as preset.
        okButton.setText("Готово");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onOkClicked(evt);
            }
        });
        // x 480 plus width 250 ends at 730, the right edge of both separators.
        getContentPane().add(okButton, new AbsoluteConstraints(480, 550, 250, -1));
        // At y 540 this separator divides the last reason row, which ends at 530, from the OK
        // button at 550.
        getContentPane().add(bottomSeparator, new AbsoluteConstraints(10, 540, 720, 10));
        // The top separator at y 40 lies below the heading, which spans y 10 to 30.
        getContentPane().add(topSeparator, new AbsoluteConstraints(10, 40, 720, 10));

        item3Button.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        item3Button.setText("<html>лица, результат медицинского освидетельствования которого необходим для подтверждения либо \nопровержения факта совершения преступления или административного правонарушения, для расследования по уголовному\n делу, для объективного рассмотрения дела об административном правонарушении<html>");
        // Row 3 is added last in the code but appears third, because position comes from its
        // constraints, not from the order of the add calls.
        item3Button.setActionCommand("3");
        item3Button.setName("ITEM_3");
        item3Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onItem3Selected(evt);
            }
        });
        getContentPane().add(item3Button, new AbsoluteConstraints(40, 110, 690, -1));

        label3.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        label3.setText("3)");
        // The label is lowered to y 120, against the button's 110, so it sits beside the wrapped
        // text.
        getContentPane().add(label3, new AbsoluteConstraints(20, 120, -1, 30));

        // With preferred size set above, pack sizes the dialog to 755 by 625, which
        // setLocationRelativeTo in the constructor then centres.
        pack();
    }                      

    /**
     * Selecting a button needs no immediate work here; the group records the choice and
     * onOkClicked reads it.
     */
    private void onItem7Selected(ActionEvent evt) {                                   
    }                                  

    private void onItem2Selected(ActionEvent evt) {                                   
    }                                  

    private void onItem31Selected(ActionEvent evt) {                                    
    }                                   

    /**
     * With no button selected, selectedItem stays as preset; parseInt throws if an action command
     * is not an integer.
     */
    private void onOkClicked(ActionEvent evt) {                             
        // getSelection returns the model of the ticked button, or null when no button in the group
        // is ticked.
        if (reasonGroup.getSelection() != null) {
            // For example, ticking the 3-1) row gives action command 31, so selectedItem becomes
            // 31.
            selectedItem = Integer.parseInt(reasonGroup.getSelection().getActionCommand());
        }
        // Disposing both closes the window and releases a blocked modal showForItem call.
        dispose();
    }                            

    private void onItem3Selected(ActionEvent evt) {                                   
    }                                  
    
// Variables declaration - do not modify                     
    private ButtonGroup reasonGroup;
    private JButton okButton;
    private JLabel label7;
    private JLabel heading;
    private JLabel label9;
    private JLabel label3;
    private JLabel label1;
    private JLabel label10;
    private JLabel label2;
    private JLabel label4;
    private JLabel label5;
    private JLabel label3Sub1;
    private JLabel label6;
    private JLabel label8;
    private JSeparator bottomSeparator;
    private JSeparator topSeparator;
    /**
     * Each button's name and action command must stay in step, e.g. ITEM_9 with 9.
     */
    private JRadioButton item1Button;
    private JRadioButton item10Button;
    private JRadioButton item2Button;
    private JRadioButton item3Button;
    private JRadioButton item31Button;
    private JRadioButton item4Button;
    private JRadioButton item5Button;
    private JRadioButton item6Button;
    private JRadioButton item7Button;
    private JRadioButton item8Button;
    private JRadioButton item9Button;
// End of variables declaration                   
}
