/*
 * Drives the client data dialog opened from the main window's menu and checks the database after
 * each action. Before every test the tables are emptied and refilled with two localities, three
 * extra data definitions with two list values, and two clients with codes 7 and 9. Cells are
 * written through the grid's table model by row and column on the event thread, Guardar, Buscar
 * and Eliminar are pressed as buttons, and each outcome is read from the message shown or from a
 * direct SQL value. The last two tests add requests, accounts and movements to check the rules for
 * deleting and disabling a client.
 */
package valsalin;

import static org.junit.Assert.*;
import static valsalin.Prueba.*;

import java.util.Calendar;
import java.util.Date;

import javax.swing.table.TableModel;

import nescer.table.spn.SpanTable;

import org.junit.Before;
import org.junit.Test;

import valsalin.com.DBM;
import valsalin.ent.Clientes;
import valsalin.ent.ListaDatos;
import valsalin.ent.Localidades;
import valsalin.enu.TipoEC;
import valsalin.enu.TipoEstado;
import valsalin.enu.TipoGenero;
import valsalin.enu.TipoIdentificacion;
import valsalin.frm.DatosClienteForm;
import valsalin.frm.MainForm;

/** La pantalla de datos de clientes y las reglas de guardar y deshabilitar. */
public class DatosClienteTest {

    private DatosClienteForm form;
    /**
     * The grid's model, addressed by the row and column positions the form lays out, e.g. row 8
     * holds the extra data.
     */
    private TableModel m;

    @Before
    public void abrir() throws Exception {
        limpiar();
        // The last column of datosvarios follows TipoDatos: Ingreso is a date, Religión a list,
        // Apodo text, which row 8 shows at columns 1, 3 and 5.
        sql("INSERT INTO localidades VALUES (1, '01', 'Guatemala', NULL), (2, '0108', 'Mixco', 1)",
            "INSERT INTO datosvarios VALUES (1, 'Ingreso', 1, 2), (2, 'Religión', 2, 3), (3, 'Apodo', 3, 1)",
            "INSERT INTO listadatos VALUES (1, 2, 'Católica'), (2, 2, 'Evangélica')",
            "INSERT INTO clientes(idcliente, codigo, nombres, apellidos, genero, dpi, nit, fechanac, idlocalidad, estadocivil, direccion, idlocalidadnac, tipoi, estado) VALUES "
            + "(1, '7', 'Ana', 'Pérez', 2, '1', '1', '1990-01-01', 2, 1, 'Zona 1', 2, 1, 1), (2, '9', 'Beto', 'Gómez', 1, '2', '2', '1980-01-01', 2, 1, 'Zona 2', 2, 1, 1)");
        MainForm principal = new MainForm();
        // Opening through the menu follows the user's path; ventana then finds the dialog that
        // click created.
        enEdt(() -> opcion(principal.jMenuBar, "Datos de Clientes").doClick());
        form = ventana(DatosClienteForm.class);
        m = buscar(form.getContentPane(), SpanTable.class, null).getModel();
    }

    private void llenar(String nombres) throws Exception {
        // Mixco is loaded as an entity because the locality cells take Localidades objects.
        Localidades mixco = DBM.getEntityManager().find(Localidades.class, 2);
        Calendar nacimiento = Calendar.getInstance();
        // A birth date exactly 30 years back, which the age cell shows as "30 años".
        nacimiento.add(Calendar.YEAR, -30);
        enEdt(() -> {
            // Fills every required field on rows 1 to 6, leaving the extra data on row 8 empty.
            m.setValueAt(nombres, 1, 1);
            m.setValueAt("López", 1, 4);
            m.setValueAt(TipoGenero.FEMENINO, 2, 1);
            m.setValueAt(nacimiento.getTime(), 2, 3);
            m.setValueAt(mixco, 3, 1);
            m.setValueAt(TipoEC.CASADO, 3, 5);
            m.setValueAt(TipoIdentificacion.DPI, 4, 1);
            m.setValueAt("1234567890108", 4, 3);
            m.setValueAt("55-1", 4, 5);
            m.setValueAt("Zona 3", 5, 1);
            m.setValueAt(mixco, 6, 1);
        });
    }

