/*
 * Working replacement for the maker's library nescer, which is not served: written from the
 * callers in valsalin. A JTable that shows a SpanModel: a spanning cell is drawn over the columns
 * it covers, and each cell takes the editor that the model's SpanCellEditor holds for it.
 */
package nescer.table.spn;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class SpanTable extends JTable {

    public SpanTable(SpanModel model) {
        super(model);
        setTableHeader(null);
        setShowVerticalLines(false);
        setRowHeight(22);
    }

    private SpanModel getSpanModel() {
        return (SpanModel) getModel();
    }

    @Override
    public Rectangle getCellRect(int row, int column, boolean includeSpacing) {
        if (!(getModel() instanceof SpanModel) || row < 0 || column < 0 || row >= getRowCount() || column >= getColumnCount()) {
            return super.getCellRect(row, column, includeSpacing);
        }
        int start = getSpanModel().getSpanStart(row, column);
        Rectangle rect = super.getCellRect(row, start, includeSpacing);
        for (int c = start + 1; c < start + getSpanModel().getSpanWidth(row, start) && c < getColumnCount(); c++) {
            rect.width += getColumnModel().getColumn(c).getWidth();
        }
        return rect;
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        int start = getSpanModel().getSpanStart(row, column);
        return super.prepareRenderer(getCellRenderer(row, start), row, start);
    }

    @Override
    public boolean editCellAt(int row, int column, EventObject e) {
        return super.editCellAt(row, getSpanModel().getSpanStart(row, column), e);
    }

    @Override
    public TableCellEditor getCellEditor(int row, int column) {
        TableCellEditor editor = getSpanModel().getCellEditor().getEditor(row, column);
        return editor != null ? editor : super.getCellEditor(row, column);
    }
}
