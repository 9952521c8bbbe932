/*
 * Lets the user create or edit one laboratory record through a single text field in a modal
 * dialog. A caller builds the dialog and then calls showNew or showEdit. Because the dialog is
 * modal, setVisible blocks there until onSaveClicked or the window's close button disposes it. The
 * caller then reads isSaved and, when it is true, takes the filled entity from getLaboratory. The
 * entity and the saved flag are the state shared between the show methods, the OK handler and the
 * caller.
 */
package unnamed;

import alcohol.entity.Laboratory;

import javax.swing.JDialog;

import ru.medsoftpro.util.ComponentsManager;
import ru.medsoftpro.util.SUtil;

/**
 *
 * Диалоговое окно редактирования лаборатории
 *
 */
public class LaboratoryDialog extends javax.swing.JDialog {
    /**
     * Set by showNew or showEdit. onSaveClicked writes the field values into this same object, so
     * an edited entity is changed in place rather than replaced.
     */
    private Laboratory laboratory; // редактируемый объект

    /**
     * Reset to false by each show call and set true only after validation passes, so closing the
     * window with the frame button leaves it false.
     */
    private boolean saved;         // признак успешного сохранения объекта

     //Переменные компонентов времени проектирования
    private javax.swing.JButton okButton;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JSeparator lowerSeparator;
    private javax.swing.JSeparator upperSeparator;
    private javax.swing.JTextField nameField;


    /**
     * Создает диалоговое окно (не показывает)
     */
    public LaboratoryDialog(JDialog owner) {
        // Passing true makes the dialog modal, which is what lets callers check isSaved as soon as
        // a show call returns.
        super(owner, true);
        initComponents();
        setLocationRelativeTo(owner);
    }

    /**
     * Создает новый объект и формирует диалоговое окно для ввода
     */
    public void showNew() {
        laboratory = new Laboratory();

        saved = false;

        setVisible(true);
    }

    /**
     * Формирует диалоговое окно для редактирования существующего объекта
     */
    public void showEdit(Laboratory laboratory) {
        this.laboratory = laboratory;
        ComponentsManager comps = new ComponentsManager(this);
        // Field values are copied from the entity before the dialog becomes visible, so the user
        // starts from the stored data.
        comps.fillFieldsFromEntity(laboratory);
        saved = false;
        setVisible(true);
    }

    /**
     * @return True, если введенные данные сохранены
     */
    public boolean isSaved() {
        return saved;
    }

    /**
     * Возвращает редактируемый или созданный объект; обычно вызывается при
     * saved == true
     */
    public Laboratory getLaboratory() {
        return laboratory;
    }

    /*
     * Формирует диалоговое окно ввода данных
     */
    private void initComponents() {
        nameField = new javax.swing.JTextField();
        titleLabel = new javax.swing.JLabel();
        nameLabel = new javax.swing.JLabel();
        okButton = new javax.swing.JButton();
        lowerSeparator = new javax.swing.JSeparator();
        upperSeparator = new javax.swing.JSeparator();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The minimum height works out to 118 + 27 = 145 pixels at a width of 595. With resizing
        // turned off below, the window cannot be shrunk under this.
        setMinimumSize(new java.awt.Dimension(595, 118 + 27));
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        nameField.setFont(new java.awt.Font("Tahoma", 0, 12));
        nameField.setName("LABORATORY_NAME");
        getContentPane().add(nameField, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 40, 470, -1 ));

        titleLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        titleLabel.setText("Редактирование данных");
        getContentPane().add(titleLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, -1, 30));

        nameLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        nameLabel.setText("Кем направлен");
        getContentPane().add(nameLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, -1, 20));
        okButton.setFont(new java.awt.Font("Tahoma", 0, 12));
        okButton.setText("OK");
        okButton.setName("BTN_OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onSaveClicked(evt);
            }
        });

        getContentPane().add(okButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 80, 270, -1));
        getContentPane().add(lowerSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 570, 10));
        getContentPane().add(upperSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 570, 10));

        pack();
    }

    /*
     * Обработчик нажатия на кнопку OK.
     * Проверяет ввод и сохраняет данные.
     */
    private void onSaveClicked(java.awt.event.ActionEvent evt)
    {
        ComponentsManager comps = new ComponentsManager(this);
        // Normalisation runs before the emptiness check, so both the check and the later copy see
        // the normalised text.
        ProtocolFormatter.normalizeAllFields(comps);

        // A name made only of spaces counts as empty. The method returns with the dialog still
        // open and the entity untouched.
        if ( nameField.getText().trim().isEmpty() )
        {
            SUtil.Msgbox(this, "Сохранение невозможно: не введены данные");
            return;
        }

        // Copying happens only after validation, so a rejected attempt never alters the entity.
        comps.fillEntityFromFields(laboratory);

        // The flag is set before dispose because dispose ends the blocking setVisible in the
        // caller, which reads isSaved next.
        saved = true;
        dispose();
    }

}
