/*
 * Shows a blue label with a hand cursor. A click while it is enabled passes one string to the
 * listener set on it: the stored key, or the label's current text when no key was given. Each
 * setLinkListener call replaces both the listener and the key.
 */
package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

import ru.medsoftpro.util.InterformListener;

/**
 * Надпись-ссылка. Щелчок по доступной надписи вызывает слушателя с ключом ссылки, а если ключ не
 * задан, то с текстом надписи.
 */
public class LinkLabel extends JLabel {

    private InterformListener listener;

    private String key;

    public LinkLabel() {
        setForeground(Color.BLUE);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Недоступная надпись (нет прав) на щелчок не отвечает
                if (isEnabled()) {
                    // The text is read at click time, so a label with no key reports whatever text
                    // it shows at that moment.
                    listener.action(key != null ? key : getText());
                }
            }
        });
    }

    public void setLinkListener(InterformListener listener, String key) {
        this.listener = listener;
        this.key = key;
    }

    public void setLinkListener(InterformListener listener) {
        setLinkListener(listener, null);
    }
}
