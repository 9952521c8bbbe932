// Простая замена (заглушка) модуля предпросмотра и печати отчётов библиотеки разработчика, написанная по вызовам из проекта.
// Шаблон .udx здесь — текст UTF-8: {ПОЛЕ} заменяется значением, строка "[ИМЯ] текст" видна только после setLineVisible(ИМЯ, true).
// Экспорта в PDF нет: печать через java.awt.print (PDF можно получить PDF-принтером системы).
package ru.medsoftpro.report;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class PreviewManagerDialog {

    private static final Pattern LINE = Pattern.compile("^\\[(\\w+)\\] ?(.*)$");
    private static final Pattern FIELD = Pattern.compile("\\{(\\w+)\\}");
    private final String template;
    private final Map<String, String> fields = new HashMap<>();
    private final Set<String> lines = new HashSet<>();
    private final Window owner;
    private final JPanel panel = new JPanel(new BorderLayout());
    private JDialog frame;
    private final JTextArea textArea = new JTextArea();
    private final JButton btnPrintParam = new JButton("Параметры страницы");
    private final PrinterJob job = PrinterJob.getPrinterJob();
    private PageFormat pageFormat = job.defaultPage();

    public PreviewManagerDialog(Window owner, InputStream udx) throws IOException {
        try (udx) {
            template = new String(udx.readAllBytes(), StandardCharsets.UTF_8);
        }
        this.owner = owner;
        textArea.setEditable(false);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setFont(new Font(Font.SERIF, Font.PLAIN, 14));
        JButton btnPrint = new JButton("Печать");
        btnPrint.addActionListener(e -> print());
        btnPrintParam.addActionListener(e -> pageFormat = job.pageDialog(pageFormat));
        btnPrintParam.setVisible(false);
        JPanel buttons = new JPanel();
        buttons.add(btnPrint);
        buttons.add(btnPrintParam);
        panel.add(buttons, BorderLayout.NORTH);
        panel.add(new JScrollPane(textArea), BorderLayout.CENTER);
    }

    /** Имя задания печати (PDF-принтер предложит его как имя файла); null оставляет прежнее. */
    public void showBtnExportPdf(String name) {
        if (name != null) {
            job.setJobName(name);
        }
    }

    public void showBtnPrintParam() {
        btnPrintParam.setVisible(true);
    }

    /** Текст и так показан в масштабе 100 %. */
    public void setNormScale() {
    }

    /** Окно предпросмотра; создаётся при первом вызове, поэтому getText() работает и без экрана. */
    public JDialog getFrameTuning() {
        if (frame == null) {
            frame = new JDialog(owner, "Предварительный просмотр", JDialog.DEFAULT_MODALITY_TYPE);
            frame.add(panel);
        }
        return frame;
    }

    public void clearDynamicFields() {
        fields.clear();
        lines.clear();
    }

    public void setText(String field, String value) {
        fields.put(field, value == null ? "" : value.replace("\r\n", "\n").replace("\n\r", "\n"));
    }

    public void setLineVisible(String line, boolean visible) {
        if (visible) {
            lines.add(line);
        } else {
            lines.remove(line);
        }
    }

    /** Заполненный текст формы (то, что показывает и печатает start()). */
    public String getText() {
        StringBuilder sb = new StringBuilder();
        for (String s : template.split("\r?\n", -1)) {
            Matcher m = LINE.matcher(s);
            if (m.matches()) {
                if (!lines.contains(m.group(1))) {
                    continue;
                }
                s = m.group(2);
            }
            sb.append(FIELD.matcher(s).replaceAll(r -> Matcher.quoteReplacement(fields.getOrDefault(r.group(1), "")))).append('\n');
        }
        return sb.toString();
    }

    public void start() {
        textArea.setText(getText());
        textArea.setCaretPosition(0);
        getFrameTuning().setLocationRelativeTo(owner);
        frame.setVisible(true);
    }

    private void print() {
        job.setPrintable(textArea.getPrintable(null, null), pageFormat);
        try {
            if (job.printDialog()) {
                job.print();
            }
        } catch (PrinterException ex) {
            Logger.getLogger(PreviewManagerDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
