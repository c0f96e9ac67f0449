/*
 * Working replacement for the maker's library nescer, which is not served: written from the
 * callers in valsalin. A table model over a list that subclasses fill in cargarDatos, using the
 * search text typed in a search dialog.
 */
package nescer.table.mod;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public abstract class ListTableModel extends AbstractTableModel {

    protected String[] columnNames = new String[0];
    protected String[] columnTitles = new String[0];
    protected List dataList = new ArrayList();
    protected boolean isData;
    protected DataBaseManager dataBaseManager;
    private boolean readOnly;
    private String searchText;

    public void setVarList(Class clase, DataBaseManager dbm) {
        this.dataBaseManager = dbm;
    }

    public abstract void cargarDatos();

    public void clearData() {
        dataList = new ArrayList();
        isData = false;
        fireTableDataChanged();
    }

    public Object getObject(int row) {
        return dataList.get(row);
    }

    public String getSearchText() {
        return searchText;
    }

    /**
     * An empty text is kept as null, which the models read as "no filter".
     */
    public void setSearchText(String text) {
        searchText = (text == null || text.isEmpty()) ? null : text;
    }

    public void setReadOnly(boolean value) {
        readOnly = value;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    @Override
    public int getRowCount() {
        return dataList.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return columnTitles[column];
    }
}
