/*
 * Datos de clientes: la tabla de DatosClienteSpanModel con Nuevo, Buscar, Guardar y Eliminar.
 */
package valsalin.frm;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import nescer.table.spn.SpanTable;
import nescer.table.utl.SearchCellEditor;

import valsalin.com.DBM;
import valsalin.ctr.DatosClientesJPAC;
import valsalin.ent.Clientes;
import valsalin.spm.DatosClienteSpanModel;
import valsalin.tbm.SearchClientesTableModel;

/**
 * Non-modal dialog whose four buttons all act on one DatosClienteSpanModel, which holds the client
 * being edited and the list of its data assignments.
 */
public class DatosClienteForm extends JDialog {

    private DatosClienteSpanModel modelo;
    private SpanTable tabla;

    public DatosClienteForm(Frame parent) {
        super(parent, "Datos de Clientes", false);
        initComponents();
        // Starts the grid on the same empty client that Nuevo and a successful delete leave, so
        // getCliente() has a client to work on from the first click.
        modelo.clearData();
    }

    private void initComponents() {
        modelo = new DatosClienteSpanModel(false);
        tabla = new SpanTable(modelo);
        JButton btnNuevo = new JButton("Nuevo");
        JButton btnBuscar = new JButton("Buscar");
        JButton btnGuardar = new JButton("Guardar");
        JButton btnEliminar = new JButton("Eliminar");
        btnNuevo.addActionListener(evt -> modelo.clearData());
        btnBuscar.addActionListener(evt -> buscar());
        btnGuardar.addActionListener(evt -> guardar());
        btnEliminar.addActionListener(evt -> eliminar());

        JPanel botones = new JPanel();
        botones.add(btnNuevo);
        botones.add(btnBuscar);
        botones.add(btnGuardar);
        botones.add(btnEliminar);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getContentPane().add(botones, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(tabla), BorderLayout.CENTER);
        setSize(1000, 400);
        setLocationRelativeTo(getOwner());
    }

    private void buscar() {
        // Opens the client lookup and returns the chosen row's object; a null result leaves the
        // client already in the grid untouched.
        Object cliente = new SearchCellEditor(new SearchClientesTableModel(), 1, true).buscar(this);
        if (cliente != null) {
            modelo.setCliente((Clientes) cliente);
        }
    }

    private void guardar() {
        // A cell still being edited has not reached the model; stopping its editor first commits
        // the typed value so validation and saving see it.
        if (tabla.isEditing()) {
            tabla.getCellEditor().stopCellEditing();
        }
        // The dialog title is handed over for the validation messages; a false result ends the
        // save before anything is written.
        if (!modelo.DataValidate(getTitle())) {
            return;
        }
        try {
            // A new controller on the shared factory saves the client together with its data
            // assignments; null is passed for the last three arguments.
            new DatosClientesJPAC(DBM.getEntityManager().getEntityManagerFactory()).saveData(modelo.getCliente(), modelo.getAsignacionList(), null, null, null);
            // Setting the same client again reloads the grid from the saved object, so values
            // assigned during the save, such as the id, are shown.
            modelo.setCliente(modelo.getCliente());
            JOptionPane.showMessageDialog(this, "Datos guardados.", getTitle(), JOptionPane.INFORMATION_MESSAGE);
        } catch (RuntimeException ex) {
            JOptionPane.showMessageDialog(this, "No se pudieron guardar los datos: " + ex.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
        }
    }

    private void eliminar() {
        Clientes cliente = modelo.getCliente();
        // A client with no id has never been saved, so nothing is deleted and, thanks to the
        // short-circuit, no confirmation is asked; any answer other than Yes also cancels.
        if (cliente.getIdcliente() == null || JOptionPane.showConfirmDialog(this, "¿Eliminar el cliente " + cliente + "?", getTitle(), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        try {
            new DatosClientesJPAC(DBM.getEntityManager().getEntityManagerFactory()).deleteData(cliente, null);
            // After a successful delete the grid is reset to a new empty client.
            modelo.clearData();
        } catch (RuntimeException ex) {
            // When the delete fails, for instance because the client still has requests, the
            // message is shown and the client stays loaded in the grid.
            JOptionPane.showMessageDialog(this, "No se pudo eliminar el cliente: " + ex.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
        }
    }
}
