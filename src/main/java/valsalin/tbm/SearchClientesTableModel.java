/*
 * Read-only lookup table of Clientes showing code, name and DPI, reloaded by cargarDatos from the
 * current search text and an optional estado filter. The constructor fixes the columns and stores
 * the filter. cargarDatos chooses one of four queries depending on whether search text and estado
 * are present, replaces dataList with the result, sets isData and notifies listeners. Each load
 * opens its own EntityManager and closes it afterwards.
 */
package valsalin.tbm;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import nescer.table.mod.ListTableModel;

import valsalin.com.DBM;
import valsalin.ent.Clientes;
import valsalin.enu.TipoEstado;

public class SearchClientesTableModel extends ListTableModel
{
    /**
     * Null means clients of any estado are listed.
     */
    private TipoEstado estado;
    
    public SearchClientesTableModel()
    {
        // Delegates with a null estado, so no estado filter applies.
        this(null);
    }
    
    public SearchClientesTableModel(TipoEstado estado)
    {
        this.setVarList(Clientes.class, DBM.getDataBaseManager());
        
        this.columnNames = new String[]{"Código","Cliente","DPI"};
        this.columnTitles=this.columnNames;
        this.estado = estado;
 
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
        return(String.class);
    }
    
    @Override
    public Object getValueAt(int row, int column) 
    {
        Clientes cliente=(Clientes)(dataList.get(row));
      
        switch (column)
        {
            case 0: return (cliente.getCodigo());
            
            // The name column uses the entity's toString rather than a single field.
            case 1: return (cliente.toString());
                
            case 2: return (cliente.getDPI());
           
        }        
        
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
        
        this.clearData();
        
        // A separate EntityManager is used for each load and closed in finally, rather than the
        // shared one from DBM.
        em = DBM.getEntityManager().getEntityManagerFactory().createEntityManager();

        try 
        {
            if(this.getSearchText() != null)
            {
                if(estado != null)
                {
                    qr=em.createQuery("SELECT c FROM Clientes c WHERE c.nombres LIKE :nombres AND c.estado = :estado ORDER BY c.nombres",Clientes.class);
                    // The text is a prefix: searching "Ana" binds "Ana%", matching names that
                    // start with Ana.
                    qr.setParameter("nombres", this.getSearchText() + "%");
                    qr.setParameter("estado", estado.getValue());
                }else
                {
                    qr=em.createQuery("SELECT c FROM Clientes c WHERE c.nombres LIKE :nombres ORDER BY c.nombres",Clientes.class);
                    qr.setParameter("nombres", this.getSearchText() + "%");
                }                
            }else
            {
                if(estado != null)
                {
                    qr=em.createQuery("SELECT c FROM Clientes c WHERE c.estado = :estado ORDER BY c.nombres",Clientes.class);
                    qr.setParameter("estado", estado.getValue());
                }else
                {
                    qr=em.createQuery("SELECT c FROM Clientes c ORDER BY c.nombres",Clientes.class);
                }                
            }
            
            // dataList is replaced, not appended to, so getValueAt casts these rows straight to
            // Clientes.
            this.dataList=qr.getResultList();
            
            // isData reports whether the last query returned any rows.
            this.isData=false;
            
            if(!this.dataList.isEmpty())
            {
                this.isData=true;
            }
            
            this.fireTableDataChanged();           
        } 
        catch (Exception ex) 
        {
            // Failures are only logged; dataList is then not replaced and listeners are not
            // notified.
            Logger.getLogger(SearchClientesTableModel.class.getName()).log(Level.SEVERE, null, ex);
        }
        finally 
        {
            em.close();
        }  
    }
}
