/*
 * Working replacement for the maker's library nescer, which is not served: written from the
 * callers in valsalin. Holds the editor of each cell of a SpanModel.
 */
package nescer.table.utl;

import java.util.HashMap;
import java.util.Map;

import javax.swing.table.TableCellEditor;

public class SpanCellEditor {

    private final Map<String, TableCellEditor> editors = new HashMap<>();

    public void setEditor(int row, int column, TableCellEditor editor) {
        editors.put(row + "," + column, editor);
    }

    public TableCellEditor getEditor(int row, int column) {
        return editors.get(row + "," + column);
    }
}
