/*
 * Working replacement for the maker's library nescer, which is not served: written from the
 * callers in valsalin. A row of a DynamicTableModel: the object and its state.
 */
package nescer.table.mod;

import nescer.table.enu.DataState;

public class StructTable {

    private final Object object;
    DataState state;

    public StructTable(Object object, DataState state) {
        this.object = object;
        this.state = state;
    }

    public Object getObject() {
        return object;
    }
}
