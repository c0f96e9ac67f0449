/*
 * Read-only lookup table of Cuentas showing document, number, opening date and client, filtered
 * either by account kind or by a specific document type. The three constructors all funnel into
 * setCuentasTableModel, which sets the columns and the three filter fields that cargarDatos later
 * reads. cargarDatos picks among six queries based on tipodoc, flagap and whether search text is
 * present. It opens its own EntityManager, replaces dataList with the result and notifies
 * listeners. Search text is matched as a prefix of either the account number or the client's
 * names.
 */
package valsalin.tbm;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import nescer.table.mod.ListTableModel;

import valsalin.com.DBM;
import valsalin.ent.Cuentas;
import valsalin.enu.TipoCuenta;
import valsalin.enu.TipoDocumento;
import valsalin.enu.TipoEstado;

public class SearchCuentasTableModel extends ListTableModel
{
    /**
     * Account kind compared with the request's tipo; the query ignores it once tipodoc is set.
     */
    TipoCuenta tipo;
    /**
     * When non-null, filters by the request document's type and takes priority over tipo and
     * flagap.
     */
    TipoDocumento tipodoc;
    /**
     * When true and tipodoc is null, the estado filter is dropped and accounts are filtered by the
     * request document type that matches tipo.
     */
    boolean flagap;
    
    public SearchCuentasTableModel(TipoCuenta tipo)
    {
        this.setCuentasTableModel(tipo, null, false);        
    }
    
    public SearchCuentasTableModel(TipoCuenta tipo, boolean value)
    {
        this.setCuentasTableModel(tipo, null, value);     
    }
    
    public SearchCuentasTableModel(TipoDocumento tipodoc)
    {
        // The account kind is derived from the document: both credit document types map to
        // CREDITO, and any other document maps to AHORRO.
        if(tipodoc == TipoDocumento.CUENTA_CREDITO || tipodoc == TipoDocumento.AMPLIACION_CREDITO)
        {
            this.setCuentasTableModel(TipoCuenta.CREDITO, tipodoc, false);
        }else
        {
            this.setCuentasTableModel(TipoCuenta.AHORRO, tipodoc, false);
        }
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
            // Only the opening date column is typed as Date; every other index reports String.
            case 2:
                return (Date.class);
            default:
                return (String.class);
        }
    }

    @Override
    public Object getValueAt(int row, int column)
    {
        Cuentas cuenta = (Cuentas) (dataList.get(row));

        switch (column)
        {
            case 0:
                return (cuenta.getDocumento().getDescripcion());

            case 1:
                return (cuenta.getNumero());

            case 2:
                return (cuenta.getFechaIng());

            case 3:
                // The client name is reached through the account's request, using the client's
                // toString.
                return (cuenta.getSolicitud().getCliente().toString());
           
        }
        
        return (null);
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
            if (this.tipodoc == null)
            {
                if (this.flagap)
                {
                    if (this.getSearchText() != null)
                    {
                        // The same search text is bound to both numero and nombre, so "12" matches
                        // accounts whose number starts with 12 or clients whose names start with
                        // 12.
                        qr = em.createQuery("SELECT c FROM Cuentas c WHERE (c.numero LIKE :numero OR c.idsolicitud.idcliente.nombres LIKE :nombre) AND c.idsolicitud.tipo = :tipo AND c.idsolicitud.iddocumento.tipo = :tipod ORDER by c.fechaing", Cuentas.class);
                        qr.setParameter("numero", this.getSearchText() + "%");
                        qr.setParameter("nombre", this.getSearchText() + "%");
                    } 
                    else
                    {
                        qr = em.createQuery("SELECT c FROM Cuentas c WHERE c.idsolicitud.tipo = :tipo AND c.idsolicitud.iddocumento.tipo = :tipod ORDER by c.fechaing", Cuentas.class);
                    }
                    // Any tipo other than AHORRO selects the credit request document type.
                    if (this.tipo == TipoCuenta.AHORRO)
                    {
                        qr.setParameter("tipod", TipoDocumento.SOLICITUD_AHORRO.getValue());
                    }
                    else
                    {
                        qr.setParameter("tipod", TipoDocumento.SOLICITUD_CREDITO.getValue());
                    }
                } 
                else
                {
                    if (this.getSearchText() != null)
                    {
                        qr = em.createQuery("SELECT c FROM Cuentas c WHERE (c.numero LIKE :numero OR c.idsolicitud.idcliente.nombres LIKE :nombre) AND c.idsolicitud.tipo = :tipo AND c.estado = :estado ORDER by c.fechaing", Cuentas.class);
                        qr.setParameter("numero", this.getSearchText() + "%");
                        qr.setParameter("nombre", this.getSearchText() + "%");
                    } 
                    else
                    {
                        qr = em.createQuery("SELECT c FROM Cuentas c WHERE c.idsolicitud.tipo = :tipo AND c.estado = :estado ORDER by c.fechaing", Cuentas.class);
                    }
                    // Without flagap, only HABILITADO accounts are listed.
                    qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
                }
                // Bound after the branch because both flagap queries use :tipo; tipo must be
                // non-null here, or getValue throws and the catch only logs it.
                qr.setParameter("tipo", tipo.getValue());
            } else
            {
                if (this.getSearchText() != null)
                {
                    qr = em.createQuery("SELECT c FROM Cuentas c WHERE (c.numero LIKE :numero OR c.idsolicitud.idcliente.nombres LIKE :nombre) AND c.idsolicitud.iddocumento.tipo = :tipodoc AND c.estado = :estado ORDER by c.fechaing", Cuentas.class);
                    qr.setParameter("numero", this.getSearchText() + "%");
                    qr.setParameter("nombre", this.getSearchText() + "%");
                } else
                {
                    qr = em.createQuery("SELECT c FROM Cuentas c WHERE c.idsolicitud.iddocumento.tipo = :tipodoc AND c.estado = :estado ORDER by c.fechaing", Cuentas.class);
                }
                // In this branch tipo is ignored; the document type and the HABILITADO estado
                // alone select the accounts.
                qr.setParameter("tipodoc", tipodoc.getValue());
                qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
            }
            // dataList is replaced by the query result, so getValueAt casts rows directly to
            // Cuentas.
            this.dataList = qr.getResultList();

            this.isData = false;

            if (!this.dataList.isEmpty())
            {
                this.isData = true;
            }

            this.fireTableDataChanged();
        } catch (Exception ex)
        {
            // Errors are only logged; dataList is not replaced and no change event fires.
            Logger.getLogger(SearchCuentasTableModel.class.getName()).log(Level.SEVERE, null, ex);
        } finally
        {
            // Closed in every case, since the EntityManager was opened just for this load.
            em.close();
        }
    }

    /**
     * Shared setup for all constructors; the fields it sets must be in place before cargarDatos
     * runs, as they select the query.
     */
    private void setCuentasTableModel(TipoCuenta tipo, TipoDocumento tipodoc, boolean value)
    {
        this.setVarList(Cuentas.class, DBM.getDataBaseManager());

        this.columnNames = new String[]
        {"Documento", "Número", "Fecha", "Cliente"};
        this.columnTitles = this.columnNames;

        this.setReadOnly(true);
        
        this.tipo = tipo;
        
        this.tipodoc = tipodoc;
        
        this.flagap = value;
    }
}
