/*
 * Propiedades del sistema: la tabla de PropiedadesSistemaTableModel; Guardar almacena los valores
 * editados, refresca Sistema y el nombre de la empresa en el título de la ventana principal.
 */
package valsalin.frm;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import valsalin.Sistema;
import valsalin.tbm.PropiedadesSistemaTableModel;

public class PropiedadesSistemaForm extends JDialog {

    private PropiedadesSistemaTableModel modelo;
    private JTable tabla;

    public PropiedadesSistemaForm(Frame parent) {
        super(parent, "Propiedades del Sistema", false);
        initComponents();
        // Loads the properties once the table exists, so they show as soon as the dialog opens.
        modelo.cargarDatos();
    }

    private void initComponents() {
        modelo = new PropiedadesSistemaTableModel();
        tabla = new JTable(modelo);
        JButton btnGuardar = new JButton("Guardar");
        btnGuardar.addActionListener(evt -> guardar());
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getContentPane().add(new JScrollPane(tabla), BorderLayout.CENTER);
        getContentPane().add(btnGuardar, BorderLayout.SOUTH);
        setSize(500, 250);
        setLocationRelativeTo(getOwner());
    }

    private void guardar() {
        // Commits a cell still being edited so Save stores the typed value rather than the old
        // one.
        if (tabla.isEditing()) {
            tabla.getCellEditor().stopCellEditing();
        }
        // The company name is captured before saving; String.valueOf turns a null name into text
        // so the endsWith check below still works.
        String anterior = String.valueOf(Sistema.getInstance().getNombreEmpresa());
        modelo.Save();
        Frame principal = (Frame) getOwner();
        // The title is changed only if it still ends with the old name: e.g. "X - Coop" with old
        // name "Coop" and new name "Banco" becomes "X - Banco"; otherwise, or with no owner, it is
        // left alone.
        if (principal != null && principal.getTitle().endsWith(anterior)) {
            String titulo = principal.getTitle();
            principal.setTitle(titulo.substring(0, titulo.length() - anterior.length()) + Sistema.getInstance().getNombreEmpresa());
        }
    }
}
