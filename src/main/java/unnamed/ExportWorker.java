/*
 * Runs the report export in the background and reports progress to a ProgressDialog. runExport
 * fills three sheets of the shared ExcelTable in order (summary counts, drivers, non-drivers),
 * pulling data from ProtocolQueries and turning protocol lists into text rows. After each data
 * block advanceProgress either publishes a step or, once the user has stopped the dialog, makes
 * the remaining steps return early. When the background work ends, done closes the dialog and,
 * unless stopped, saves the workbook and offers to open it.
 */
package unnamed;

import alcohol.entity.Protocol;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.SwingWorker;

import ru.medsoftpro.dialog.ProgressDialog;
import ru.medsoftpro.util.SUtil;

public class ExportWorker extends SwingWorker {

    /**
     * Already opened on the template by the caller; only done calls save on it.
     */
    private final ExcelTable excelTable;

    private final Date beginDate;
    private final Date endDate;
    private File outputFile;
    private final ProgressDialog progressDialog;
    private final JFrame parentFrame;
    private int progress;

    public ExportWorker(JFrame parent, Date begin, Date end, ExcelTable excelTable, File file) {
        this.progressDialog = new ProgressDialog(parent);
        this.parentFrame = parent;
        this.beginDate = begin;
        this.endDate = end;
        this.outputFile = file;
        this.excelTable = excelTable;
        // Nine steps: four summary columns, two driver sections and three non-driver sections,
        // each followed by one advanceProgress call.
        this.progressDialog.setMax(9);
    }

    public void showProgress() {
        progressDialog.setVisible(true);
    }

