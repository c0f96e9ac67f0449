/*
 * Checks the client, account and request searches against one fixed data set inserted before the
 * first test: three clients, three documents, four requests and four accounts. desdeMenu goes the
 * user's way, clicking the main window's menu option and typing into the search dialog it opens,
 * all on the Swing event thread, and returns the listed objects. nombres skips the dialog and
 * drives a table model directly, reducing each row to a name or number. Each test does one menu
 * search and then compares several filters by state, account type and document type on fresh
 * models.
 */
package valsalin;

import static org.junit.Assert.*;
import static valsalin.Prueba.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

import nescer.table.mod.ListTableModel;

import org.junit.BeforeClass;
import org.junit.Test;

import valsalin.ent.Clientes;
import valsalin.ent.Cuentas;
import valsalin.ent.Solicitudes;
import valsalin.enu.TipoCuenta;
import valsalin.enu.TipoDocumento;
import valsalin.enu.TipoEstado;
import valsalin.frm.MainForm;
import valsalin.tbm.SearchClientesTableModel;
import valsalin.tbm.SearchCuentasTableModel;
import valsalin.tbm.SearchSolicitudesTableModel;

/** Búsquedas de clientes, cuentas y solicitudes. */
public class BusquedasTest {

    /**
     * One main window is shared by every test; its menu bar is used straight from the public
     * field, without configurarRibbon.
     */
    private static MainForm principal;

    @BeforeClass
    public static void datos() throws Exception {
        // Data is inserted once for the whole class, so every test reads the same rows and none
        // may change them.
        limpiar();
        // The last column of each client is estado: Ana and Beto have 1 and Andrés 0, which the
        // HABILITADO filters below rely on.
        sql("INSERT INTO localidades VALUES (1, '01', 'Guatemala', NULL)",
            "INSERT INTO clientes(idcliente, codigo, nombres, apellidos, genero, dpi, nit, fechanac, idlocalidad, estadocivil, direccion, idlocalidadnac, estado) VALUES "
            + "(1, '1', 'Ana', 'A', 2, '1', '1', '1990-01-01', 1, 1, 'Z', 1, 1), (2, '2', 'Andrés', 'B', 1, '2', '2', '1990-01-01', 1, 1, 'Z', 1, 0), "
            + "(3, '3', 'Beto', 'C', 1, '3', '3', '1990-01-01', 1, 1, 'Z', 1, 1)",
            "INSERT INTO documentos VALUES (1, 'Solicitud ahorro', 1), (2, 'Solicitud crédito', 2), (3, 'Cuenta crédito', 3)",
            "INSERT INTO definiciones VALUES (1, 1000)",
            "INSERT INTO solicitudes VALUES (1, 1, '2026-01-01', 1, 1, 1, NULL), (2, 2, '2026-01-02', 2, 1, 3, 1), (3, 3, '2026-01-03', 1, 3, 1, NULL), (4, 4, '2026-01-04', 2, 2, 2, 1)",
            "INSERT INTO cuentas VALUES (1, 'A-100', '2026-02-01', 1, 1, 1), (2, 'C-200', '2026-02-02', 1, 2, 3), (3, 'A-300', '2026-02-03', 0, 3, 1), (4, 'C-400', '2026-02-04', 0, 4, 2)");
        // The window is only built here; its menus are clicked later through the event queue.
        principal = new MainForm();
    }

    /** Abre la búsqueda desde la opción del menú, escribe el texto y da lo que lista. */
    private static List<Object> desdeMenu(String opcion, String texto) throws Exception {
        // An empty task on the event thread first lets earlier queued work, such as a previous
        // dialog closing, finish before the next click.
        enEdt(() -> { });
        // The click is queued without waiting, since the option may not return until its search
        // dialog closes; dialogo then finds the open dialog titled Buscar.
        java.awt.EventQueue.invokeLater(() -> opcion(principal.jMenuBar, opcion).doClick());
        JDialog d = dialogo("Buscar");
        JTextField campo = buscar(d.getContentPane(), JTextField.class, null);
        ListTableModel modelo = (ListTableModel) buscar(d.getContentPane(), JTable.class, null).getModel();
        List<Object> filas = new ArrayList<>();
        enEdt(() -> {
            campo.setText(texto);
            // Fires the field's action as if Enter were pressed so the search runs; the rows are
            // copied in the same event-thread task, before the dialog is disposed.
            campo.postActionEvent();
            for (int i = 0; i < modelo.getRowCount(); i++) {
                filas.add(modelo.getObject(i));
            }
            d.dispose();
        });
        return filas;
    }

