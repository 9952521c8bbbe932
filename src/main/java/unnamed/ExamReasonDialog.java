/*
 * Shows a modal list of eleven numbered grounds for a medical examination as radio buttons and
 * hands the chosen number back to the caller. The constructor builds the form and joins all eleven
 * buttons into one ButtonGroup so that at most one is selected. A caller then calls selectItem,
 * which can preselect a button and blocks on setVisible until the window is disposed, and
 * afterwards reads getSelectedIndex. The result comes from onDoneClicked, which parses the
 * selected button's action command. Each button's action command ("1" to "11") and its component
 * name ("ITEM_1" to "ITEM_11") carry the same number, and both must match the "n)" label beside
 * it.
 */
package unnamed;

import java.awt.Window;

import ru.medsoftpro.util.ComponentsManager;

//
// Диалог для выбора основания проведения освидетельствования
//
public class ExamReasonDialog extends javax.swing.JDialog
{
	/** Индекс выбранного элемента списка */
	private Integer selectedIndex;

	/** Создает окно выбора основания проведения освидетельствования */
	public ExamReasonDialog(Window parent)
	{
		// Document modality makes setVisible in selectItem wait until the dialog is disposed,
		// which is what lets the caller read the result right after that call returns.
		super(parent, ModalityType.DOCUMENT_MODAL);
		// Must run before the grouping below, because buttonGroup and every itemNButton field is
		// still null until initComponents creates them.
		initComponents();
		// Runs after initComponents because pack has by then given the dialog its 865x630 size, so
		// the centering uses the real size.
		setLocationRelativeTo(parent);
        // Joining the buttons into one group makes the choice exclusive and lets onDoneClicked
        // find it through buttonGroup.getSelection(). A button left out of this list could be
        // selected alongside another one, and it would never be reported as the result.
        buttonGroup.add(item1Button);
        buttonGroup.add(item2Button);
        buttonGroup.add(item3Button);
        buttonGroup.add(item4Button);
        buttonGroup.add(item5Button);
        buttonGroup.add(item6Button);
        buttonGroup.add(item7Button);
        buttonGroup.add(item8Button);
        buttonGroup.add(item9Button);
        buttonGroup.add(item10Button);
        buttonGroup.add(item11Button);
	}

	/** Показывает диалог с предварительно выбранным элементом */
	public void selectItem(Integer index)
	{
		// The incoming value is stored before the dialog is shown, so if the user closes the
		// window instead of pressing Done, or presses Done with nothing selected, getSelectedIndex
		// returns this same value (null included).
		selectedIndex = index;
		if (index != null)
		{
			// The button is looked up by component name, so an index of 7 becomes "ITEM_7", the
			// name given to item7Button by setName in initComponents; only 1 to 11 have such
			// names.
			ComponentsManager comp = new ComponentsManager(this);
			comp.getRadioButton("ITEM_" + Integer.toString(index)).setSelected(true);
		}
		// Blocks here because the dialog is modal, and returns only after onDoneClicked or the
		// window close disposes it.
		setVisible(true);
	}

