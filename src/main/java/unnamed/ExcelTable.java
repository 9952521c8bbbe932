/*
 * Writes report cells into a copy of an XLS template bundled on the classpath, using the JExcel
 * API. The constructor reads the template with a Russian locale and creates an output workbook at
 * the chosen file. Callers then pick a sheet with selectSheet, write text or numbers at 1-based
 * coordinates, and finish with a single save. The selected sheet is shared state, so each write
 * lands on whichever sheet was selected last.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

import jxl.Cell;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.CellFormat;
import jxl.format.VerticalAlignment;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class ExcelTable {

    private Workbook templateBook = null;
    private WritableWorkbook outputBook = null;
    private WritableSheet currentSheet = null;
    private final String templatePath = "/alcohol/res/Report933Template.xls";
    /**
     * Set only when reading the template stream or creating the output file throws an I/O error;
     * callers check it through isLoadFailed before writing.
     */
    private boolean loadFailed = false;

    public ExcelTable(JFrame parent, File file) {
        URL url = getClass().getResource(templatePath);
        WorkbookSettings ws = new WorkbookSettings();
        ws.setLocale(new Locale("ru", "RU"));

        try {
            templateBook = Workbook.getWorkbook(url.openStream(), ws);
            // The output book is created from the template, so its sheets, layout and cell formats
            // start as copies of the template's.
            outputBook = Workbook.createWorkbook(file, templateBook);
        } catch (BiffException e) {
            Logger.getLogger("alcohol.report.ExcelTable").log(Level.SEVERE, getClass().getName(), e);
        } catch (IOException e) {
            Logger.getLogger("alcohol.report.ExcelTable").log(Level.SEVERE, getClass().getName(), e);
            loadFailed = true;
        }
    }

    /**
     * Coordinates are 1-based and shifted to JExcel's 0-based indexes: getCell(3, 1) reads column
     * index 2, row index 0. A sheet must be selected first.
     */
    public Cell getCell(int column, int row) {
        return currentSheet.getCell(column - 1, row - 1);
    }

    public void selectSheet(String sheetName) {
        currentSheet = outputBook.getSheet(sheetName);
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    /**
     * A null value writes nothing and leaves the cell as it was; a non-null value replaces the
     * cell with a text label in the given format. Write errors are logged and not passed on.
     */
    private void writeCell(int column, int row, String val, WritableCellFormat cellForm) {
        String value = "";
        Label lbl;
        if (val != null) {
            value = val;

            lbl = new Label(column - 1, row - 1, value, cellForm);
            try {
                currentSheet.addCell(lbl);
            } catch (RowsExceededException e) {
                Logger.getLogger("alcohol.report.ExcelTable").log(Level.SEVERE, getClass().getName(), e);
            } catch (WriteException e) {
                Logger.getLogger("alcohol.report.ExcelTable").log(Level.SEVERE, getClass().getName(), e);
            }
        }

    }

    /**
     * write must come before close, or the workbook contents are never written. Call this once,
     * since both books are closed afterwards. Returns false when writing the file fails.
     */
    public boolean save() {
        try {
            outputBook.write();
            outputBook.close();
            return true;
        } catch (WriteException e) {
            Logger.getLogger("alcohol.report.ExcelTable").log(Level.SEVERE, getClass().getName(), e);
        } catch (IOException e) {
            Logger.getLogger("alcohol.report.ExcelTable").log(Level.SEVERE, getClass().getName(), e);
        } finally {
            templateBook.close();
        }
        return false;
    }

    public void writeTitle(String interval) {
        selectSheet("Отчет");
        WritableFont font = new WritableFont(WritableFont.TIMES, 11, WritableFont.NO_BOLD);
        WritableCellFormat cellForm = new WritableCellFormat(font);
        try {
            cellForm.setAlignment(Alignment.LEFT);
            cellForm.setVerticalAlignment(VerticalAlignment.BOTTOM);
            cellForm.setBorder(Border.NONE, BorderLineStyle.THIN);
        } catch (WriteException e1) {
            Logger.getLogger("alcohol.report.ExcelTable").log(Level.SEVERE, getClass().getName(), e1);
        }
        
        OptionsStore.getInstance().getUserProperties();

        // Puts the interval text at column 3, row 1 of the sheet selected above.
        writeText(3, 1, "Интервал: " + interval);
    }

    public void writeNumber(int column, int row, int val) {
        // Reuses the existing cell's format from the template so the written value keeps that
        // cell's styling.
        CellFormat format = getCell(column, row).getCellFormat();
        WritableCellFormat cellForm = new WritableCellFormat(format);

        String stVal = "";
        // A zero becomes an empty string, which still overwrites the cell with an empty label;
        // other numbers are stored as text, e.g. 42 is written as the label "42".
        if (val != 0) {      //don't write zeros
            stVal = Integer.toString(val);
        }
        writeCell(column, row, stVal, cellForm);
    }

    public void writeText(int column, int row, String val) {
        // Plain text is always Times 11, not bold, and ignores the target cell's template format.
        WritableFont font = new WritableFont(WritableFont.TIMES, 11, WritableFont.NO_BOLD);
        WritableCellFormat cellForm = new WritableCellFormat(font);
        writeCell(column, row, val, cellForm);
    }

    public void writeBoldText(int column, int row, String val) {
        WritableFont font = new WritableFont(WritableFont.TIMES, 11, WritableFont.BOLD);
        WritableCellFormat cellForm = new WritableCellFormat(font);
        writeCell(column, row, val, cellForm);
    }

}
