/*
 * Modal dialog for choosing a date range, either as a preset period (year, half-year, quarter or
 * month) of the year picked in the year combo box, or by choosing start and end dates with
 * calendar buttons. Each preset radio handler writes dd.MM.yyyy strings into the two read-only
 * date fields, sets a Russian description and notifies the listener if one is present. Manual
 * picks go through updateSelection, which clears the radio group. The caller builds the dialog,
 * calls display(), which blocks until OK or closing disposes it, and then reads getStartDate,
 * getEndDate and getDescription.
 */
package unnamed;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListDataListener;

import ru.medsoftpro.util.InterformListener;
import ru.medsoftpro.util.SDataTextField;
import ru.medsoftpro.util.SOptionPane;
import ru.medsoftpro.util.SUtil;

public class DateRangeDialog extends JDialog {

    /**
     * Notified with a null argument after each change of range; every call site checks for null,
     * so the dialog also works with no listener at all.
     */
    private InterformListener listener;

    /**
     * Human-readable summary of the current range, built by whichever handler ran last; it stays
     * empty if the dialog is closed before anything is chosen.
     */
    private String description = "";
    private JButton startDateButton;
    private JButton endDateButton;
    private JButton okButton;
    private JComboBox monthBox;
    private JComboBox yearBox;
    private ButtonGroup periodGroup;
    private JLabel headerLabel;
    private JLabel endDateLabel;
    private JLabel startDateLabel;
    private JPanel panel;
    private JSeparator separatorBottom;
    private JSeparator separatorMiddle;
    private JSeparator separatorTop;
    private JRadioButton halfYear1Radio;
    private JRadioButton halfYear2Radio;
    private JRadioButton monthRadio;
    private JRadioButton quarter1Radio;
    private JRadioButton quarter2Radio;
    private JRadioButton quarter3Radio;
    private JRadioButton quarter4Radio;
    private JRadioButton yearRadio;
    private SDataTextField startDateField;
    private SDataTextField endDateField;

    /**
     * Passing true makes the dialog modal. initComponents must run first because setupDefaults
     * uses the components it creates, and centring on the parent comes after pack() inside
     * initComponents, so the final size is known.
     */
    public DateRangeDialog(Frame parent) {
        super(parent, true);
        initComponents();
        setLocationRelativeTo(parent);
        setupDefaults();
    }

    /**
     * Grouping the radios makes them mutually exclusive. The month box stays disabled until the
     * month radio is chosen, and the date fields are read-only, so dates change only through the
     * presets or the calendar buttons.
     */
    private void setupDefaults() {
        periodGroup.add(yearRadio);
        periodGroup.add(halfYear1Radio);
        periodGroup.add(halfYear2Radio);
        periodGroup.add(quarter1Radio);
        periodGroup.add(quarter2Radio);
        periodGroup.add(quarter3Radio);
        periodGroup.add(quarter4Radio);
        periodGroup.add(monthRadio);
        // Replaces the placeholder year list set in initComponents; the item listener attached
        // there stays on the combo box.
        yearBox.setModel(new YearComboBoxModel());
        // The model stores selections as strings, so the current year is passed as its string
        // form, matching the list entries.
        yearBox.setSelectedItem(Integer.toString(getCurrentYear()));
        monthBox.setEnabled(false);
        startDateField.setEditable(false);
        endDateField.setEditable(false);
    }

    /**
     * Because the dialog is modal, setVisible(true) returns only after the dialog is disposed by
     * OK or by closing the window.
     */
    public void display() {
        this.setVisible(true);
    }

    public String getDescription() {
        return description;
    }
    
    /**
     * Returns an empty string when the field is blank; otherwise it returns the toString of the
     * field's value, which the handlers fill in dd.MM.yyyy form.
     */
    public String getStartDate() {
        if( ProtocolFormatter.isBlankText(startDateField.getStringValue()) ) {
            return "";
        }
        return startDateField.getValue().toString();
    }
    
    /**
     * Same rule as getStartDate, applied to the end field.
     */
    public String getEndDate() {
        if( ProtocolFormatter.isBlankText(endDateField.getStringValue()) ) {
            return "";
        }
        return endDateField.getValue().toString();
    }

    /**
     * Year taken from the system clock in the default time zone; it sets both the upper bound of
     * the year list and the initial selection.
     */
    private int getCurrentYear() {
        Date d = new Date();
        Calendar cal = new GregorianCalendar();
        cal.setTime(d);
        return cal.get(Calendar.YEAR);
    }
    
