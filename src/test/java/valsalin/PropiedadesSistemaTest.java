/*
 * Drives the system-properties window through the main menu. It seeds a company row, builds and
 * shows the main window on the event thread, opens the properties form from the menu, edits the
 * seeded value in the table and presses Guardar. Then it checks that the window title, the Sistema
 * singleton and the database row all carry the new name.
 */
package valsalin;

import static org.junit.Assert.*;
import static valsalin.Prueba.*;

import javax.swing.JTable;

import org.junit.Test;

import valsalin.frm.MainForm;
import valsalin.frm.PropiedadesSistemaForm;

/** Editar el nombre de la empresa desde la opción del menú y guardarlo. */
public class PropiedadesSistemaTest {

    @Test
    public void guardaElValorYRenombraLaVentana() throws Exception {
        limpiar();
        sql("INSERT INTO propiedades(descripcion, valor, tipo, grupo) VALUES ('empresa', 'Vieja', 2, 1)");
        // A one-element array lets the lambda that runs on the event thread hand the window back
        // to the test thread.
        MainForm[] principal = new MainForm[1];
        enEdt(() -> {
            principal[0] = new MainForm();
            principal[0].setTitle("STARCOOPE  -  " + Sistema.getInstance().getNombreEmpresa());
            principal[0].configurarRibbon();
            principal[0].setVisible(true);
        });
        enEdt(() -> opcion(principal[0].jMenuBar, "Propiedades del Sistema").doClick());
        PropiedadesSistemaForm form = ventana(PropiedadesSistemaForm.class);
        JTable tabla = buscar(form.getContentPane(), JTable.class, null);
        assertEquals(5, tabla.getRowCount());
        int fila = 0;
        // The table's row order isn't assumed, so the loop scans column 1 for the seeded value.
        while (!"Vieja".equals(tabla.getValueAt(fila, 1))) {
            fila++;
        }
        final int f = fila;
        enEdt(() -> tabla.setValueAt("Nueva", f, 1));
        pulsar(form.getContentPane(), "Guardar");
        // pulsar returns before the save runs, so this polls for the new title for up to 30
        // seconds (300 waits of 100 ms).
        esperar(() -> principal[0].getTitle().endsWith("Nueva"));

        assertEquals("STARCOOPE  -  Nueva", principal[0].getTitle());
        assertEquals("Nueva", Sistema.getInstance().getNombreEmpresa());
        assertEquals("Nueva", valor("SELECT valor FROM propiedades WHERE descripcion = 'empresa'"));
    }
}
