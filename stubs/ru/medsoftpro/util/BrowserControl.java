// Замена служебного класса библиотеки разработчика, написанная по вызовам из проекта:
// открытие адреса в системном обозревателе.
package ru.medsoftpro.util;

import java.awt.Desktop;
import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BrowserControl {

    public static void displayURL(String url) {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url));
            } else if (System.getProperty("os.name").startsWith("Windows")) {
                new ProcessBuilder("rundll32", "url.dll,FileProtocolHandler", url).start();
            } else {
                new ProcessBuilder("xdg-open", url).start();
            }
        } catch (Exception ex) {
            Logger.getLogger(BrowserControl.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
