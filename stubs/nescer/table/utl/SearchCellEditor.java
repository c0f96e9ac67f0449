/*
 * Working replacement for the maker's library nescer, which is not served: written from the
 * callers in valsalin. A cell editor that opens a search dialog over a ListTableModel: the typed
 * text becomes the model's search text and cargarDatos reloads it; the chosen row's object is the
 * value. buscar shows the same dialog on its own.
 */
package nescer.table.utl;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

import nescer.table.mod.ListTableModel;

public class SearchCellEditor extends AbstractCellEditor implements TableCellEditor {

    private final ListTableModel model;
    /** The model column whose text the editor shows for a chosen row. */
    private final int columna;
    /** Loads the model when the dialog opens, before any text is typed. */
    private final boolean cargar;
    private final JButton boton = new JButton();
    private int width = 400;
    private int height = 300;
    private Object value;
    private Object seleccion;
    private String textoSeleccion;

    public SearchCellEditor(ListTableModel model, int columna, boolean cargar) {
        this.model = model;
        this.columna = columna;
        this.cargar = cargar;
    }

    /**
     * Opens the search once for the cell being edited. The button only shows the text: the table
     * also hands it the click that started editing, which would open a second dialog.
     */
    private void abrir() {
        Object elegido = buscar(boton);
        if (elegido != null) {
            value = elegido;
            boton.setText(textoSeleccion);
            stopCellEditing();
        } else {
            cancelCellEditing();
        }
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Shows the modal search dialog and gives the chosen row's object, or null when none was
     * chosen.
     */
    public Object buscar(Component parent) {
        Window owner = parent == null ? null : SwingUtilities.getWindowAncestor(parent);
        JDialog dialog = new JDialog(owner, "Buscar", Dialog.ModalityType.APPLICATION_MODAL);
        JTextField texto = new JTextField();
        JTable tabla = new JTable(model);
        JButton aceptar = new JButton("Aceptar");
        seleccion = null;
        model.setSearchText(null);
        if (cargar) {
            model.cargarDatos();
        } else {
            model.clearData();
        }
        texto.addActionListener(e -> {
            model.setSearchText(texto.getText().trim());
            model.cargarDatos();
        });
        Runnable elegir = () -> {
            if (tabla.getSelectedRow() >= 0) {
                int fila = tabla.convertRowIndexToModel(tabla.getSelectedRow());
                seleccion = model.getObject(fila);
                textoSeleccion = String.valueOf(model.getValueAt(fila, columna));
                dialog.dispose();
            }
        };
        aceptar.addActionListener(e -> elegir.run());
        tabla.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    elegir.run();
                }
            }
        });
        dialog.add(texto, BorderLayout.NORTH);
        dialog.add(new JScrollPane(tabla), BorderLayout.CENTER);
        dialog.add(aceptar, BorderLayout.SOUTH);
        dialog.setSize(width, height);
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
        return seleccion;
    }

    @Override
    public Object getCellEditorValue() {
        return value;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.value = value;
        boton.setText(value == null ? "" : value.toString());
        EventQueue.invokeLater(this::abrir);
        return boton;
    }
}
