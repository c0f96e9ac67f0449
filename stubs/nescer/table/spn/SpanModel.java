/*
 * Working replacement for the maker's library nescer, which is not served: written from the
 * callers in valsalin. A grid over one bound object: each cell is a label or a data key, a cell
 * may span several columns, and per-cell editors sit in cellEditor. SpanTable shows it.
 */
package nescer.table.spn;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;
import javax.validation.ConstraintViolation;
import javax.validation.Validation;

import nescer.table.utl.SpanCellEditor;

public abstract class SpanModel extends AbstractTableModel {

    protected SpanCellEditor cellEditor = new SpanCellEditor();
    private final String[] columnNames;
    private final Class objectClass;
    private final Map<String, String> labelMap = new HashMap<>();
    private final Map<String, String> dataMap = new HashMap<>();
    private final Map<String, Integer> spanMap = new HashMap<>();
    private final Set<String> noEditableList = new HashSet<>();
    private Object object;
    private boolean readOnly;

    public SpanModel(String[] columnNames, Class objectClass) {
        this.columnNames = columnNames;
        this.objectClass = objectClass;
    }

    private static String key(int row, int column) {
        return row + "," + column;
    }

    public void addToLabelMap(int row, int column, String label) {
        dataMap.remove(key(row, column));
        labelMap.put(key(row, column), label);
    }

    public void addToDataMap(int row, int column, String dato) {
        labelMap.remove(key(row, column));
        dataMap.put(key(row, column), dato);
    }

    public void addToSpanMap(int row, int column, int width) {
        spanMap.put(key(row, column), width);
    }

    public void addToNoEditableList(int row, int column) {
        noEditableList.add(key(row, column));
    }

    public boolean isLabelCell(int row, int column) {
        return labelMap.containsKey(key(row, column));
    }

    public String getLabelMap(int row, int column) {
        return labelMap.get(key(row, column));
    }

    public String getDataMap(int row, int column) {
        return dataMap.get(key(row, column));
    }

    /**
     * The first column of the span that covers the cell; the cell itself when none does.
     */
    public int getSpanStart(int row, int column) {
        for (int c = column; c >= 0; c--) {
            Integer width = spanMap.get(key(row, c));
            if (width != null) {
                return c + width > column ? c : column;
            }
        }
        return column;
    }

    public int getSpanWidth(int row, int column) {
        Integer width = spanMap.get(key(row, column));
        return width == null ? 1 : width;
    }

    public SpanCellEditor getCellEditor() {
        return cellEditor;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return !readOnly && getDataMap(row, column) != null && !noEditableList.contains(key(row, column));
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    public void setReadOnly(boolean value) {
        readOnly = value;
        fireTableDataChanged();
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setObject(Object object) {
        this.object = object;
        fireTableDataChanged();
    }

    public Object getObject() {
        return object;
    }

    /**
     * Binds a new, empty instance of the object class.
     */
    public void clearData() {
        try {
            setObject(objectClass.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Checks the bound object's Bean Validation rules and shows their messages under the title.
     */
    public boolean DataValidate(String title) {
        Set<ConstraintViolation<Object>> violations = Validation.buildDefaultValidatorFactory().getValidator().validate(object);
        if (violations.isEmpty()) {
            return true;
        }
        StringBuilder mensaje = new StringBuilder();
        for (ConstraintViolation<Object> violation : violations) {
            mensaje.append(violation.getMessage()).append('\n');
        }
        JOptionPane.showMessageDialog(null, mensaje.toString().trim(), title, JOptionPane.WARNING_MESSAGE);
        return false;
    }

    public abstract String getModelName();
}
