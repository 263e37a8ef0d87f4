package com.bygf.io;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Writes sheets of rows into an .xls file.
 */
public class ExcelOperator {

    private final String path;

    public ExcelOperator(String path) {
        this.path = path;
    }

    /**
     * Each name of sheetOrder becomes a sheet holding the rows that sheets maps it to, a row being
     * a List of cell values; numbers stay numbers. Returns the message shown to the user.
     */
    public String exportOut(Map sheets, List sheetOrder) {
        try (HSSFWorkbook workbook = new HSSFWorkbook(); OutputStream out = new FileOutputStream(path)) {
            for (Object name : sheetOrder) {
                Sheet sheet = workbook.createSheet(name.toString());
                List rows = (List) sheets.get(name);
                for (int i = 0; i < rows.size(); i++) {
                    Row row = sheet.createRow(i);
                    List cells = (List) rows.get(i);
                    for (int j = 0; j < cells.size(); j++) {
                        Object value = cells.get(j);
                        if (value instanceof Number) {
                            row.createCell(j).setCellValue(((Number) value).doubleValue());
                        } else if (value != null) {
                            row.createCell(j).setCellValue(value.toString());
                        }
                    }
                }
            }
            workbook.write(out);
            return "导出成功！";
        } catch (Exception ex) {
            return "导出失败：" + ex.getMessage();
        }
    }
}