    /**
     * Publishes the current step number before incrementing, so the dialog receives 0 through 8.
     * Returns false when the dialog's stop flag is set, and nothing more is published after that.
     */
    private boolean advanceProgress() {
        if (!progressDialog.isStop()) {
            publish(progress);
            progress++;
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected Object doInBackground() throws Exception {
        return runExport();
    }

    /**
     * Each sheet writer returns false once the user stops, which skips the remaining sheets. The
     * returned value is null in every case, so done learns about success only from exceptions and
     * the stop flag.
     */
    protected Integer runExport() throws Exception {
        if (!writeReportSheet()) {
            return null;
        }

        if (!writeDriversSheet()) {
            return null;
        }

        if (!writeNonDriversSheet()) {
            return null;
        }

        return null;
    }

    @Override
    protected void process(List chunks) {
        for (Object val : chunks) {
            this.progressDialog.next((Integer) val);
        }
    }

    @Override
    protected void done() {
        boolean failed = false;
        try {
            get();
        } catch (ExecutionException e) {
            e.getCause().printStackTrace();
            failed = true;
        } catch (InterruptedException e) {
            e.getCause().printStackTrace();
        }

        progressDialog.dispose();

        // A stopped export is never saved. Otherwise save runs even after an exception in the
        // background, which is then reported as an error, as is a failed save.
        if (progressDialog.isStop()) {
            SUtil.Msgbox(parentFrame, "Операция прервана пользователем");
        } else {
            if (!excelTable.save() || failed) {
                SUtil.Msgbox(parentFrame, "Ошибка при экспорте данных в excel-файл");
                return;
            }
            int ans = SUtil.Msgbox(parentFrame, "Данные экспортированы в файл успешно. Открыть файл?", "Информация", 4,
                    new String[]{"ОК", "Отмена"});
            if (ans == 1) {
                openResultFile();
            }
        }
    }

    private void openResultFile() {
        if (!outputFile.exists()) {
            SUtil.Msgbox(parentFrame, "Ошибка при запуске файла");
            return;
        }
        String command = "excel " + "\"" + outputFile.getAbsolutePath() + "\"";

        try {
            // The path is quoted so spaces survive, and the command is handed to the Windows
            // command shell, whose start launches excel with the file.
            Runtime.getRuntime().exec("cmd /c start " + command);
        } catch (IOException ex) {
            Logger.getLogger("alcohol.report.ExcelExporter").log(Level.SEVERE, null, ex);
            SUtil.Msgbox(parentFrame, "Ошибка при запуске программы Microsoft Excel");
        }
    }

    /**
     * Lists verdict-code 1 protocols under the first bold heading at row 3 and verdict-code 3
     * protocols below them, starting where writeRows left off.
     */
    private boolean writeDriversSheet() {

        ProtocolRowBuilder rowBuilder = new ProtocolRowBuilder();
        excelTable.selectSheet("Водители ТС");
        int row = 3;
        excelTable.writeText(1, 1, "Водители транспортных средств");
        List<Protocol> protocols = ProtocolQueries.getProtocolsByVerdict(beginDate, endDate, 1);
        List<List<String>> lines = rowBuilder.buildRows(protocols);
        excelTable.writeBoldText(1, row, "В алкогольном опьянении");
        row = writeRows(lines, row);
        if (!advanceProgress()) {
            return false;
        }
        protocols = ProtocolQueries.getProtocolsByVerdict(beginDate, endDate, 3);
        lines = rowBuilder.buildRows(protocols);
        excelTable.writeBoldText(1, row, "Трезвые");
        // The next free row is not kept because nothing else follows on this sheet.
        writeRows(lines, row);
        if (!advanceProgress()) {
            return false;
        }

        return true;
    }

    /**
     * Same layout as the drivers sheet, but with the other-basis query, rows that include the
     * basis, and three sections for verdict codes 1, 5 and 3.
     */
    private boolean writeNonDriversSheet() {
        ProtocolRowBuilder rowBuilder = new ProtocolRowBuilder();
        excelTable.selectSheet("Не водители");
        int row = 3;
        excelTable.writeText(1, 1, "Не водители");
        List<Protocol> protocols = ProtocolQueries.getProtocolsByVerdictOtherBasis(beginDate, endDate, 1);
        List<List<String>> lines = rowBuilder.buildRowsWithBasis(protocols);
        excelTable.writeBoldText(1, row, "В алкогольном опьянении");
        row = writeRows(lines, row);
        if (!advanceProgress()) {
            return false;
        }
        protocols = ProtocolQueries.getProtocolsByVerdictOtherBasis(beginDate, endDate, 5);
        lines = rowBuilder.buildRowsWithBasis(protocols);
        excelTable.writeBoldText(1, row, "В наркотическом опьянении");
        row = writeRows(lines, row);
        if (!advanceProgress()) {
            return false;
        }
        protocols = ProtocolQueries.getProtocolsByVerdictOtherBasis(beginDate, endDate, 3);
        lines = rowBuilder.buildRowsWithBasis(protocols);
        excelTable.writeBoldText(1, row, "Трезвые");
        row = writeRows(lines, row);
        if (!advanceProgress()) {
            return false;
        }

        return true;
    }

    /**
     * Data starts on the row after the heading, one string per column from column 1, and a blank
     * row is left after the block. Example: heading at row 3 with two lines writes rows 4 and 5
     * and returns 7; with no lines it writes a dash placeholder at row 4 and returns 6.
     */
    private int writeRows(List<List<String>> lines, int row) {
        row++;
        if (lines.isEmpty()) {
            excelTable.writeText(1, row, "-----");
            row++;
        }
        for (List<String> listLine : lines) {
            int column = 1;
            for (String val : listLine) {
                excelTable.writeText(column, row, val);
                column++;
            }
            row++;
        }
        row++;
        return row;
    }

    /**
     * Fills rows 3 to 12 of columns 4 to 7 with person counts for verdict codes 1, 3, 9 and 11;
     * basis 4, for instance, lands on row 6. Progress advances once per column.
     */
    private boolean writeReportSheet() {
        excelTable.selectSheet("Отчет");

        int beginRow = 3;
        int row = beginRow;
        int basis;
        int res;

        // one column per verdict code, one row per basis 1..10
        basis = 1;
        while (basis <= 10) {
            res = ProtocolQueries.countPersonsByVerdict(beginDate, endDate, 1, basis);
            excelTable.writeNumber(4, row, res);
            basis++;
            row++;
        }
        if (!advanceProgress()) {
            return false;
        }

        row = beginRow;
        basis = 1;
        while (basis <= 10) {
            res = ProtocolQueries.countPersonsByVerdict(beginDate, endDate, 3, basis);
            excelTable.writeNumber(5, row, res);
            basis++;
            row++;
        }
        if (!advanceProgress()) {
            return false;
        }

        row = beginRow;
        basis = 1;
        while (basis <= 10) {
            res = ProtocolQueries.countPersonsByVerdict(beginDate, endDate, 9, basis);
            excelTable.writeNumber(6, row, res);
            basis++;
            row++;
        }
        if (!advanceProgress()) {
            return false;
        }

        row = beginRow;
        basis = 1;
        while (basis <= 10) {
            res = ProtocolQueries.countPersonsByVerdict(beginDate, endDate, 11, basis);
            excelTable.writeNumber(7, row, res);
            basis++;
            row++;
        }

        if (!advanceProgress()) {
            return false;
        }

        return true;
    }

}
