/*
 * Base for report previews. The constructor loads a classpath template into the shared preview
 * dialog, subclasses fill it in fillForm, and callers then apply setupPreview's window settings
 * and call runPreview.
 */
package unnamed;

import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

import ru.medsoftpro.report.PreviewManagerDialog;

public abstract class ReportFormBase {
    
    protected PreviewManagerDialog preview;
    
    public ReportFormBase(JFrame parent, String fName) {
        try {
            // fName is looked up relative to this class, so a path that starts with "/" is
            // absolute on the classpath.
            URL url = this.getClass().getResource(fName);
            preview = new PreviewManagerDialog(parent, url.openStream());
        } catch (IOException ex) {
            Logger.getLogger(ReportFormBase.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    public abstract void fillForm();
    
    public void setupPreview() {
        preview.setNormScale();
        preview.getFrameTuning().setSize(900, 700);               
        preview.showBtnExportPdf(null);
        preview.showBtnPrintParam();       
    }
    
    public void runPreview() {
        preview.start();
    }
}
