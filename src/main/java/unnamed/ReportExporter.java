/*
 * Drives an export: it asks the user for an .xls target, refuses a locked file, confirms
 * overwriting an existing one, then builds an ExcelTable on that file, writes the title and hands
 * the table to an ExportWorker that runs with a progress dialog. A null file from chooseFile means
 * the user cancelled or the file could not be used, and nothing is exported.
 */
package unnamed;

import java.io.File;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

import ru.medsoftpro.util.SUtil;

public class ReportExporter {

    private final JFrame parentFrame;
    private File reportFile;
    private ExcelTable excelTable;

    public ReportExporter(JFrame parent) {
        parentFrame = parent;
    }

    /**
     * Shows directories and files whose extension equals the given one; a file with no extension
     * is shown only when the filter's extension is empty.
     */
    class ExcelFileFilter extends FileFilter {

        String extension;
        String description;

        ExcelFileFilter(String ext, String descr) {
            extension = ext;
            description = descr;
        }

        public boolean accept(File f) {
            if (f != null) {
                if (f.isDirectory()) {
                    return true;
                }
                String extension = getExtension(f);
                if (extension == null) {
                    return this.extension.length() == 0;
                }
                return this.extension.equals(extension);
            }
            return false;
        }

        /**
         * Returns the lowercased text after the last dot, or null when the dot is first or last:
         * report.XLS gives xls, while .xls and report. give null.
         */
        public String getExtension(File f) {
            if (f != null) {
                String filename = f.getName();
                int dotIndex = filename.lastIndexOf('.');
                if ((dotIndex > 0)
                        && (dotIndex < (filename.length() - 1))) {
                    return filename.substring(dotIndex + 1).toLowerCase();
                }
            }
            return null;
        }

        public String getDescription() {
            return this.description;
        }
    }

    private File chooseFile() {
        String ext = "xls";
        FileFilter filter = new ExcelFileFilter(ext, "*.xls - файлы Excel");
        JFileChooser chooser = new JFileChooser();
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.addChoosableFileFilter(filter);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setSelectedFile(new File(System.getProperty("user.home"), "report."
                + ext));
        File excelFile;
        String fileName;
        int choice = chooser.showSaveDialog(this.parentFrame);
        if (choice == JFileChooser.APPROVE_OPTION) {
            excelFile = chooser.getSelectedFile();
            fileName = excelFile.getName();
            // The check is case-sensitive, so report.XLS becomes report.XLS.xls.
            if (!fileName.endsWith("." + ext)) {
                fileName = excelFile.getPath() + "." + ext;
                excelFile = new File(fileName);
            }
            // A locked file is rejected with a message; an existing one is returned only if the
            // confirmation dialog returns 1, and anything else yields null.
            if (!ProtocolFormatter.isFileLocked(excelFile)) {
                if (!excelFile.exists()) {
                    return excelFile;
                } else {
                    int ask = SUtil.Msgbox(this.parentFrame, "Файл уже существует. Перезаписать?",
                            "Внимание", 4,
                            new String[]{"ОК", "Отмена"});
                    if (ask == 1) {
                        return excelFile;
                    }
                }
            } else {
                SUtil.Msgbox(this.parentFrame, "Сохранить файл под именем, совпадающим с именем открытого документа невозможно. Укажите другое имя или закройте другой документ.");
            }
        }
        return null;
    }

    public void exportReport(Date dateBegin, Date dateEnd, String intervalName) {
        reportFile = chooseFile();
        if (reportFile == null) {
            return;
        }
        this.excelTable = new ExcelTable(this.parentFrame, reportFile);
        // The title is written on the calling thread before the worker starts, so it is in place
        // before any background write.
        if (!this.excelTable.isLoadFailed()) {
            excelTable.writeTitle(intervalName);
            ExportWorker processor = new ExportWorker(parentFrame, dateBegin, dateEnd, excelTable, reportFile);
            processor.execute();
            processor.showProgress();
        } else {
            SUtil.Msgbox(this.parentFrame, "Ошибка при создании excel-файла");
        }
    }

}
