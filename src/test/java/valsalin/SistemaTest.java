/*
 * Seeds only a version row and a company row, then loads the Sistema singleton and checks what
 * loading did. It reads the old version, rewrites the stored version, adds group-1 rows, and
 * exposes the company, today's date and the calculation decimals.
 */
package valsalin;

import static org.junit.Assert.*;
import static valsalin.Prueba.*;

import org.junit.Test;

/** Propiedades del sistema al cargar Sistema en el servidor. */
public class SistemaTest {

    @Test
    public void creaLasFilasFaltantesYSubeLaVersion() throws Exception {
        limpiar();
        sql("INSERT INTO propiedades(descripcion, valor, tipo, grupo) VALUES ('version', '2406212', 1, 1), ('empresa', 'Cooperativa Prueba', 2, 1)");

        Sistema sistema = Sistema.getInstance();

        // The old version is the value stored before loading, while the row itself now holds the
        // value asserted two lines below.
        assertEquals(2406212, sistema.getOldVersion());
        assertTrue(sistema.isVersion());
        assertEquals("2410041", valor("SELECT valor FROM propiedades WHERE descripcion = 'version'"));
        assertEquals("Cooperativa Prueba", sistema.getNombreEmpresa());
        // There were two group-1 rows before loading, so six afterwards means loading inserted
        // four.
        assertEquals("6", valor("SELECT COUNT(*) FROM propiedades WHERE grupo = 1"));
        assertEquals(valor("SELECT CURDATE()"), new java.text.SimpleDateFormat("yyyy-MM-dd").format(sistema.getDate()));
        assertEquals(2, sistema.getDecimalesCalculo());

        // setPropiedades2 with no version row queues a single one.
        sql("DELETE FROM propiedades WHERE descripcion = 'version'");
        sistema.setPropiedades2();
        assertEquals("1", valor("SELECT COUNT(*) FROM propiedades WHERE descripcion = 'version'"));
    }
}