    private static List<String> nombres(ListTableModel modelo, String texto) {
        // Unlike desdeMenu, no dialog is involved: the text is set and cargarDatos runs directly
        // on the calling thread.
        modelo.setSearchText(texto);
        modelo.cargarDatos();
        List<String> r = new ArrayList<>();
        for (int i = 0; i < modelo.getRowCount(); i++) {
            Object o = modelo.getObject(i);
            // Reduces each row to one comparable string: a client's first name, an account number,
            // or a request number as text.
            r.add(o instanceof Clientes ? ((Clientes) o).getNombres() : o instanceof Cuentas ? ((Cuentas) o).getNumero() : String.valueOf(((Solicitudes) o).getNumero()));
        }
        return r;
    }

    @Test
    public void buscarClientesPorPrefijo() throws Exception {
        List<Object> filas = desdeMenu("Buscar Clientes", "An");
        // Through the menu "An" lists two clients, Ana and Andrés, whatever their estado; the
        // HABILITADO model below keeps only Ana.
        assertEquals(2, filas.size());
        assertEquals("Ana", ((Clientes) filas.get(0)).getNombres());
        assertEquals(List.of("Ana"), nombres(new SearchClientesTableModel(TipoEstado.HABILITADO), "An"));
        // An empty text lists both enabled clients, Ana and Beto, while the model with no argument
        // lists all three.
        assertEquals(List.of("Ana", "Beto"), nombres(new SearchClientesTableModel(TipoEstado.HABILITADO), ""));
        assertEquals(3, nombres(new SearchClientesTableModel(), "").size());
    }

    @Test
    public void buscarCuentasPorTipo() throws Exception {
        List<Object> filas = desdeMenu("Buscar Cuentas de Ahorro", "A-");
        // Of the two savings numbers, A-100 and A-300, only A-100 is listed.
        assertEquals(1, filas.size());
        assertEquals("A-100", ((Cuentas) filas.get(0)).getNumero());
        // The text "Be" matches no savings account.
        assertEquals(List.of(), nombres(new SearchCuentasTableModel(TipoCuenta.AHORRO), "Be"));
        assertEquals(List.of("C-200"), nombres(new SearchCuentasTableModel(TipoCuenta.CREDITO), ""));
        // The extra true argument switches the credit listing from C-200 to C-400; "And" still
        // finds C-400, so the search text is not matched only against the account number.
        assertEquals(List.of("C-400"), nombres(new SearchCuentasTableModel(TipoCuenta.CREDITO, true), ""));
        assertEquals(List.of("C-400"), nombres(new SearchCuentasTableModel(TipoCuenta.CREDITO, true), "And"));
        // Filtering by document type CUENTA_CREDITO gives C-200 only, and the text "C-4" leaves
        // nothing.
        assertEquals(List.of("C-200"), nombres(new SearchCuentasTableModel(TipoDocumento.CUENTA_CREDITO), ""));
        assertEquals(List.of(), nombres(new SearchCuentasTableModel(TipoDocumento.CUENTA_CREDITO), "C-4"));
    }

    @Test
    public void buscarSolicitudesPorTipo() throws Exception {
        List<Object> filas = desdeMenu("Buscar Solicitudes de Ahorro", "Be");
        // Through the menu, "Be" lists a single savings request, number 3.
        assertEquals(1, filas.size());
        assertEquals(3, ((Solicitudes) filas.get(0)).getNumero().intValue());
        // Credit requests come back as numbers 2 and 4, in that order.
        assertEquals(List.of("2", "4"), nombres(new SearchSolicitudesTableModel(TipoCuenta.CREDITO), ""));
    }
}