    private void guardar(String mensaje) throws Exception {
        // The message count is taken before pressing, so the first new message is the one
        // compared, whatever came before.
        int antes = mensajes.size();
        pulsar(form.getContentPane(), "Guardar");
        esperar(() -> mensajes.size() > antes);
        assertEquals(mensaje, mensajes.get(antes));
    }

    @Test
    public void nuevoClienteConDatosVariosSeGuarda() throws Exception {
        // Codes 7 and 9 exist and a new client gets 10, starting HABILITADO.
        assertEquals("10", m.getValueAt(0, 1));
        assertEquals(TipoEstado.HABILITADO, m.getValueAt(0, 5));
        // Nine rows, the last one holding the three extra data items, labelled at column 2.
        assertEquals(9, m.getRowCount());
        assertEquals(" Religión:", m.getValueAt(8, 2));
        llenar("Carla");
        // The age cell is computed from the birth date just entered.
        assertEquals("30 años", m.getValueAt(2, 5));
        // Row 6, column 3 shows the department, the parent of Mixco.
        assertEquals("Guatemala", String.valueOf(m.getValueAt(6, 3)));
        // INSTITUCION relabels row 1 to " Nombre:"; the gender is set back to FEMENINO before
        // saving.
        enEdt(() -> m.setValueAt(TipoGenero.INSTITUCION, 2, 1));
        assertEquals(" Nombre:", m.getValueAt(1, 0));
        enEdt(() -> {
            m.setValueAt(TipoGenero.FEMENINO, 2, 1);
            m.setValueAt(new Date(), 8, 1);
            m.setValueAt(DBM.getEntityManager().find(ListaDatos.class, 1), 8, 3);
            m.setValueAt("Carlita", 8, 5);
        });
        guardar("Datos guardados.");

        assertEquals("Carla", valor("SELECT nombres FROM clientes WHERE codigo = '10'"));
        // Three assignments, one per filled extra data item; the list value is stored by its id in
        // idlista.
        assertEquals("3", valor("SELECT COUNT(*) FROM asignaciondatos a JOIN clientes c ON c.idcliente = a.idcliente WHERE c.codigo = '10'"));
        assertEquals("1", valor("SELECT idlista FROM asignaciondatos WHERE iddato = 2"));
    }

    @Test
    public void faltaUnDatoObligatorioNoSeGuarda() throws Exception {
        llenar("Carla");
        // NIT is cleared on the client object itself, bypassing the grid, so only validation on
        // save can catch it; the table keeps the two seeded clients.
        enEdt(() -> ((Clientes) ((nescer.table.spn.SpanModel) m).getObject()).setNit(null));
        guardar("Debe especificar un NIT");
        assertEquals("2", valor("SELECT COUNT(*) FROM clientes"));
    }

    @Test
    public void codigoRepetidoSeRenumeraYLosDatosVariosSeActualizan() throws Exception {
        llenar("Carla");
        enEdt(() -> {
            // Code 7 already belongs to Ana; the save still succeeds and the new client is stored
            // with code 10.
            m.setValueAt("7", 0, 1);
            m.setValueAt(new Date(), 8, 1);
            m.setValueAt("Carlita", 8, 5);
        });
        guardar("Datos guardados.");
        assertEquals("Carla", valor("SELECT nombres FROM clientes WHERE codigo = '10'"));

        enEdt(() -> {
            // Second save of the same client: clearing the date removes its assignment and the
            // nickname is updated in place, leaving one row.
            m.setValueAt(null, 8, 1);
            m.setValueAt("Caro", 8, 5);
        });
        guardar("Datos guardados.");
        assertEquals("Caro", valor("SELECT valor FROM asignaciondatos WHERE iddato = 3"));
        assertEquals("1", valor("SELECT COUNT(*) FROM asignaciondatos"));
    }

    @Test
    public void eliminarBorraElClienteYSusDatos() throws Exception {
        llenar("Carla");
        enEdt(() -> m.setValueAt("Carlita", 8, 5));
        guardar("Datos guardados.");
        int antes = mensajes.size();
        pulsar(form.getContentPane(), "Eliminar");
        esperar(() -> mensajes.size() > antes);
        // After the delete, the grid shows a new client again, whose code is once more 10.
        esperar(() -> "10".equals(m.getValueAt(0, 1)));

        assertEquals("2", valor("SELECT COUNT(*) FROM clientes"));
        // The client's data assignments are removed with it.
        assertEquals("0", valor("SELECT COUNT(*) FROM asignaciondatos"));
    }

