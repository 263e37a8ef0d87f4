/*
 * Checks the RowFilter that RowFilterBean builds by applying it through a TableRowSorter to a
 * fixed four-row model of titles and sales, then counting the rows still visible. It covers
 * contains and does-not-contain on text, a second condition joined by and or or, literal matching
 * of regex characters, inclusive numeric bounds, and a null filter for an unsupported column type.
 */
package com.evmerex.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import org.junit.Test;

/** The RowFilter for one or two conditions on a text or number column. */
public class RowFilterBeanTest {

    /**
     * The sorter's view row count is the number of rows the filter keeps.
     */
    private static int rowsKept(RowFilterBean bean) {
        DefaultTableModel model = new DefaultTableModel(new Object[][] {
                {"雪纺连衣裙", 5}, {"纯棉T恤", 10}, {"雪纺衬衫", 15}, {"帆布鞋", 20}}, new String[] {"标题", "销量"});
        TableRowSorter<DefaultTableModel> sorter = new TableRowSorter<>(model);
        sorter.setRowFilter(bean.getRowFilter());
        return sorter.getViewRowCount();
    }

    /**
     * Builds a bean with one condition; tests that need a second condition add it themselves.
     */
    private static RowFilterBean filter(String columnType, int column, String type1, String value1) {
        RowFilterBean bean = new RowFilterBean();
        bean.setColumnType(columnType);
        bean.setColumn(column);
        bean.setFiltType1(type1);
        bean.setFiltValue1(value1);
        return bean;
    }

    @Test
    public void textConditionsJoinedByAndOrOr() {
        assertEquals(2, rowsKept(filter("String", 0, "包含", "雪纺")));
        assertEquals(2, rowsKept(filter("String", 0, "不包含", "雪纺")));
        RowFilterBean both = filter("String", 0, "包含", "雪纺");
        both.setbHasFilter2(true);
        both.setFiltType2("不包含");
        both.setFiltValue2("衬衫");
        // Trace: contains 雪纺 keeps rows 0 and 2, and not containing 衬衫 then drops row 2, leaving
        // 1.
        assertEquals(1, rowsKept(both));
        // The same bean is reused: with or and contains T恤, rows 0, 1 and 2 are kept.
        both.setAndOr("or");
        both.setFiltType2("包含");
        both.setFiltValue2("T恤");
        assertEquals(3, rowsKept(both));
    }

    @Test
    public void textIsMatchedAsWritten() {
        // A lone "(" would be an invalid regex, so zero rows and no exception show that the value
        // is matched literally.
        assertEquals(0, rowsKept(filter("String", 0, "包含", "(")));
        // No title contains a literal dot, so all four rows pass, where a regex dot would match
        // every row.
        assertEquals(4, rowsKept(filter("String", 0, "不包含", ".")));
        RowFilterBean either = filter("String", 0, "包含", "衬衫");
        either.setbHasFilter2(true);
        either.setAndOr("or");
        either.setFiltType2("包含");
        either.setFiltValue2(".");
        assertEquals(1, rowsKept(either));
    }

    @Test
    public void numberConditionsIncludeTheirBounds() {
        RowFilterBean range = filter("Integer", 1, "大于等于", "10");
        range.setbHasFilter2(true);
        range.setFiltType2("小于等于");
        range.setFiltValue2("15");
        // The sales values 10 and 15 sit exactly on the bounds and are kept, so both comparisons
        // include their bound.
        assertEquals(2, rowsKept(range));
        // With a Double column type, the Integer cells still compare numerically, and only the row
        // with 10 is dropped.
        assertEquals(3, rowsKept(filter("Double", 1, "不等于", "10")));
        assertEquals(1, rowsKept(filter("Integer", 1, "小于", "10")));
    }

    @Test
    public void anUnknownColumnTypeGivesNoFilter() {
        assertNull(filter("Date", 0, "包含", "x").getRowFilter());
    }
}
