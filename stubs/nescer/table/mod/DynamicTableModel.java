/*
 * Working replacement for the maker's library nescer, which is not served: written from the
 * callers in valsalin. A list of StructTable rows, each with a DataState; Save stores the rows
 * flagged UPDATE.
 */
package nescer.table.mod;

import nescer.table.enu.DataState;

public abstract class DynamicTableModel extends ListTableModel {

    public void setVarList(Class clase, DataBaseManager dbm, boolean readOnly) {
        setVarList(clase, dbm);
        setReadOnly(readOnly);
    }

    public void addRow(Object object, DataState state) {
        dataList.add(new StructTable(object, state));
        isData = true;
        fireTableRowsInserted(dataList.size() - 1, dataList.size() - 1);
    }

    public void removeRow(int row) {
        dataList.remove(row);
        fireTableRowsDeleted(row, row);
    }

    public void setUpdate(int row) {
        ((StructTable) dataList.get(row)).state = DataState.UPDATE;
    }

    public void Save() {
        JpaController controller = new JpaController(dataBaseManager.getEntityManagerFactory());
        for (Object row : dataList) {
            StructTable struct = (StructTable) row;
            if (struct.state == DataState.UPDATE) {
                controller.edit(struct.getObject());
                struct.state = DataState.NONE;
            }
        }
    }
}