    /**
     * Runs after a date is picked by hand. The preset period is deselected, so its handler no
     * longer resets the dates. The listener is notified only once both ends are filled. If either
     * end is empty, the description is cleared without any notification.
     */
    private void updateSelection() {
        periodGroup.clearSelection();
        if( startDateField.isEmpty() || endDateField.isEmpty() ) {
            description = "";
        } else {
            // Produces text of the form "c <start> по <end>" from the same value strings the
            // getters return.
            description = "c " + startDateField.getValue().toString() + " по " + endDateField.getValue().toString(); 
            if( listener != null ) {
                listener.action(null);
            }
        }
    }
    
    /**
     * Year list for the year combo box: string entries from firstYear through the current year
     * plus one, so it holds currentYear - firstYear + 2 entries. The list is fixed after
     * construction. Listener registration is a no-op, so the model never sends ListDataEvents to
     * the combo box.
     */
    class YearComboBoxModel implements ComboBoxModel {

        private List<String> years = new ArrayList<String>();
        private final int startYear;
        private String selectedYear;
        private final int firstYear = 2010;

        public YearComboBoxModel() {
            int currentYear = DateRangeDialog.this.getCurrentYear();
            this.startYear = firstYear;
            // The bound is inclusive, so the year after the current one is also offered.
            for (int i = startYear; i <= currentYear + 1; i++) {
                years.add(Integer.toString(i));
            }
        }

        public Object getSelectedItem() {
            return selectedYear;
        }

        public void setSelectedItem(Object obj) {
            // The selection is stored as the argument's toString and is not checked against the
            // list; a null argument throws NullPointerException.
            this.selectedYear = obj.toString();
        }

        public void addListDataListener(ListDataListener ll) {
        }

        /**
         * Indexes outside 0..getSize()-1 throw IndexOutOfBoundsException from the ArrayList.
         */
        public Object getElementAt(int i) {
            return years.get(i);
        }

        public int getSize() {
            return years.size();
        }

