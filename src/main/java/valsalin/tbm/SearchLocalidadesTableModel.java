/*
 * Read-only lookup table of the municipalities in Localidades (those with a parent), showing code,
 * name and department, the parent locality. cargarDatos matches the search text as a prefix of the
 * name, with its own EntityManager, as the other search models do.
 */
package valsalin.tbm;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import nescer.table.mod.ListTableModel;

import valsalin.com.DBM;
import valsalin.ent.Localidades;

public class SearchLocalidadesTableModel extends ListTableModel
{
    public SearchLocalidadesTableModel()
    {
        this.setVarList(Localidades.class, DBM.getDataBaseManager());
        
        this.columnNames = new String[]{"Código","Municipio","Departamento"};
        // Titles share the same array as the column names.
        this.columnTitles=this.columnNames;
 
        // Editing is blocked twice, by setReadOnly and by isCellEditable below, and setValueAt
        // does nothing, so the rows can never be changed from the table.
        this.setReadOnly(true);
    }
    
    @Override
    public boolean isCellEditable(int row, int column)
    {
        return(false);
    }
    
    @Override
    public Class getColumnClass(int column) 
    {
        // Every column is reported as text, the code included.
        return(String.class);
    }
    
    @Override
    public Object getValueAt(int row, int column) 
    {
        // dataList holds the Localidades entities loaded by cargarDatos, so the cast fits every
        // row.
        Localidades localidad=(Localidades)(dataList.get(row));
      
        switch (column)
        {
            case 0: return (localidad.getCodigo());
            
            case 1: return (localidad.getDescripcion());
                
            // idraiz is never null here because both queries keep only localities with a parent;
            // the department column is that parent's name.
            case 2: return (localidad.getIdraiz().getDescripcion());
        }        
        
        // Column indexes outside 0 to 2 give null.
        return(null);
    }
    
    @Override
    public void setValueAt(Object value, int row, int column) 
    {
    }
    
    @Override
    public void cargarDatos()
    {
        Query qr;
        EntityManager em;
        
        // Old rows are cleared before querying, so a failed query does not leave the previous
        // results on screen.
        this.clearData();
        
        // A separate EntityManager is created for each load and closed in finally, even when the
        // query throws.
        em = DBM.getEntityManager().getEntityManagerFactory().createEntityManager();

        try 
        {
            // A null search text lists every municipality; otherwise the text is a name prefix,
            // e.g. "Mi" becomes "Mi%" and matches "Mixco".
            if(this.getSearchText() != null)
            {
                qr=em.createQuery("SELECT l FROM Localidades l WHERE l.idraiz IS NOT NULL AND l.descripcion LIKE :descripcion ORDER BY l.descripcion",Localidades.class);
                qr.setParameter("descripcion", this.getSearchText() + "%");
            }else
            {
                qr=em.createQuery("SELECT l FROM Localidades l WHERE l.idraiz IS NOT NULL ORDER BY l.descripcion",Localidades.class);
            }
            
            this.dataList=qr.getResultList();
            
            // isData records whether the last load found any row.
            this.isData=!this.dataList.isEmpty();
            
            this.fireTableDataChanged();           
        } 
        catch (Exception ex) 
        {
            // A failure is only logged; the table stays empty and the user sees no message.
            Logger.getLogger(SearchLocalidadesTableModel.class.getName()).log(Level.SEVERE, null, ex);
        }
        finally 
        {
            em.close();
        }  
    }
}
