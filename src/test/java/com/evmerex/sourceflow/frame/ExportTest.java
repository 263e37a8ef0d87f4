/*
 * Imports a stored query, sorts the trend table by its second column, opens the table's
 * right-click menu and exports through the file chooser, then reads the written workbook back with
 * POI. The chooser is found by polling every showing window. The sheet is compared with the
 * table's view rows, so the sort order must carry into the file.
 */
package com.evmerex.sourceflow.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** 导出到Excel writes the trend table, in view order, into an .xls sheet. */
public class ExportTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void rightClickExportWritesTheTableInViewOrder() throws Exception {
        JingZhengDuiShouFenXiFrame frame = Ui.frame();
        Ui.importQuery(frame, Ui.storeQuery("导出测试宝贝", true));
        CompetitorTrendPanel panel = frame.mainPanel;
        Ui.onEdt(() -> frame.tabChange(panel));
        // The first toggle sorts column 1 in the row sorter's default direction, so view rows no
        // longer match model rows and the export has to follow the view.
        Ui.onEdt(() -> panel.trendTable.getRowSorter().toggleSortOrder(1));
        // Ui.mouse flags a BUTTON3 event as a popup trigger, which is what opens exportPopup on
        // release.
        Ui.onEdt(() -> Ui.mouse(panel.trendTable, MouseEvent.MOUSE_RELEASED, 20, 20, MouseEvent.BUTTON3));
        assertTrue(panel.exportPopup.isVisible());
        JMenuItem item = Ui.find(panel.exportPopup, JMenuItem.class, m -> m.getText().equals("导出到Excel"));
        // Queued with invokeLater so the test thread stays free while the click's handler runs;
        // the chooser it shows is then looked up by polling.
        EventQueue.invokeLater(item::doClick);

        AtomicReference<JFileChooser> chooser = new AtomicReference<>();
        Ui.await(() -> Ui.onEdt(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing()) {
                    // compareAndSet keeps the first chooser found, so a later window holding
                    // another chooser does not replace it.
                    chooser.compareAndSet(null, Ui.find(window, JFileChooser.class, c -> true));
                }
            }
            return chooser.get() != null;
        }));
        // Given without an extension; the workbook is read back from this path plus .xls.
        File chosen = new File(folder.getRoot(), "趋势");
        Ui.onEdt(() -> {
            chooser.get().setSelectedFile(chosen);
            chooser.get().approveSelection();
        });
        assertEquals("导出成功！", Ui.awaitMessage());

        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(chosen.getPath() + ".xls"))) {
            Sheet sheet = book.getSheet("竞争对手分析-趋势分析");
            // One header row plus the 31 table rows, which are the 30 days and the 30天汇总 row.
            assertEquals(32, sheet.getPhysicalNumberOfRows());
            assertEquals("PC端访客数", sheet.getRow(0).getCell(1).getStringCellValue());
            // Sheet row r + 1 holds view row r: column 0 is compared as text and column 1 as a
            // number, with no tolerance.
            for (int row = 0; row < 31; row++) {
                assertEquals(panel.trendTable.getValueAt(row, 0), sheet.getRow(row + 1).getCell(0).getStringCellValue());
                assertEquals(((Number) panel.trendTable.getValueAt(row, 1)).doubleValue(),
                        sheet.getRow(row + 1).getCell(1).getNumericCellValue(), 0);
            }
        }
    }
}
