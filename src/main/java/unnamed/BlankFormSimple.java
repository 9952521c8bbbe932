package unnamed;

import javax.swing.JFrame;

/**
 * This form has nothing to fill, so it shows the bare blank template.
 */
public class BlankFormSimple extends ReportFormBase {

    public BlankFormSimple(JFrame parent) {
        super(parent, "/alcohol/res/blank.udx");
    }

    @Override
    public void fillForm() {
        // The blank template has no dynamic fields
    }
}
