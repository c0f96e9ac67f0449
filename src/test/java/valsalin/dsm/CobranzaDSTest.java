/*
 * Fills the Cobranza report from a two-row, 18-column JTable through CobranzaDS. It checks that
 * each filled cell's text appears on the first page in row order. It also checks that a field name
 * the data source doesn't know yields null.
 */
package valsalin.dsm;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignField;

import org.junit.Test;

/** El reporte de cobranza impreso desde las filas de una tabla. */
public class CobranzaDSTest {

    @Test
    public void imprimeCadaFilaDeLaTabla() throws Exception {
        // Column 0 stays null and only columns 1 to 17 are filled, so each row gives 17 texts; for
        // example, row 1, column 3 holds "f1c3".
        Object[][] filas = new Object[2][18];
        for (int f = 0; f < 2; f++) {
            for (int c = 1; c < 18; c++) {
                filas[f][c] = "f" + f + "c" + c;
            }
        }
        JTable tabla = new JTable(new DefaultTableModel(filas, new Object[18]));
        JasperReport reporte = JasperCompileManager.compileReport(getClass().getResourceAsStream("/rep/Cobranza.jrxml"));
        JasperPrint impreso = JasperFillManager.fillReport(reporte, new java.util.HashMap<>(), new CobranzaDS(tabla));

        List<String> textos = new ArrayList<>();
        for (JRPrintElement e : impreso.getPages().get(0).getElements()) {
            textos.add(((JRPrintText) e).getFullText());
        }
        // 51 texts are expected, 17 ahead of the rows and 17 per row. The index below skips the
        // first 17: f=0, c=1 gives 17, and f=1, c=17 gives 50, the last one.
        assertEquals(17 * 3, textos.size());
        for (int f = 0; f < 2; f++) {
            for (int c = 1; c < 18; c++) {
                assertEquals("f" + f + "c" + c, textos.get(17 * (f + 1) + c - 1));
            }
        }

        JRDesignField desconocido = new JRDesignField();
        desconocido.setName("saldo");
        CobranzaDS ds = new CobranzaDS(tabla);
        // next moves the data source onto its first row before the unknown field is read.
        ds.next();
        assertNull(ds.getFieldValue(desconocido));
    }
}