	/** Возвращает индекс выбранного элемента */
	public Integer getSelectedIndex()
	{
		// Holds the value parsed in onDoneClicked, or else whatever was passed to selectItem.
		return selectedIndex;
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Builds all components and places them at fixed coordinates; the buttons are created in a
        // different order from their on-screen order, and the on-screen order is set only by the y
        // values in AbsoluteConstraints.
        buttonGroup = new javax.swing.ButtonGroup();
        item8Button = new javax.swing.JRadioButton();
        headingLabel = new javax.swing.JLabel();
        item5Button = new javax.swing.JRadioButton();
        item2Button = new javax.swing.JRadioButton();
        item11Button = new javax.swing.JRadioButton();
        item1Button = new javax.swing.JRadioButton();
        item6Button = new javax.swing.JRadioButton();
        item4Button = new javax.swing.JRadioButton();
        item7Button = new javax.swing.JRadioButton();
        item9Button = new javax.swing.JRadioButton();
        item10Button = new javax.swing.JRadioButton();
        label8 = new javax.swing.JLabel();
        label1 = new javax.swing.JLabel();
        label11 = new javax.swing.JLabel();
        label2 = new javax.swing.JLabel();
        label5 = new javax.swing.JLabel();
        label6 = new javax.swing.JLabel();
        label4 = new javax.swing.JLabel();
        label7 = new javax.swing.JLabel();
        label9 = new javax.swing.JLabel();
        label10 = new javax.swing.JLabel();
        doneButton = new javax.swing.JButton();
        bottomSeparator = new javax.swing.JSeparator();
        topSeparator = new javax.swing.JSeparator();
        item3Button = new javax.swing.JRadioButton();
        label3 = new javax.swing.JLabel();

        // Closing the window disposes it without going through onDoneClicked, so that path ends
        // the modal wait and leaves selectedIndex unchanged.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The size is fixed because AbsoluteLayout does not move or rescale children; the layout
        // assumes roughly 830 pixels of content width and the Done button at y=560.
        setMinimumSize(new java.awt.Dimension(865, 630));
        setPreferredSize(new java.awt.Dimension(865, 630));
        // Each child is placed with AbsoluteConstraints(x, y, width, height), where -1 means the
        // component's preferred size. Buttons sit in a column at x=40 and their number labels at
        // x=10.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        item8Button.setBackground(new java.awt.Color(255, 255, 255));
        item8Button.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // The <html> wrapper lets Swing wrap this long text within the 790-pixel width, and the
        // 50-pixel height set below reserves room for the wrapped lines.
        item8Button.setText("<html>несовершеннолетнего, не достигшего возраста 15 лет (за исключением случая, установленного подпунктом 9 настоящего пункта, а также установленных законодательством Российской Федерации случаев приобретения несовершеннолетними полной дееспособности до достижения ими восемнадцатилетнего возраста)</html>");
        // This action command is what onDoneClicked turns into the result, 8 here. The name on the
        // next line is what selectItem looks up, so both must keep the same number.
        item8Button.setActionCommand("8");
        item8Button.setName("ITEM_8"); // NOI18N
        // The listener only forwards to an empty handler; exclusivity and the selected state come
        // from the ButtonGroup, not from this listener.
        item8Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onItem8Selected(evt);
            }
        });
        // y=360 puts this button below item 7 (y=300, height 50) and above item 9 (y=420), next to
        // label8 at y=370.
        getContentPane().add(item8Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 360, 790, 50));

        headingLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        headingLabel.setText("Освидетельствование проводится в отношении");
        getContentPane().add(headingLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 360, 20));

        item5Button.setBackground(new java.awt.Color(255, 255, 255));
        item5Button.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Height 30 is reserved for this text so that it can wrap within the 790-pixel width.
        item5Button.setText("<html>военнослужащего или гражданина Российской Федерации, призванного на военные сборы, в целях выявления состояния опьянения</html>");
        item5Button.setActionCommand("5");
        item5Button.setName("ITEM_5"); // NOI18N
        // Item 5 has no action listener, unlike items 2, 3, 4 and 8; that has no effect on the
        // result, because the result is read only from the group when Done is pressed.
        getContentPane().add(item5Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 230, 790, 30));

        item2Button.setBackground(new java.awt.Color(255, 255, 255));
        item2Button.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        item2Button.setText("лица, совершившего административное правонарушение");
        item2Button.setActionCommand("2");
        item2Button.setName("ITEM_2"); // NOI18N
        item2Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onItem2Selected(evt);
            }
        });
        // Height -1 uses the preferred height, enough for this single unwrapped line of text.
        getContentPane().add(item2Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 80, 790, -1));

        item11Button.setBackground(new java.awt.Color(255, 255, 255));
        item11Button.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        item11Button.setText("<html>безработного, явившегося на перерегистрацию с признаками опьянения<html>");
        // The two-digit command "11" parses to 11 in onDoneClicked, and "ITEM_11" is the name
        // selectItem looks up for an index of 11.
        item11Button.setActionCommand("11");
        item11Button.setName("ITEM_11"); // NOI18N
        getContentPane().add(item11Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 520, 790, 20));

        item1Button.setBackground(new java.awt.Color(255, 255, 255));
        item1Button.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        item1Button.setText("лица, которое управляет транспортным средством");
        item1Button.setActionCommand("1");
        item1Button.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));
        item1Button.setName("ITEM_1"); // NOI18N
        // Item 1 is the top entry, at y=50 just under topSeparator (y=40).
        getContentPane().add(item1Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 50, 790, -1));

        item6Button.setBackground(new java.awt.Color(255, 255, 255));
        item6Button.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        item6Button.setText("работника, появившегося на работе с признаками опьянения");
        item6Button.setActionCommand("6");
        item6Button.setName("ITEM_6"); // NOI18N
        getContentPane().add(item6Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 270, 790, -1));

        item4Button.setBackground(new java.awt.Color(255, 255, 255));
        item4Button.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        item4Button.setText("<html>лица, в отношении которого имеются достаточные основания полагать, что оно находится в состоянии наркотического опьянения либо потребило наркотическое средство или психотропное вещество без назначения врача либо новое потенциально опасное психоактивное вещество<html>");
        item4Button.setActionCommand("4");
        item4Button.setName("ITEM_4"); // NOI18N
        item4Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onItem4Selected(evt);
            }
        });
        // Height -1 here lets the preferred size of the wrapped HTML text decide the height, and
        // the next entry, item 5, starts at y=230.
        getContentPane().add(item4Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 170, 790, -1));

        item7Button.setBackground(new java.awt.Color(255, 255, 255));
        item7Button.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        item7Button.setText("<html>самостоятельно обратившегося совершеннолетнего гражданина, несовершеннолетнего старше возраста 15 лет (в целях установления состояния алкогольного опьянения) или несовершеннолетнего, приобретшего в соответствии с законодательством Российской Федерации полную дееспособность до достижения им восемнадцатилетнего возраста</html>");
        item7Button.setActionCommand("7");
        item7Button.setName("ITEM_7"); // NOI18N
        getContentPane().add(item7Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 300, 790, 50));

        item9Button.setBackground(new java.awt.Color(255, 255, 255));
        item9Button.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Inside HTML text the newline is treated as whitespace, so it does not force a line
        // break.
        item9Button.setText("<html>несовершеннолетнего в целях установления состояния наркотического либо иного токсического опьянения (за исключением установленных законодательством Российской Федерации случаев приобретения несовершеннолетними полной дееспособности до достижения ими восемнадцатилетнего возраста)\n" +
"</html>");
        item9Button.setActionCommand("9");
        item9Button.setName("ITEM_9"); // NOI18N
        getContentPane().add(item9Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 420, 790, 50));

        item10Button.setBackground(new java.awt.Color(255, 255, 255));
        item10Button.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Height 30 is reserved for this text so that it can wrap within the 790-pixel width.
        item10Button.setText("<html>лица, признанного в установленном законом порядке недееспособным, если такое лицо по своему состоянию не способно дать согласие на проведение в отношении него медицинского освидетельствования<html>");
        item10Button.setActionCommand("10");
        item10Button.setName("ITEM_10"); // NOI18N
        getContentPane().add(item10Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 480, 790, 30));

        label8.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        // The visible number "8)" is a separate bold label; it must stay in step with the action
        // command and name of item8Button, or the user would see one number and the caller receive
        // another.
        label8.setText("8)");
        getContentPane().add(label8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 370, -1, 30));

        label1.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        label1.setText("1)");
        getContentPane().add(label1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, -1, 20));

        label11.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        label11.setText("11)");
        getContentPane().add(label11, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 510, -1, 40));

        label2.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        label2.setText("2)");
        getContentPane().add(label2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, -1, 20));

        label5.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        label5.setText("5)");
        getContentPane().add(label5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 230, -1, 30));

        label6.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        label6.setText("6)");
        getContentPane().add(label6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 270, -1, 20));

        label4.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        label4.setText("4)");
        // This label and label10 have fixed widths, while the other labels use -1, meaning
        // preferred width.
        getContentPane().add(label4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, 20, 30));

        label7.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        label7.setText("7)");
        getContentPane().add(label7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 310, -1, 20));

        label9.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        label9.setText("9)");
        getContentPane().add(label9, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 430, -1, 30));

        label10.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        label10.setText("10)");
        getContentPane().add(label10, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 480, 30, 30));

        doneButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        doneButton.setText("Готово");
        doneButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onDoneClicked(evt);
            }
        });
        // Done is the only control that writes the user's choice into selectedIndex.
        getContentPane().add(doneButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(590, 560, 250, -1));
        // The two separators frame the list: topSeparator at y=40 below the heading and
        // bottomSeparator at y=550 above the Done button.
        getContentPane().add(bottomSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 550, 830, 10));
        getContentPane().add(topSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 830, 10));

        item3Button.setBackground(new java.awt.Color(255, 255, 255));
        item3Button.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        item3Button.setText("<html>лица, результат медицинского освидетельствования которого необходим для подтверждения либо опровержения факта совершения преступления или административного правонарушения, для расследования по уголовному делу, для объективного рассмотрения дела об административном правонарушении<html>");
        item3Button.setActionCommand("3");
        item3Button.setName("ITEM_3"); // NOI18N
        item3Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onItem3Selected(evt);
            }
        });
        // Item 3 sits at y=110 with its preferred height; label3 below is at y=120 with height 30,
        // next to the wrapped text.
        getContentPane().add(item3Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 110, 790, -1));

        label3.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        label3.setText("3)");
        getContentPane().add(label3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 120, -1, 30));

        // pack sizes the dialog from the preferred size of 865x630 set above; the constructor
        // centers it only after this.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Empty by design: the selected state lives in the ButtonGroup and is read only when Done is
     * pressed.
     */
    private void onItem8Selected(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onItem8Selected
    }//GEN-LAST:event_onItem8Selected

    private void onItem2Selected(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onItem2Selected
    }//GEN-LAST:event_onItem2Selected

    private void onItem4Selected(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onItem4Selected
    }//GEN-LAST:event_onItem4Selected

    /**
     * Converts the group's selection into the result and closes the dialog, which releases the
     * modal wait in selectItem.
     */
    private void onDoneClicked(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onDoneClicked
    	// getSelection() is null when no button is selected, for example when nothing was
    	// preselected and the user clicks nothing; selectedIndex then keeps the value passed to
    	// selectItem.
    	if (buttonGroup.getSelection() != null)
        	selectedIndex = Integer.parseInt(buttonGroup.getSelection().getActionCommand());
    	// After dispose the blocked setVisible call in selectItem returns, and the caller can
    	// still read selectedIndex from this object.
    	dispose();
    }//GEN-LAST:event_onDoneClicked

    /**
     * Empty handler; like the other item handlers it plays no part in choosing the result.
     */
    private void onItem3Selected(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onItem3Selected
    }//GEN-LAST:event_onItem3Selected

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup;
    /**
     * Done is the only control that stores the choice; closing the window skips it.
     */
    private javax.swing.JButton doneButton;
    private javax.swing.JLabel label8;
    private javax.swing.JLabel headingLabel;
    private javax.swing.JLabel label10;
    private javax.swing.JLabel label3;
    private javax.swing.JLabel label1;
    private javax.swing.JLabel label11;
    private javax.swing.JLabel label2;
    private javax.swing.JLabel label5;
    private javax.swing.JLabel label6;
    private javax.swing.JLabel label4;
    private javax.swing.JLabel label7;
    private javax.swing.JLabel label9;
    private javax.swing.JSeparator bottomSeparator;
    private javax.swing.JSeparator topSeparator;
    /**
     * The number in each itemNButton field name matches the button's action command and its
     * "ITEM_n" component name.
     */
    private javax.swing.JRadioButton item1Button;
    private javax.swing.JRadioButton item2Button;
    private javax.swing.JRadioButton item3Button;
    private javax.swing.JRadioButton item4Button;
    private javax.swing.JRadioButton item5Button;
    private javax.swing.JRadioButton item6Button;
    private javax.swing.JRadioButton item7Button;
    private javax.swing.JRadioButton item8Button;
    private javax.swing.JRadioButton item9Button;
    private javax.swing.JRadioButton item10Button;
    private javax.swing.JRadioButton item11Button;
    // End of variables declaration//GEN-END:variables
}
