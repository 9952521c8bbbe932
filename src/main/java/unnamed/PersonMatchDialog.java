/*
 * Modal yes/no dialog that shows one person's name, birth date and address under a warning that
 * this person is already in the database, and records which button was pressed. The caller builds
 * it over a parent dialog, fills it with showPerson, shows it with setVisible, and then reads
 * isConfirmed. Only the No button sets confirmed to false.
 */
package unnamed;

import alcohol.entity.Person;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class PersonMatchDialog extends JDialog {

    /**
     * Starts true, so closing the window without pressing either button counts as yes. Nothing
     * sets the flag back to true after No.
     */
    private boolean confirmed = true;
    
    private JButton noButton;
    private JButton yesButton;
    private JLabel warningLabel;
    private JLabel infoLabel;

    public PersonMatchDialog(Dialog dialog) {
        super (dialog, true);
        initComponents();

        setLocationRelativeTo(dialog);
    }

    public void showPerson(Person person) {
        // Formats the birth date in the default style of the default locale.
        DateFormat df = DateFormat.getDateInstance();

        // Builds HTML so the label shows the full name, the birth date and the address on three
        // lines separated by <br>. The name parts are joined with single spaces.
        StringBuilder text = new StringBuilder();
        text.append("<html>");
        text.append(person.getSurname()).append(" ");
        text.append(person.getName()).append(" ");
        text.append(person.getPatronymic()).append("<br>");
        text.append(df.format(person.getDateBirth())).append("<br>");
        text.append("прожив: ").append(ProtocolFormatter.formatAddress(person.getAdress())).append(" ");
        text.append("</html>");

        infoLabel.setText(text.toString());
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    private void initComponents() {

        infoLabel = new JLabel();
        warningLabel = new JLabel();
        yesButton = new JButton();
        noButton = new JButton();

        // DISPOSE_ON_CLOSE lets the close button end the showing while leaving confirmed as it
        // was, which is true unless No was pressed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(435, 360));
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        infoLabel.setFont(new java.awt.Font("Tahoma", 0, 18));
        infoLabel.setText("<html>Сидоров Павел Андреевич<br> 01.01.1970 г.р.<br>\nпрож: Центральный район, г. Примерный, Садовая 1 кв 1</html>");
        infoLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        infoLabel.setMinimumSize(new Dimension(390, 110));
        infoLabel.setPreferredSize(new Dimension(390, 110));
        getContentPane().add(infoLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 400, -1));

        warningLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        warningLabel.setForeground(new java.awt.Color(255, 0, 0));
        warningLabel.setText("<html><b>Внимание!!!</b> <br><br>Человек, данные которого вы вводите, уже есть в базе данных!\n<br>\nПосмотрите внимательно, тот ли это человек.<br>\nЕсли это он нажмите соответствующую кнопку.\n</html>");
        warningLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        warningLabel.setMinimumSize(new Dimension(400, 110));
        warningLabel.setPreferredSize(new Dimension(400, 110));
        getContentPane().add(warningLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, -1));

        yesButton.setFont(new java.awt.Font("Tahoma", 0, 12));
        yesButton.setText("Да, это именно этот человек");
        yesButton.setPreferredSize(new Dimension(300, 25));
        yesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onYesClicked(evt);
            }
        });
        getContentPane().add(yesButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 260, 400, 23));

        noButton.setFont(new java.awt.Font("Tahoma", 0, 12));
        noButton.setText("Нет, я ввожу данные о другом человеке");
        noButton.setPreferredSize(new Dimension(300, 25));
        noButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onNoClicked(evt);
            }
        });
        getContentPane().add(noButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 290, 400, 23));

        pack();
    }

    /**
     * Both handlers dispose, which ends the caller's blocking setVisible. They differ only in the
     * value they leave in confirmed.
     */
    private void onYesClicked(ActionEvent evt) {
        confirmed = true;
        dispose();
    }

    private void onNoClicked(ActionEvent evt) {
        confirmed = false;
        dispose();
    }
}