        public void removeListDataListener(ListDataListener ll) {
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        periodGroup = new ButtonGroup();
        panel = new JPanel();
        yearRadio = new JRadioButton();
        quarter1Radio = new JRadioButton();
        quarter2Radio = new JRadioButton();
        quarter3Radio = new JRadioButton();
        quarter4Radio = new JRadioButton();
        yearBox = new JComboBox<>();
        halfYear1Radio = new JRadioButton();
        halfYear2Radio = new JRadioButton();
        monthRadio = new JRadioButton();
        monthBox = new JComboBox<>();
        headerLabel = new JLabel();
        endDateLabel = new JLabel();
        okButton = new JButton();
        separatorBottom = new JSeparator();
        startDateLabel = new JLabel();
        separatorMiddle = new JSeparator();
        separatorTop = new JSeparator();
        endDateButton = new JButton();
        endDateField = new SDataTextField();
        startDateButton = new JButton();
        startDateField = new SDataTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // AbsoluteLayout places each child at the x, y, width and height given in its
        // AbsoluteConstraints; -1 means the component's preferred size.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panel.setPreferredSize(new java.awt.Dimension(320, 370));
        panel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        yearRadio.setFont(new java.awt.Font("Tahoma", 0, 12));
        yearRadio.setText("год");
        // A ChangeListener on a radio button fires on every model change (rollover, armed, pressed
        // and selected), so each preset handler checks isSelected and may run several times for
        // one click, rewriting the same values and notifying again each time.
        yearRadio.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                onYearToggled(evt);
            }
        });
        panel.add(yearRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, -1, -1));

        quarter1Radio.setFont(new java.awt.Font("Tahoma", 0, 12));
        quarter1Radio.setText("I квартал");
        quarter1Radio.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                onQuarter1Toggled(evt);
            }
        });
        panel.add(quarter1Radio, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 80, -1, -1));

        quarter2Radio.setFont(new java.awt.Font("Tahoma", 0, 12));
        quarter2Radio.setText("II квартал");
        quarter2Radio.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                onQuarter2Toggled(evt);
            }
        });
        panel.add(quarter2Radio, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 100, -1, -1));

        quarter3Radio.setFont(new java.awt.Font("Tahoma", 0, 12));
        quarter3Radio.setText("III квартал");
        quarter3Radio.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                onQuarter3Toggled(evt);
            }
        });
        panel.add(quarter3Radio, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 120, -1, -1));

        quarter4Radio.setFont(new java.awt.Font("Tahoma", 0, 12));
        quarter4Radio.setText("IV квартал");
        quarter4Radio.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                onQuarter4Toggled(evt);
            }
        });
        panel.add(quarter4Radio, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 140, -1, -1));

        yearBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        // Placeholder list only; setupDefaults replaces this model with YearComboBoxModel.
        yearBox.setModel(new DefaultComboBoxModel<>(new String[] { "2009", "2010", "2011" }));
        yearBox.setPreferredSize(new java.awt.Dimension(80, 20));
        yearBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                onYearSelected(evt);
            }
        });
        panel.add(yearBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 150, -1));

        halfYear1Radio.setFont(new java.awt.Font("Tahoma", 0, 12));
        halfYear1Radio.setText("I полугодие");
        halfYear1Radio.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                onHalfYear1Toggled(evt);
            }
        });
        panel.add(halfYear1Radio, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 80, -1, -1));

        halfYear2Radio.setFont(new java.awt.Font("Tahoma", 0, 12));
        halfYear2Radio.setText("II полугодие");
        halfYear2Radio.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                onHalfYear2Toggled(evt);
            }
        });
        panel.add(halfYear2Radio, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 100, -1, -1));

        monthRadio.setFont(new java.awt.Font("Tahoma", 0, 12));
        monthRadio.setText("месяц");
        monthRadio.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                onMonthToggled(evt);
            }
        });
        panel.add(monthRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 80, -1, -1));

        monthBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        // The index in this list plus one gives the month number used by the month handlers, e.g.
        // index 0 gives "01".
        monthBox.setModel(new DefaultComboBoxModel<>(new String[] { "январь", "февраль", "март", "апрель", "май", "июнь", "июль", "август", "сентябрь", "октябрь", "ноябрь", "декабрь" }));
        monthBox.setPreferredSize(new java.awt.Dimension(90, 20));
        // An ItemListener gets a DESELECTED and a SELECTED event for each change of a
        // DefaultComboBoxModel selection. onMonthSelected does not check which one it got, so it
        // computes the range twice.
        monthBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                onMonthSelected(evt);
            }
        });
        panel.add(monthBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 80, 130, -1));

        headerLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        headerLabel.setText("<html>Выберите один из предустановленных интервалов</html>");
        headerLabel.setMinimumSize(new java.awt.Dimension(300, 60));
        headerLabel.setPreferredSize(new java.awt.Dimension(300, 60));
        panel.add(headerLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 370, 30));

        endDateLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        endDateLabel.setText("конечная дата");
        panel.add(endDateLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 190, -1, 20));

        okButton.setFont(new java.awt.Font("Tahoma", 0, 12));
        okButton.setText("Готово");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onOkClicked(evt);
            }
        });
        panel.add(okButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 230, 230, -1));
        panel.add(separatorBottom, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, 540, 10));

        startDateLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        startDateLabel.setText("начальная дата");
        panel.add(startDateLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 190, -1, 20));
        panel.add(separatorMiddle, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, 540, 10));
        panel.add(separatorTop, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 540, 10));

        endDateButton.setIcon(new ImageIcon(getClass().getResource("/image/calendar.png")));
        endDateButton.setMaximumSize(new java.awt.Dimension(23, 23));
        endDateButton.setMinimumSize(new java.awt.Dimension(23, 23));
        endDateButton.setName("BTN_DATE_BEGIN");
        endDateButton.setPreferredSize(new java.awt.Dimension(25, 25));
        endDateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onEndDateCalendarClicked(evt);
            }
        });
        panel.add(endDateButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 189, 30, -1));

        endDateField.setFont(new java.awt.Font("Tahoma", 0, 14));
        endDateField.setName("DATE_BEGIN");
        panel.add(endDateField, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 190, 90, -1));

        startDateButton.setIcon(new ImageIcon(getClass().getResource("/image/calendar.png")));
        startDateButton.setMaximumSize(new java.awt.Dimension(23, 23));
        startDateButton.setMinimumSize(new java.awt.Dimension(23, 23));
        startDateButton.setName("BTN_DATE_BEGIN");
        startDateButton.setPreferredSize(new java.awt.Dimension(25, 25));
        startDateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onStartDateCalendarClicked(evt);
            }
        });
        panel.add(startDateButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 189, 30, -1));

        startDateField.setFont(new java.awt.Font("Tahoma", 0, 14));
        startDateField.setName("DATE_BEGIN");
        panel.add(startDateField, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 190, 90, -1));

        getContentPane().add(panel, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 560, 260));

        pack();
    }// </editor-fold>

    /**
     * Whole chosen year: the start is "01.01." plus the year and the end is "31.12." plus the
     * year. The month box is disabled again in case month mode was active.
     */
    private void onYearToggled(ChangeEvent evt) {
        if( yearRadio.isSelected() ) {
            startDateField.setValue("01.01." + yearBox.getSelectedItem().toString());
            endDateField.setValue("31.12." + yearBox.getSelectedItem().toString());
            monthBox.setEnabled(false);
            description = "годовой за " + yearBox.getSelectedItem().toString() + " г.";
            if( listener != null ) {
                listener.action(null);
            }
        }
    }

    /**
     * First quarter, "01.01." to "31.03." of the chosen year; March always has 31 days, so the
     * fixed end day is valid in every year.
     */
    private void onQuarter1Toggled(ChangeEvent evt) {
        if( quarter1Radio.isSelected() ) {
            startDateField.setValue("01.01." + yearBox.getSelectedItem().toString());
            endDateField.setValue("31.03." + yearBox.getSelectedItem().toString());
            monthBox.setEnabled(false);
            description = "1-й квартал " + yearBox.getSelectedItem().toString() + " г.";
            if( listener != null ) {
                listener.action(null);
            }
        }
    }

    /**
     * Second quarter, "01.04." to "30.06."; June always has 30 days.
     */
    private void onQuarter2Toggled(ChangeEvent evt) {
        if( quarter2Radio.isSelected() ) {
            startDateField.setValue("01.04." + yearBox.getSelectedItem().toString());
            endDateField.setValue("30.06." + yearBox.getSelectedItem().toString());
            monthBox.setEnabled(false);
            description = "2-й квартал " + yearBox.getSelectedItem().toString() + " г.";
            if( listener != null ) {
                listener.action(null);
            }
        }
    }

    /**
     * Third quarter, "01.07." to "30.09."; September always has 30 days.
     */
    private void onQuarter3Toggled(ChangeEvent evt) {
        if( quarter3Radio.isSelected() ) {
            startDateField.setValue("01.07." + yearBox.getSelectedItem().toString());
            endDateField.setValue("30.09." + yearBox.getSelectedItem().toString());
            monthBox.setEnabled(false);
            description = "3-й квартал " + yearBox.getSelectedItem().toString() + " г.";
            if( listener != null ) {
                listener.action(null);
            }
        }
    }

    /**
     * Fourth quarter, "01.10." to "31.12.", the same end as the whole-year preset.
     */
    private void onQuarter4Toggled(ChangeEvent evt) {
        if( quarter4Radio.isSelected() ) {
            startDateField.setValue("01.10." + yearBox.getSelectedItem().toString());
            endDateField.setValue("31.12." + yearBox.getSelectedItem().toString());
            monthBox.setEnabled(false);
            description = "4-й квартал " + yearBox.getSelectedItem().toString() + " г.";
            if( listener != null ) {
                listener.action(null);
            }
        }
    }

    /**
     * Moves the current range to the newly chosen year and keeps its day and month. It returns at
     * once while either field is blank, so nothing happens before a range exists.
     */
    private void onYearSelected(ItemEvent evt) {
        if( ProtocolFormatter.isBlankText(startDateField.getStringValue()) || ProtocolFormatter.isBlankText(endDateField.getStringValue()) ) {
            return;
        }
        // substring(0, 6) below keeps the "dd.MM." prefix, which relies on the value's toString
        // starting with a two-digit day, a dot, a two-digit month and a dot. For example, "01.04."
        // followed by the old year becomes "01.04." followed by the new one.
        String date1 = startDateField.getValue().toString();
        String date2 = endDateField.getValue().toString();
        String year = yearBox.getSelectedItem().toString();
        
        startDateField.setValue(date1.substring(0, 6) + year);
        endDateField.setValue(date2.substring(0, 6) + year);
        
        description = "годовой за " + yearBox.getSelectedItem().toString() + " г.";
        if( listener != null ) {
            listener.action(null);
        }
    }

    /**
     * First half-year, "01.01." to "30.06." of the chosen year.
     */
    private void onHalfYear1Toggled(ChangeEvent evt) {
        if( halfYear1Radio.isSelected() ) {
            startDateField.setValue("01.01." + yearBox.getSelectedItem().toString());
            endDateField.setValue("30.06." + yearBox.getSelectedItem().toString());
            monthBox.setEnabled(false);
            description = "1-е полугодие " + yearBox.getSelectedItem().toString() + " г.";
            if( listener != null ) {
                listener.action(null);
            }
        }
    }

    /**
     * Second half-year, "01.07." to "31.12." of the chosen year.
     */
    private void onHalfYear2Toggled(ChangeEvent evt) {
        if( halfYear2Radio.isSelected() ) {
            startDateField.setValue("01.07." + yearBox.getSelectedItem().toString());
            endDateField.setValue("31.12." + yearBox.getSelectedItem().toString());
            monthBox.setEnabled(false);
            description = "2-е полугодие " + yearBox.getSelectedItem().toString() + " г.";
            if( listener != null ) {
                listener.action(null);
            }
        }
    }

    /**
     * Enables the month box and sets the range to the whole month selected there, using the chosen
     * year. The start is always the 1st, and the end day comes from the calendar, so month length
     * and leap years are handled.
     */
    private void onMonthToggled(ChangeEvent evt) {
        if( monthRadio.isSelected() ) {
            monthBox.setEnabled(true);
            // Zero-based index to a two-digit month: index 1 gives "2", which is padded to "02".
            // Index 9 gives "10", which needs no padding.
            String month = Integer.toString(monthBox.getSelectedIndex() + 1);
            if( month.length() == 1 ) {
                month = "0" + month;
            }
            String year = yearBox.getSelectedItem().toString();
            // Parses the first day of the month so that getActualMaximum can give that month's
            // length, e.g. 30 for April and 28 or 29 for February depending on the year. The
            // result is always 28 to 31, so it never needs padding.
            Date d = SUtil.getStringDate("01." + month + "." + year);
            Calendar cal = new GregorianCalendar();
            cal.setTime(d);
            String lastDayMonth = Integer.toString(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            startDateField.setValue("01." + month + "." + year);
            endDateField.setValue(lastDayMonth + "." + month + "." + year);
            // Calendar.MONTH is zero-based, so getMonthName receives the same index as the month
            // box; the year printed comes from the parsed date.
            description = ProtocolFormatter.getMonthName(cal.get(Calendar.MONTH)) + " " + cal.get(Calendar.YEAR) + " г.";
            if( listener != null ) {
                listener.action(null);
            }
        }
    }

    /**
     * Same computation as onMonthToggled, but it runs on every month box change without checking
     * the radio. The box is enabled only after the month radio is chosen, so a user can change the
     * month only in month mode.
     */
    private void onMonthSelected(ItemEvent evt) {
        String month = Integer.toString(monthBox.getSelectedIndex() + 1);
        if( month.length() == 1 ) {
            month = "0" + month;
        }
        String year = yearBox.getSelectedItem().toString();
        Date d = SUtil.getStringDate("01." + month + "." + year);
        Calendar cal = new GregorianCalendar();
        cal.setTime(d);
        String lastDayMonth = Integer.toString(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        startDateField.setValue("01." + month + "." + year);
        endDateField.setValue(lastDayMonth + "." + month + "." + year);
        description = ProtocolFormatter.getMonthName(cal.get(Calendar.MONTH)) + " " + cal.get(Calendar.YEAR) + " г.";
        if( listener != null ) {
            listener.action(null);
        }
    }

    /**
     * Disposing ends the modal display() call. The date fields and description stay readable
     * through the getters afterwards.
     */
    private void onOkClicked(ActionEvent evt) {
        this.dispose();
    }

    /**
     * Lets the user pick the end date in the calendar popup. updateSelection then deselects any
     * preset and rebuilds the description from both fields.
     */
    private void onEndDateCalendarClicked(ActionEvent evt) {
        SOptionPane.setDateFromCalendar2InField(this, endDateField);
        updateSelection();
    }

    /**
     * Same flow for the start date. A range counts as complete, and is announced, only once the
     * end date is also filled.
     */
    private void onStartDateCalendarClicked(ActionEvent evt) {
        SOptionPane.setDateFromCalendar2InField(this, startDateField);
        updateSelection();
    }
}
