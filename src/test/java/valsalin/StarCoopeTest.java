/*
 * Runs the whole start-up from main against a seeded database. The seed holds an old version, two
 * users of group 1 (one with estado 0), a single permission, and an asignacionclientes table
 * without its foreign key. The test logs in first as the user with estado 0, then as the other
 * user. It then checks the main window title, which menu items are enabled, the session log row,
 * the terminal row named after the host, the stored version, and that the foreign key exists
 * again.
 */
package valsalin;

import static org.junit.Assert.*;
import static valsalin.Prueba.*;

import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.Test;

import valsalin.frm.LoginForm;
import valsalin.frm.MainForm;

/** Arranque con versión antigua, ingreso y permisos del menú. */
public class StarCoopeTest {

    @Test
    public void arrancaActualizaIngresaYFiltraElMenu() throws Exception {
        limpiar();
        // The foreign key and its index are dropped here so that the last assertion shows start-up
        // putting the constraint back.
        sql("INSERT INTO usuarios(usuario, clave, idgrupo, estado) VALUES ('ana', 'a1', 1, 1), ('beto', 'b1', 1, 0)",
            "INSERT INTO permisos(idgrupo, permiso) VALUES (1, 'Datos de Clientes')",
            "INSERT INTO propiedades(descripcion, valor, tipo, grupo) VALUES ('version', '2107161', 1, 1), ('empresa', 'Cooperativa Prueba', 2, 1)",
            "ALTER TABLE asignacionclientes DROP FOREIGN KEY FK_asignacionclientes_idpersona",
            "ALTER TABLE asignacionclientes DROP INDEX FK_asignacionclientes_idpersona");

        StarCoope.main(new String[0]);
        LoginForm login = ventana(LoginForm.class);

        // A disabled user is refused and the dialog stays.
        enEdt(() -> {
            buscar(login.getContentPane(), JTextField.class, null).setText("beto");
            buscar(login.getContentPane(), JPasswordField.class, null).setText("b1");
        });
        // The click runs later on the event thread. The refusal message is answered by the
        // responder thread started in limpiar, which records its text in mensajes, and esperar
        // polls that list.
        pulsar(login.getContentPane(), "Aceptar");
        esperar(() -> mensajes.contains("Usuario o clave incorrectos."));
        assertTrue(login.isShowing());

        enEdt(() -> {
            buscar(login.getContentPane(), JTextField.class, null).setText("ana");
            buscar(login.getContentPane(), JPasswordField.class, null).setText("a1");
        });
        pulsar(login.getContentPane(), "Aceptar");
        MainForm principal = ventana(MainForm.class);

        assertEquals("STARCOOPE  -  Cooperativa Prueba", principal.getTitle());
        // Group 1 holds only the permission for Datos de Clientes, so that item is enabled while
        // Buscar Clientes and the first item of the first menu are not.
        assertTrue(opcion(principal.jMenuBar, "Datos de Clientes").isEnabled());
        assertFalse(opcion(principal.jMenuBar, "Buscar Clientes").isEnabled());
        assertFalse(principal.jMenuBar.getMenu(0).getItem(0).isEnabled());
        assertEquals("1", valor("SELECT COUNT(*) FROM bitacora b JOIN usuarios u ON u.idusuario = b.idusuario WHERE u.usuario = 'ana' AND b.descripcion = 'Inicio de Sesión'"));
        assertEquals(java.net.InetAddress.getLocalHost().getHostName(), valor("SELECT nombre FROM terminales"));
        assertEquals("2410041", valor("SELECT valor FROM propiedades WHERE descripcion = 'version'"));
        assertNotNull(valor("SELECT CONSTRAINT_NAME FROM information_schema.TABLE_CONSTRAINTS WHERE CONSTRAINT_NAME = 'FK_asignacionclientes_idpersona'"));
    }
}