    /** Elige en el diálogo de Buscar la fila dada (los clientes van por nombre). */
    private void elegir(int fila) throws Exception {
        pulsar(form.getContentPane(), "Buscar");
        java.awt.Container busqueda = dialogo("Buscar").getContentPane();
        enEdt(() -> {
            buscar(busqueda, javax.swing.JTable.class, null).setRowSelectionInterval(fila, fila);
            buscar(busqueda, javax.swing.JButton.class, "Aceptar").doClick();
        });
        // An empty event-thread task lets the grid finish loading the chosen client before its
        // cells are read.
        enEdt(() -> { });
    }

    @Test
    public void buscarMuestraSoloSusDatosYEliminarConSolicitudesAvisa() throws Exception {
        // Beto gets a list value and a nickname; the credit request added here is what blocks
        // Ana's deletion below.
        sql("INSERT INTO asignaciondatos (idcliente, iddato, idlista, valor) VALUES (2, 2, 1, NULL), (2, 3, NULL, 'Betito')",
            "INSERT INTO documentos VALUES (1, 'Crédito', 2)", "INSERT INTO definiciones VALUES (1, 1000)",
            "INSERT INTO solicitudes VALUES (1, 1, '2026-01-01', 2, 1, 1, 1)");
        elegir(1);
        assertEquals("Betito", m.getValueAt(8, 5));
        elegir(0);
        assertEquals("Ana", m.getValueAt(1, 1));
        // Loading Ana after Beto empties row 8, and saving Ana leaves Beto's two assignments
        // untouched.
        assertNull(m.getValueAt(8, 3));
        assertNull(m.getValueAt(8, 5));
        guardar("Datos guardados.");
        assertEquals("2", valor("SELECT COUNT(*) FROM asignaciondatos WHERE idcliente = 2"));

        int antes = mensajes.size();
        pulsar(form.getContentPane(), "Eliminar");
        // The confirmation counts as the first new message and the delete error as the second.
        esperar(() -> mensajes.size() > antes + 1);
        assertTrue(mensajes.get(antes + 1).startsWith("No se pudo eliminar el cliente: "));
        // Ana stays in the grid and both clients remain in the table.
        assertEquals("Ana", m.getValueAt(1, 1));
        assertEquals("2", valor("SELECT COUNT(*) FROM clientes"));
    }

    @Test
    public void noSeDeshabilitaConSaldo() throws Exception {
        sql("INSERT INTO documentos VALUES (1, 'Crédito', 2), (2, 'Ahorro', 1)",
            "INSERT INTO definiciones VALUES (1, 1000)",
            "INSERT INTO solicitudes VALUES (1, 1, '2026-01-01', 2, 1, 1, 1), (2, 2, '2026-01-01', 1, 2, 2, NULL)",
            "INSERT INTO cuentas VALUES (1, 1, '2026-01-02', 1, 1, 1), (2, 2, '2026-01-02', 1, 2, 2)",
            "INSERT INTO movcuentas VALUES (1, 2, '2026-01-03')",
            "INSERT INTO detallemovcuenta VALUES (1, 1, 1, 500, 0)");
        // Credit balance: the grid keeps the client enabled.
        enEdt(() -> {
            ((valsalin.spm.DatosClienteSpanModel) m).setCliente(DBM.getEntityManager().find(Clientes.class, 1));
            // Account 1 has no movements, so nothing of the 1000 defined amount has been repaid.
            m.setValueAt(TipoEstado.DESHABILITADO, 0, 5);
        });
        esperar(() -> mensajes.contains("El cliente aún tiene saldo de crédito."));
        assertEquals(TipoEstado.HABILITADO, m.getValueAt(0, 5));

        // Savings balance: saving the disabled client is refused.
        enEdt(() -> {
            ((valsalin.spm.DatosClienteSpanModel) m).setCliente(DBM.getEntityManager().find(Clientes.class, 2));
            // Client 2's savings account holds 500; here the grid accepts the change and the
            // refusal comes only on save.
            m.setValueAt(TipoEstado.DESHABILITADO, 0, 5);
        });
        guardar("El Asociado tiene Cuentas activas, no se puede deshabilitar.");
        // estado is still 1 in the database after the refused save.
        assertEquals("1", valor("SELECT estado FROM clientes WHERE idcliente = 2"));
    }
}
