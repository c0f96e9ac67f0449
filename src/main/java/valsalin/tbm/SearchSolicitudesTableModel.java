/*
 * Read-only lookup table of Solicitudes of one account kind, showing document, number, date,
 * client and DPI. The constructor fixes the columns and the kind. cargarDatos runs one of two
 * queries, with or without a prefix match on the client's names, using its own EntityManager. It
 * then replaces dataList, sets isData and notifies listeners, with results ordered by request
 * date.
 */
package valsalin.tbm;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import nescer.table.mod.ListTableModel;

import valsalin.com.DBM;
import valsalin.ent.Solicitudes;
import valsalin.enu.TipoCuenta;

public class SearchSolicitudesTableModel extends ListTableModel
{
    /**
     * Request kind used as the :tipo filter on every load.
     */
    TipoCuenta tipo;
    
    public SearchSolicitudesTableModel(TipoCuenta tipo)
    {
        this.setVarList(Solicitudes.class, DBM.getDataBaseManager());
        
        this.columnNames = new String[]{"Documento","Número","Fecha","Cliente","DPI"};
        this.columnTitles=this.columnNames;
        
        this.setReadOnly(true);
        
        this.tipo = tipo;
    }
    
    @Override
    public boolean isCellEditable(int row, int column)
    {
        return(false);
    }
    
    @Override
    public Class getColumnClass(int column) 
    {
        switch (column)
        {
            case 0 : return(String.class);
                
            // Column 1 is declared Integer while the other text columns are String; indexes
            // outside 0 to 4 give null.
            case 1 : return(Integer.class);
                
            case 2 : return(Date.class);
                
            case 3 : return(String.class);
                
            case 4 : return(String.class);
              
            default: return(null);
        }
    }
    
    @Override
    public Object getValueAt(int row, int column) 
    {
        Solicitudes solicitud=(Solicitudes)(dataList.get(row));
            
        switch (column)
        {
            case 0: return (solicitud.getDocumento().getDescripcion());
            
            case 1: return (solicitud.getNumero());
            
            case 2: return (solicitud.getFecha());
         
            // Columns 3 and 4 both go through the request's client.
            case 3: return (solicitud.getCliente().toString());

            case 4: return (solicitud.getCliente().getDPI());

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
        
        em = DBM.getEntityManager().getEntityManagerFactory().createEntityManager();

        try 
        {
            if(this.getSearchText() != null)
            {                
                qr=em.createQuery("SELECT s FROM Solicitudes s WHERE s.idcliente.nombres LIKE :nombres AND s.tipo = :tipo ORDER by s.fecha",Solicitudes.class);
                // Prefix match: the text "Lu" binds "Lu%", matching names that begin with Lu.
                qr.setParameter("nombres", this.getSearchText() + "%");
            }else
            {
                qr=em.createQuery("SELECT s FROM Solicitudes s WHERE s.tipo = :tipo ORDER by s.fecha",Solicitudes.class);
            }            
            // Bound after the branch because both queries filter on :tipo; a null tipo throws here
            // and the catch only logs it, so dataList is not replaced.
            qr.setParameter("tipo", tipo.getValue());
            
            this.dataList=qr.getResultList();
            
            // Reset before the check so an empty result leaves isData false.
            this.isData=false;
            
            if(!this.dataList.isEmpty())
            {
                this.isData=true;
            }
            
            this.fireTableDataChanged();           
        } 
        catch (Exception ex) 
        {
            Logger.getLogger(SearchSolicitudesTableModel.class.getName()).log(Level.SEVERE, null, ex);
        }
        finally 
        {
            // The per-load EntityManager is closed whether or not the query succeeded.
            em.close();
        }  
    }
}
