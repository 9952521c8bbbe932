// Замена служебного класса библиотеки разработчика, написанная по вызовам из проекта:
// модальное окно хода длительной операции с кнопкой остановки.
package ru.medsoftpro.dialog;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class ProgressDialog extends JDialog {

    private final JProgressBar bar = new JProgressBar();
    private final JButton stopButton = new JButton("Остановить");
    private volatile boolean stop;

    public ProgressDialog(Frame owner) {
        super(owner, "Выполнение операции", true);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                if (stopButton.isEnabled()) {
                    stop = true;
                }
            }
        });
        stopButton.addActionListener(e -> stop = true);
        bar.setStringPainted(true);
        JPanel panel = new JPanel(new BorderLayout(10, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(new JLabel("Подождите, идёт обработка данных..."), BorderLayout.NORTH);
        panel.add(bar, BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        buttons.add(stopButton);
        panel.add(buttons, BorderLayout.SOUTH);
        setContentPane(panel);
        setSize(400, 150);
        setLocationRelativeTo(owner);
    }

    public void setMax(int max) {
        bar.setMaximum(max);
    }

    // value - номер завершённого шага, начиная с 0
    public void next(int value) {
        bar.setValue(value + 1);
    }

    public void setEnableBtnCancel(boolean enabled) {
        stopButton.setEnabled(enabled);
    }

    public boolean isStop() {
        return stop;
    }
}
