/*
 * Feeds the rows of a Swing table to a JasperReports report. The report calls next() to move down
 * one row, then asks for each field by name. The name is mapped to a fixed table column.
 */
package valsalin.dsm;

import javax.swing.JTable;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

public class CobranzaDS implements JRDataSource  
{
    private final JTable tabDatos;
    /**
     * Starts at -1, so the first next() moves to row 0.
     */
    private int indice = -1;
    
    public CobranzaDS(JTable table)
    {
        this.tabDatos = table;
    }

    @Override
    public boolean next() throws JRException 
    {
        // Returns false once the index passes the last row; an empty table yields no records.
        return ++indice < tabDatos.getRowCount();
    }

    @Override
    public Object getFieldValue(JRField jrf) throws JRException 
    {
        int col = 0;
        
        // Field names map to columns 1 to 17; column 0 is never read. Example: after the first
        // next(), "cuenta" reads getValueAt(0, 4).
        switch (jrf.getName()) 
        {
            case "asesor":
                col = 1;
            break;
        
            case "grupo":
                col = 2;
            break;
            
            case "origen":
                col = 3;
            break;
            
            case "cuenta":
                col = 4;
            break;
            
            case "cliente":
                col = 5;
            break;
            
            case "telefono":
                col = 6;
            break;
            
            case "diasa":
                col = 7;
            break;
            
            case "capital":
                col = 8;
            break;
            
            case "capitalven":
                col = 9;
            break;
            
            case "interes":
                col = 10;
            break;
            
            case "mora":
                col = 11;
            break;
                
            case "seguros":
                col = 12;
            break;
            
            case "montoven":
                col = 13;
            break;
            
            case "tasaint":
                col = 14;
            break;
                
            case "fechapago":
                col = 15;
            break;
            
            case "fechaven":
                col = 16;
            break; 
            
            case "numcuota":
                col = 17;
            break; 
            
            // A field name not listed here gives null, not an error.
            default:
                return null;
        }
        
        return tabDatos.getValueAt(indice, col);
    }
    
}
