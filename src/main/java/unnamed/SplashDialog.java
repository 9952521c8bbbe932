/*
 * Shows a borderless startup window with the splash image, the product title, the contact lines
 * and an optional network label. The constructor lays out the components, centers the window,
 * clears the version text and shows the network label only when ClientConnectionConfig reports a
 * server. The version appears only after a caller runs updateVersion, which reads the UPDATE_KEY
 * property through OptionsStore.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.NJlabel;
import ru.medsoftpro.util.SUtil;

public class SplashDialog extends JFrame {

    /**
     * Creates new form SplashDialog
     */
    public SplashDialog() {
        initComponents();

        SUtil.setCenter(this);
        // Clears the design-time text so nothing shows until updateVersion has been called.
        versionLabel.setText("");
        if (new ClientConnectionConfig().isServerUsed()) {
            networkVersionLabel.setVisible(true);
        } else {
            networkVersionLabel.setVisible(false);
        }
    }

    public void updateVersion() {
        // Rebuilds the whole label text each time; if the property lookup yields null, string
        // concatenation shows ver. null.
        versionLabel.setText("ver. " + OptionsStore.getInstance().getProgrammProperties().getProperty("UPDATE_KEY"));
    }

    private void initComponents() {

        titleLabel = new NJlabel();
        networkVersionLabel = new NJlabel();
        versionLabel = new NJlabel();
        siteLabel = new NJlabel();
        emailLabel = new NJlabel();
        medicalCertLabel = new NJlabel();
        imageLabel = new JLabel();

        // EXIT_ON_CLOSE ends the whole JVM if this window is closed, not only the splash screen.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        // Must be called before pack or display, because the decoration of a frame cannot change
        // once it is displayable.
        setUndecorated(true);
        getContentPane().setLayout(new AbsoluteLayout());

        titleLabel.setText("<html><p  style=\" text-shadow: 2px 2px;\"><strong><em><span style=\"color: #0000cd;\">v</span><span style=\"color: #000000;\">endor</span><span style=\"color: #0000cd;\">h</span><span style=\"color: #000000;\">ost</span><span style=\"color: #ff0000;\">.</span><span style=\"color: #000000;\">example</span></em></span></strong></span></p><hnml>");
        
        titleLabel.setFont(new Font("Serif", 2, 58)); // NOI18N
        getContentPane().add(titleLabel, new AbsoluteConstraints(20, 30, 410, 80));

        networkVersionLabel.setForeground(new Color(10, 10, 10));
        networkVersionLabel.setText("Сетевая версия");
        networkVersionLabel.setFont(new Font("Tahoma", 0, 20));
        getContentPane().add(networkVersionLabel, new AbsoluteConstraints(30, 200, 200, -1));

        versionLabel.setForeground(new Color(2, 2, 118));
        versionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        versionLabel.setText("ver. 1.0.29");
        versionLabel.setFont(new Font("Tahoma", 0, 24)); 
        // Right-aligned inside a fixed box from x=330 to x=560, so the right edge of the text
        // stays at 560 whatever its length.
        getContentPane().add(versionLabel, new AbsoluteConstraints(330, 153, 230, 30));
        
        siteLabel.setForeground(new Color(245, 245, 245));
        siteLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        siteLabel.setText("https://vendorhost.example/");
        siteLabel.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        // Box from 350 to 570, and the email box below (310 to 570) ends at the same edge, so both
        // lines align on the right.
        getContentPane().add(siteLabel, new AbsoluteConstraints(350, 300, 220, -1));

        emailLabel.setForeground(new Color(245, 245, 245));
        emailLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        emailLabel.setText("admin@vendorhost.example");
        emailLabel.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        getContentPane().add(emailLabel, new AbsoluteConstraints(310, 330, 260, -1));

        medicalCertLabel.setText("<html>Медицинское освидетельствование на состояние опьянения</html>");
        medicalCertLabel.setFont(new Font("Tahoma", 0, 22)); // NOI18N
        getContentPane().add(medicalCertLabel, new AbsoluteConstraints(30, 130, 380, -1));

        imageLabel.setIcon(new ImageIcon(getClass().getResource("/image/splash.jpg"))); // NOI18N
        // Added last, so it is painted beneath every label. Its -1 size means the image's natural
        // size, which sets the packed window size.
        getContentPane().add(imageLabel, new AbsoluteConstraints(0, 0, -1, -1));

        pack();
    }

    private JLabel imageLabel;
    private NJlabel networkVersionLabel;
    private NJlabel titleLabel;
    private NJlabel versionLabel;
    private NJlabel siteLabel;
    private NJlabel emailLabel;
    private NJlabel medicalCertLabel;
    // End of variables declaration
}
