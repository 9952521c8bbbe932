/*
 * Builds and runs the program's "About" window, which has the splash image, a product title, a
 * link to the instructions, a license link, the registration status and a block of version and
 * system details. The constructor lays out the components, puts in the texts loaded through
 * StartReport, and shows the network label only when ClientConnectionConfig reports a server.
 * Callers use refreshStatus to update the registration state and the info block and then show the
 * window. The register button and the two link labels hand off to StartReport or BrowserControl,
 * and OK disposes the dialog.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import report.main.StartReport;

import ru.medsoftpro.util.BrowserControl;
import ru.medsoftpro.util.InterformListener;
import ru.medsoftpro.util.JHyperlinkLabel;
import ru.medsoftpro.util.MsfLink;
import ru.medsoftpro.util.NJlabel;
import ru.medsoftpro.util.SUtil;

public class AboutDialog extends javax.swing.JDialog {

    /**
     * These final fields are filled in before the constructor body runs, so the texts exist when
     * the constructor and the handlers use them, and each is looked up only once per dialog
     * instance.
     */
    private final String reportedStatusText = StartReport.getString("ZV");

    private final String notReportedStatusText = StartReport.getString("NZV");
    private final String contactsText = StartReport.getString("RP");

    private final String registerButtonText = StartReport.getString("R");

    /**
     * Creates new form AboutDialog
     */
    public AboutDialog(Frame parent) {
        // JDialog(Frame) creates a non-modal dialog, so a later setVisible(true) does not block
        // the caller.
        super(parent);
        initComponents();

        SUtil.setCenter(this);

        // Replaces the design-time button text set in initComponents, so it must run after
        // initComponents.
        registerButton.setText(registerButtonText);

        // A new ClientConnectionConfig is built on each call, so the label follows whatever
        // configuration it reads when the dialog is created.
        if (new ClientConnectionConfig().isServerUsed()) {
            networkVersionLabel.setVisible(true);
        } else {
            networkVersionLabel.setVisible(false);
        }

        // The link gets its target and then its listener, and a click passes an object to
        // UrlOpenListener, which opens that object's toString in the browser.
        instructionLink.prepareLabel("https://vendorhost.example/test-alcohol/instruction.html");
        instructionLink.setObserver(new UrlOpenListener());
        // White text so the link can be read when drawn over the splash image, which sits beneath
        // it.
        instructionLink.setForeground(Color.WHITE);

        licenseLink.prepareLabel("Сведения о лицензии");
        // A click opens the StartReport dialog owned by this window; the label's argument is
        // ignored.
        licenseLink.setObserver(new StartDialogListener());
    }

    class StartDialogListener implements InterformListener {

        @Override
        public void action(Object o) {
            StartReport.startDialog(AboutDialog.this);
        }
    }

    /**
     * Sets the button and label from StartReport.isReportAccording: when reported, the button is
     * disabled and the reported text is shown, otherwise the opposite. It rebuilds the info block
     * before setVisible so the window never appears with stale text.
     */
    public void refreshStatus() {
        if (StartReport.isReportAccording()) {
            registerButton.setEnabled(false);
            registeredLabel.setText(reportedStatusText);

        } else {
            registerButton.setEnabled(true);
            registeredLabel.setText(notReportedStatusText);
        }

        refreshInfo();
        setVisible(true);
    }

    /**
     * Builds one HTML string, because a JLabel renders text that starts with <html>, so the bold
     * captions and <br> line breaks lay out as separate lines inside the single label.
     */
    public void refreshInfo() {
        StringBuilder st = new StringBuilder();
        st.append("<html>");
        st.append("<b>Версия продукта: </b>");
        // If this lookup yields null, StringBuilder appends the literal text null instead of
        // failing.
        st.append(OptionsStore.getInstance().getProgrammProperties().getProperty("UPDATE_KEY"));
        st.append("<br>");
        st.append("<b>Контакты: </b>");
        st.append(contactsText);
        st.append("<br>");

        st.append("<b>Система: </b>");
        st.append(SUtil.getSystemInfo());
        st.append("<br>");
        st.append("<b>Java: </b>");
        st.append(SUtil.getJavaInfo());
        st.append("<br>");
        // The doubled break leaves an empty line at the bottom of the bordered, top-aligned box.
        st.append("<br>");
        st.append("</html>");
        infoLabel.setText(st.toString());
    }

    /**
     * Creates and places every component with fixed coordinates. The order of the add calls
     * matters because Swing paints children added earlier on top of those added later.
     */
    private void initComponents() {

        titleLink = new MsfLink();
        instructionLink = new JHyperlinkLabel();
        certificateLabel = new NJlabel();
        networkVersionLabel = new NJlabel();
        registerButton = new JButton();
        registeredLabel = new JLabel();
        okButton = new JButton();
        infoLabel = new JLabel();
        splashLabel = new JLabel();
        licenseLink = new JHyperlinkLabel();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // The fixed minimum size, together with setResizable(false), keeps pack from shrinking the
        // window below the area used by the absolute coordinates.
        setMinimumSize(new Dimension(625, 535));
        setResizable(false);
        getContentPane().setLayout(new AbsoluteLayout());

        titleLink.setFont(new Font("Serif", 0, 58)); 
        // In AbsoluteConstraints a width or height of -1 means the component's preferred size.
        getContentPane().add(titleLink, new AbsoluteConstraints(20, 40, 410, -1));
        
        instructionLink.setHorizontalAlignment(SwingConstants.LEFT);
        instructionLink.setText("https://vendorhost.example/test-alcohol/instruction.html");
        instructionLink.setFont(new Font("Tahoma", 1, 12));
        getContentPane().add(instructionLink, new AbsoluteConstraints(270, 280, 340, -1));

        certificateLabel.setText("<html>Медицинское освидетельствование на состояние опьянения</html>");
        certificateLabel.setFont(new Font("Tahoma", 0, 22));
        getContentPane().add(certificateLabel, new AbsoluteConstraints(30, 130, 390, -1));

        networkVersionLabel.setForeground(new Color(10, 10, 10));
        networkVersionLabel.setText("Сетевая версия");
        networkVersionLabel.setFont(new Font("Tahoma", 0, 20));
        getContentPane().add(networkVersionLabel, new AbsoluteConstraints(30, 200, 200, -1));

        registerButton.setFont(new Font("Tahoma", 0, 12));
        registerButton.setText("Выход");
        registerButton.setName("btnR");
        registerButton.setPreferredSize(new Dimension(150, 25));
        registerButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onRegister(evt);
            }
        });
        getContentPane().add(registerButton, new AbsoluteConstraints(20, 350, 200, -1));

        registeredLabel.setFont(new Font("Tahoma", 1, 14)); 
        registeredLabel.setForeground(new Color(0, 102, 102));
        registeredLabel.setText("<html>Зарегистрированная версия</html>");
        registeredLabel.setName("lblV");
        getContentPane().add(registeredLabel, new AbsoluteConstraints(20, 320, 370, -1));

        okButton.setFont(new Font("Tahoma", 0, 12)); 
        okButton.setText("OK");
        okButton.setPreferredSize(new Dimension(100, 25));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onOk(evt);
            }
        });
        getContentPane().add(okButton, new AbsoluteConstraints(320, 470, 290, -1));

        infoLabel.setBackground(new Color(255, 255, 255));
        infoLabel.setFont(new Font("Tahoma", 0, 12)); 
        infoLabel.setVerticalAlignment(SwingConstants.TOP);
        infoLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)), BorderFactory.createEmptyBorder(1, 2, 1, 2)));
        infoLabel.setMinimumSize(new Dimension(488, 66));
        infoLabel.setOpaque(true);
        infoLabel.setPreferredSize(new Dimension(488, 66));
        // Runs from x=10 to x=609, matching the splash image span of 10 to 610, and is opaque so
        // its white background covers the window behind it.
        getContentPane().add(infoLabel, new AbsoluteConstraints(10, 390, 599, -1));

        splashLabel.setIcon(new ImageIcon(getClass().getResource("/image/splash.jpg"))); // NOI18N
        splashLabel.setVerticalAlignment(SwingConstants.TOP);
        // Added after the labels and links, so it is painted beneath them and they show on top of
        // the image; getResource returns null if the image is missing, and ImageIcon then throws.
        getContentPane().add(splashLabel, new AbsoluteConstraints(10, 10, 600, 300));

        licenseLink.setText("Сведения о лицензии");
        licenseLink.setFont(new Font("Tahoma", 0, 14)); 
        getContentPane().add(licenseLink, new AbsoluteConstraints(470, 320, 150, -1));

        pack();
    }

    
    /**
     * Opens the registration dialog and then checks StartReport.isRightReg once that call returns;
     * only on success does it disable the button and switch to the reported text, and otherwise
     * the window stays as it was.
     */
    private void onRegister(ActionEvent evt) {
            StartReport.startRegDialog(this);
        if (StartReport.isRightReg()) {
            registerButton.setEnabled(false);
            registeredLabel.setText(reportedStatusText);
        }
    }
    
    /**
     * Disposing frees the window; since the constructor does all the setup, reopening it means
     * creating a new instance.
     */
    private void onOk(ActionEvent evt) {
        dispose();
    }

    /**
     * Passes the link's argument to BrowserControl.displayURL as a string; this relies on the
     * argument not being null.
     */
    class UrlOpenListener implements InterformListener {

        @Override
        public void action(Object arg) {
            BrowserControl.displayURL(arg.toString());
        }
    }

    // Variables declaration - do not modify
    private JButton okButton;
    private JButton registerButton;
    private JLabel splashLabel;
    private JLabel infoLabel;
    private NJlabel networkVersionLabel;
    private JLabel registeredLabel;
    private JHyperlinkLabel licenseLink;
    private JHyperlinkLabel instructionLink;
    private MsfLink titleLink;
    private NJlabel certificateLabel;
    // End of variables declaration
}
