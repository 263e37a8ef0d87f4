/*
 * Shows a modal, read-only table of the saved queries from LocalDataStore, one row per history
 * entry in list order. The history list and the table model are kept index-aligned, so the
 * selected row number picks the entry directly. Importing hands the entry's uuid to the panel's
 * loadData and closes only on success; deleting removes the entry from the list, the store and the
 * table together.
 */
package com.evmerex.sourceflow.frame;

import com.bygf.swing.dialog.DialogUtils;
import com.evmerex.bean.SearchHistoryBean;
import com.evmerex.data.LocalDataStore;
import com.toolbox.common.MyTable;
import com.toolbox.common.Utils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Lists the stored queries; importing one loads it into the overview and every page, deleting one
 * removes it from the local store.
 */
final class DataImportDialog extends JDialog {

    private CompetitorTrendPanel panel;
    /**
     * Same order as the model rows; both must shrink together or later selections pick the wrong
     * entry.
     */
    private List history;
    JTable historyTable = new MyTable();

    private DataImportDialog(CompetitorTrendPanel panel) {
        this.panel = panel;
        setTitle("数据导入");
        // Modal, so showing it blocks the caller until the dialog is disposed.
        setModal(true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        DefaultTableModel model = new DefaultTableModel(new Object[][] {}, new String[] {"宝贝标题", "宝贝ID", "查询时间"}) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        history = LocalDataStore.getInstance().getSearchHistory();
        for (Object one : history) {
            SearchHistoryBean bean = (SearchHistoryBean) one;
            model.addRow(new Object[] {bean.getTitle(), bean.getId(), format.format(new Date(bean.getSearchTime()))});
        }
        historyTable.setModel(model);
        historyTable.setBackground(Utils.panelBackGroundColor);
        historyTable.setFillsViewportHeight(true);
        historyTable.setRowHeight(25);
        historyTable.getColumnModel().getColumn(0).setPreferredWidth(400);
        JButton importButton = new JButton("导入");
        importButton.addActionListener(e -> importSelected());
        JButton deleteButton = new JButton("删除");
        deleteButton.addActionListener(e -> deleteSelected());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(importButton);
        buttons.add(deleteButton);
        getContentPane().add(new JScrollPane(historyTable), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(700, 400);
    }

    /**
     * Each call builds a fresh dialog, so the history is reread from the store every time.
     */
    static DataImportDialog getInstance(CompetitorTrendPanel panel) {
        return new DataImportDialog(panel);
    }

    void importSelected() {
        int row = historyTable.getSelectedRow();
        if (row == -1) {
            return;
        }
        if (!panel.loadData(((SearchHistoryBean) history.get(row)).getUuid())) {
            DialogUtils.ShowInformation("数据导入失败！");
            return;
        }
        // On failure the dialog stays open so another entry can be tried.
        dispose();
    }

    void deleteSelected() {
        int row = historyTable.getSelectedRow();
        if (row == -1) {
            return;
        }
        // remove(row) returns the entry whose uuid is deleted, and the model row at the same index
        // is removed afterwards to keep the two aligned.
        LocalDataStore.getInstance().deleteByUuid(((SearchHistoryBean) history.remove(row)).getUuid());
        ((DefaultTableModel) historyTable.getModel()).removeRow(row);
    }
}
