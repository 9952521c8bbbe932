package unnamed;

import alcohol.entity.Protocol;

import javax.swing.JFrame;
import javax.swing.JPanel;

import ru.medsoftpro.util.SUtil;

/**
 * Отвечает за вывод печатной формы протокола медицинского освидетельствования
 * и проверку заполнения перед печатью
 */
public class ProtocolPrinter {

    private final JFrame parent;
    private final JPanel parentPanel;

    public ProtocolPrinter(JFrame parent, JPanel parentPanel) {
        this.parent = parent;
        this.parentPanel = parentPanel;
    }

    public void showPreview() {
        BlankFormSimple preview = new BlankFormSimple(parent);
        preview.fillForm();
        preview.setupPreview();
        preview.runPreview();
    }

    /**
     * hasOrder262 selects the template. Both branches keep the same fill → setup → run order.
     */
    private void showProtocolPreview(JFrame parent, Protocol protocol) {
        if (ProtocolFormatter.hasOrder262(protocol)) {
            // форма по приказу 262
            Order262ProtocolForm preview = new Order262ProtocolForm(parent, protocol);
            preview.fillForm();
            preview.setupPreview();
            preview.runPreview();
        } else {
            DriverProtocolForm preview = new DriverProtocolForm(parent, protocol);
            preview.fillForm();
            preview.setupPreview();
            preview.runPreview();
        }
    }

    public void printProtocol(Protocol protocol) {
        OptionsStore.getInstance().getUserProperties();
        // FILL_PRINT defaults to true, so validation runs unless it is configured false.
        boolean fillPrint = Boolean.parseBoolean(KeyValueStore.getValueOrDefault("FILL_PRINT", "true"));
        if (fillPrint) {
            // проверка перед печатью, что все поля заполнены
            if (parentPanel != null) {
                // Old highlights are cleared before validating so that fixed fields lose their
                // marks. A null panel skips highlighting but not validation.
                ProtocolValidator.resetBorders(parentPanel);
            }
            ProtocolValidator ver = new ProtocolValidator(protocol);
            ver.validateProtocol();
            // ошибки - только номер и дата, остальные пустые поля - предупреждения: печать запрещают и они
            if (ver.hasProblems()) {
                if (parentPanel != null) {
                    ver.highlightAll(parentPanel);
                }
                // When there are errors or warnings, the message box is the only output and no preview opens.
                SUtil.Msgbox(parent, "Печать невозможна, не все поля протокола заполнены: " + ver.joinMessages(3),
                        "Внимание", 5,  new String[]{"OK"});
            } else {
                showProtocolPreview(parent, protocol);
            }
        } else {
            showProtocolPreview(parent, protocol);
        }
    }
}
