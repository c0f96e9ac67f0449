/*
 * Working replacement for the maker's library nescer, which is not served: written from the
 * callers in valsalin. A JTable that shows a SpanModel: a spanning cell is drawn over the columns
 * it covers (its editor sits in the first one), and each cell takes the editor that the model's
 * SpanCellEditor holds for it.
 */
package nescer.table.spn;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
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

    /** The rectangle of the whole span that holds the cell. */
    private Rectangle getSpanRect(int row, int column) {
        int start = getSpanModel().getSpanStart(row, column);
        Rectangle rect = getCellRect(row, start, false);
        for (int c = start + 1; c < start + getSpanModel().getSpanWidth(row, start) && c < getColumnCount(); c++) {
            rect.width += getColumnModel().getColumn(c).getWidth();
        }
        return rect;
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        int start = getSpanModel().getSpanStart(row, column);
        Component componente = super.prepareRenderer(getCellRenderer(row, start), row, start);
        // The text of a spanning cell is drawn once, over its whole width, by paintComponent.
        if (getSpanModel().getSpanWidth(row, start) > 1 && componente instanceof JLabel) {
            ((JLabel) componente).setText("");
        }
        return componente;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        for (int row = 0; row < getRowCount(); row++) {
            for (int column = 0; column < getColumnCount(); column++) {
                if (getSpanModel().getSpanStart(row, column) == column && getSpanModel().getSpanWidth(row, column) > 1
                        && !(isEditing() && getEditingRow() == row && getEditingColumn() == column)) {
                    JComponent componente = (JComponent) super.prepareRenderer(getCellRenderer(row, column), row, column);
                    boolean opaco = componente.isOpaque();
                    componente.setOpaque(false);
                    SwingUtilities.paintComponent(g, componente, this, getSpanRect(row, column));
                    componente.setOpaque(opaco);
                }
            }
        }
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
