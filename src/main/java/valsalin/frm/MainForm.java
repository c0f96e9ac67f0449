/*
 * Ventana principal. Su barra de menú tiene tres niveles (menú, banda, opción); cada opción se
 * llama como el texto del permiso que la habilita.
 */
package valsalin.frm;

import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import nescer.table.mod.ListTableModel;
import nescer.table.utl.SearchCellEditor;

import valsalin.enu.TipoCuenta;
import valsalin.tbm.SearchClientesTableModel;
import valsalin.tbm.SearchCuentasTableModel;
import valsalin.tbm.SearchSolicitudesTableModel;

public class MainForm extends JFrame {

    /**
     * Built in initComponents but not installed until configurarRibbon; it is public so other code
     * can walk its menus and items by name before that.
     */
    public JMenuBar jMenuBar;

    public MainForm() {
        initComponents();
    }

    private void initComponents() {
        // Closing the main window ends the application.
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        jMenuBar = new JMenuBar();

        JMenu mnuSistema = new JMenu("Sistema");
        JMenu bndConfiguracion = new JMenu("Configuración");
        // Each click builds a new non-modal dialog, so several copies of the same screen can be
        // open at once.
        bndConfiguracion.add(opcion("Propiedades del Sistema", evt -> new PropiedadesSistemaForm(this).setVisible(true)));
        mnuSistema.add(bndConfiguracion);
        jMenuBar.add(mnuSistema);

        JMenu mnuClientes = new JMenu("Clientes");
        JMenu bndClientes = new JMenu("Clientes");
        bndClientes.add(opcion("Datos de Clientes", evt -> new DatosClienteForm(this).setVisible(true)));
        // Every search option builds a fresh table model, so no search results are shared between
        // two openings.
        bndClientes.add(opcion("Buscar Clientes", evt -> buscar(new SearchClientesTableModel())));
        mnuClientes.add(bndClientes);
        jMenuBar.add(mnuClientes);

        JMenu mnuCuentas = new JMenu("Cuentas");
        JMenu bndBusquedas = new JMenu("Búsquedas");
        // Savings and credit use the same model class; only the TipoCuenta argument decides which
        // accounts it lists.
        bndBusquedas.add(opcion("Buscar Cuentas de Ahorro", evt -> buscar(new SearchCuentasTableModel(TipoCuenta.AHORRO))));
        bndBusquedas.add(opcion("Buscar Cuentas de Crédito", evt -> buscar(new SearchCuentasTableModel(TipoCuenta.CREDITO))));
        bndBusquedas.add(opcion("Buscar Solicitudes de Ahorro", evt -> buscar(new SearchSolicitudesTableModel(TipoCuenta.AHORRO))));
        bndBusquedas.add(opcion("Buscar Solicitudes de Crédito", evt -> buscar(new SearchSolicitudesTableModel(TipoCuenta.CREDITO))));
        mnuCuentas.add(bndBusquedas);
        jMenuBar.add(mnuCuentas);

        setSize(1000, 700);
        setLocationRelativeTo(null);
    }

    private JMenuItem opcion(String permiso, ActionListener accion) {
        JMenuItem item = new JMenuItem(permiso);
        // The component name equals the visible text, which is the permission text, so renaming an
        // option also changes the permission it is matched against.
        item.setName(permiso);
        item.addActionListener(accion);
        return item;
    }

    private void buscar(ListTableModel modelo) {
        // Column 1 and true are passed as given for every search here; the object returned by
        // buscar is ignored, so these menu searches only display results.
        SearchCellEditor busqueda = new SearchCellEditor(modelo, 1, true);
        busqueda.setSize(600, 400);
        busqueda.buscar(getRootPane());
    }

    /**
     * Pone en la ventana la barra de menú ya filtrada por los permisos.
     */
    public void configurarRibbon() {
        // The window has no menu bar until this call; revalidate lays the frame out again with the
        // newly added bar.
        setJMenuBar(jMenuBar);
        revalidate();
    }
}
