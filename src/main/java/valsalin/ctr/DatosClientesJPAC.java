/*
 * Saves and deletes a client's data in one JPA transaction per call, using a fresh EntityManager
 * from the stored factory each time. saveData stores the client first, then its relation, data
 * assignments, economic assignment with its income and expense details, and a log entry.
 * deleteData removes the dependent rows by bulk query before removing the client and, if given,
 * the spouse. A log entry set through setBitacora beforehand is written only when an economic
 * assignment is saved. The client code is checked for duplicates against the database before each
 * save.
 */
package valsalin.ctr;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import valsalin.Sistema;
import valsalin.com.DBM;
import valsalin.ent.AsignacionDatos;
import valsalin.ent.AsignacionEconomica;
import valsalin.ent.BitacoraIVE;
import valsalin.ent.Clientes;
import valsalin.ent.DetalleEgresos;
import valsalin.ent.DetalleIngresos;
import valsalin.ent.Firmas;
import valsalin.ent.Referencias;
import valsalin.ent.RelacionClientes;
import valsalin.enu.TipoEstado;

/**
 *
 * Controlador de Persistencia del Módulo Datos de Cliente
 */
public class DatosClientesJPAC implements Serializable
{
    /**
     * Log entry that saveData persists next to an economic assignment; it is never cleared after
     * saving, so it stays set for later calls.
     */
    private BitacoraIVE bitacora = null;
    
    public DatosClientesJPAC(EntityManagerFactory emf)
    {
        this.emf = emf;
    }
    
    /**
     * Source of every EntityManager this controller opens; set once by the constructor.
     */
    private EntityManagerFactory emf = null;
    
    /**
     * Each call returns a new EntityManager, which the caller must close; saveData and deleteData
     * close theirs in a finally block.
     */
    public EntityManager getEntityManager()
    {
        return emf.createEntityManager();
    }
    
    /**
     * Same save with no client relation; it passes null for it, so that step is skipped.
     */
    public void saveData(Clientes cliente, 
                         List<AsignacionDatos> asignacionlist, 
                         AsignacionEconomica asignacioneco,
                         List<DetalleIngresos> ingresoslist, 
                         List<DetalleEgresos> egresoslist)
    {
        saveData(cliente, 
                 asignacionlist,
                 null,
                 asignacioneco, ingresoslist, egresoslist);
    }
    
    /**
     * Writes everything in one transaction, in this order: the client, the relation, the data
     * assignments, and then the economic assignment with its details and log entry. A null list or
     * a null economic assignment skips that part.
     */
    public void saveData(Clientes cliente, 
                         List<AsignacionDatos> asignacionlist,
                         RelacionClientes relacionc,
                         AsignacionEconomica asignacioneco,
                         List<DetalleIngresos> ingresoslist, 
                         List<DetalleEgresos> egresoslist)
    {
        EntityManager em = null;
        try
        {
            em = getEntityManager();
            
            em.getTransaction().begin();
            
            // The code is settled before storing, so a code already used by another client is
            // replaced by the next free number.
            cliente.setCodigo(generarCodigo(cliente));
            // A null id means the client was never stored. merge returns the managed copy, so
            // cliente is reassigned and every row linked below points to that copy.
            if(cliente.getIdcliente() == null)
            {
                em.persist(cliente);
            }
            else
            {
                cliente = em.merge(cliente);
            }
            
            if(relacionc != null)
            {
                relacionc.setCliente(cliente);
            
                // The related person is stored before the relation so that the relation refers to
                // a managed person; a null person is left alone.
                if(relacionc.getPersona() != null && relacionc.getPersona().getIdpersona() == null)
                {
                    em.persist(relacionc.getPersona());
                }
                else if(relacionc.getPersona() != null)
                {
                    em.merge(relacionc.getPersona());
                }
                
                // A new relation always starts with order 1; an existing one keeps the order it
                // carries.
                if(relacionc.getIdrelacion() == null)
                {
                    relacionc.setOrden((short)1);
                    em.persist(relacionc);
                }
                else
                {
                    em.merge(relacionc);
                }
            }
            
            if(asignacionlist != null)
            {
                for(AsignacionDatos asignacion: asignacionlist)
                {
                    // Each item is handled by its state. A stored item with no value and no list
                    // is deleted. A new item with a non-empty value or a list is inserted for this
                    // client. Any other stored item is merged. A new item with a null or empty
                    // value and no list is ignored, so blank form rows create nothing.
                    if(asignacion.getIdasignacion() != null && asignacion.getValor() == null && asignacion.getListaDatos() == null)
                    {
                        AsignacionDatos asignaciondel = em.getReference(AsignacionDatos.class, asignacion.getIdasignacion());
                        em.remove(asignaciondel);
                    }
                    else if(asignacion.getIdasignacion() == null && ((asignacion.getValor()!= null && !asignacion.getValor().isEmpty()) || asignacion.getListaDatos() != null))
                    {
                        asignacion.setCliente(cliente);
                        em.persist(asignacion);
                    }
                    else if(asignacion.getIdasignacion() != null)
                    {
                        em.merge(asignacion);
                    }
                }
            }
            
            if(asignacioneco != null)
            {
                // Every economic assignment of the client is set to state 0 before the given one
                // is saved, so a newly inserted one, marked HABILITADO, ends up as the client's
                // only enabled assignment.
                Query qr = em.createQuery("UPDATE AsignacionEconomica a SET a.estado = 0 WHERE a.idcliente = :cliente", AsignacionEconomica.class);
                qr.setParameter("cliente", cliente);
                qr.executeUpdate();
                
                // A null id inserts the assignment linked to the client; an existing one is merged
                // as given.
                if(asignacioneco.getIdasignacion()== null)
                {
                    asignacioneco.setCliente(cliente);
                    asignacioneco.setEstado(TipoEstado.HABILITADO);
                    
                    em.persist(asignacioneco);
                } else
                {
                    em.merge(asignacioneco);
                }
                
                if(ingresoslist != null)
                {
                    for(DetalleIngresos detalle: ingresoslist)
                    {
                        // A stored detail with amount 0 or none is deleted; a new one with an amount
                        // above 0 is inserted under this assignment; any other stored detail is merged.
                        // For example, new amounts of 250 and 0 insert only the 250 row.
                        if(detalle.getIddetalle() != null && (detalle.getMonto() == null || detalle.getMonto() == 0))
                        {
                            DetalleIngresos detalledel = em.getReference(DetalleIngresos.class, detalle.getIddetalle());
                            em.remove(detalledel);
                        }
                        else if((detalle.getIddetalle() == null && detalle.getMonto() != null && detalle.getMonto() > 0))
                        {
                            detalle.setAsignacion(asignacioneco);
                            em.persist(detalle);
                        }
                        else if(detalle.getIddetalle() != null)
                        {
                            em.merge(detalle);
                        }
                    }
                }
                
                if(egresoslist != null)
                {
                    // Expense details follow the same rules as the income details above.
                    for(DetalleEgresos detalle: egresoslist)
                    {
                        if(detalle.getIddetalle() != null && (detalle.getMonto() == null || detalle.getMonto() == 0))
                        {
                            DetalleEgresos detalledel = em.getReference(DetalleEgresos.class, detalle.getIddetalle());
                            em.remove(detalledel);
                        }
                        else if((detalle.getIddetalle() == null && detalle.getMonto() != null && detalle.getMonto() > 0))
                        {
                            detalle.setAsignacion(asignacioneco);
                            em.persist(detalle);
                        }
                        else if(detalle.getIddetalle() != null)
                        {
                            em.merge(detalle);
                        }
                    }
                }
                
                if(bitacora != null)
                {
                    // The log entry takes the system date for its date and the current clock time
                    // for its hour.
                    bitacora.setAsignacion(asignacioneco);
                    bitacora.setFecha(Sistema.getInstance().getDate());
                    bitacora.setHora(Calendar.getInstance().getTime());
                    bitacora.setDescripcion("Modificación Ingresos/Egresos Económicos");
                    em.persist(bitacora);
                }
            }
            
            em.getTransaction().commit();
        }
        finally
        {
            // The manager is closed whether or not commit was reached; a transaction left open by
            // a failure is rolled back first.
            if(em != null && em.getTransaction().isActive()) {em.getTransaction().rollback();}
            if(em != null) {em.close();}
        }
    }
    
    /**
     * Removes the client with all of its dependent rows in one transaction. The spouse's client
     * row is removed too when it has an id.
     */
    public void deleteData(Clientes cliente, Clientes conyugue)
    {
        EntityManager em = null;
        try
        {
            em = getEntityManager();
            
            em.getTransaction().begin();
            
            // Bulk deletes run before the client is removed, so no remaining row still refers to
            // it.
            Query qr = em.createQuery("DELETE FROM AsignacionDatos a WHERE a.idcliente = :cliente", AsignacionDatos.class);
            qr.setParameter("cliente", cliente);
            qr.executeUpdate();
            
            qr = em.createQuery("DELETE FROM Referencias r WHERE r.idcliente = :cliente", Referencias.class);
            qr.setParameter("cliente", cliente);
            qr.executeUpdate();
            
            qr = em.createQuery("DELETE FROM RelacionClientes r WHERE r.idcliente = :cliente", RelacionClientes.class);
            qr.setParameter("cliente", cliente);
            qr.executeUpdate();
            
            qr = em.createQuery("DELETE FROM Firmas f WHERE f.idcliente = :cliente", Firmas.class);
            qr.setParameter("cliente", cliente);
            qr.executeUpdate();
            
            // The detail deletes go before the AsignacionEconomica delete because their filter
            // reaches the client through that assignment and would match nothing once it was gone.
            qr = em.createQuery("DELETE FROM DetalleIngresos d WHERE d.idasignacion.idcliente = :cliente", DetalleIngresos.class);
            qr.setParameter("cliente", cliente);
            qr.executeUpdate();
            
            qr = em.createQuery("DELETE FROM DetalleEgresos d WHERE d.idasignacion.idcliente = :cliente", DetalleEgresos.class);
            qr.setParameter("cliente", cliente);
            qr.executeUpdate();
            
            qr = em.createQuery("DELETE FROM AsignacionEconomica a WHERE a.idcliente = :cliente", AsignacionEconomica.class);
            qr.setParameter("cliente", cliente);
            qr.executeUpdate();
            
            if(cliente != null)
            {
                Clientes clientedel = em.getReference(Clientes.class, cliente.getIdcliente());
                em.remove(clientedel);
            }
            if(conyugue != null && conyugue.getIdcliente() != null)
            {
                Clientes conyuguedel = em.getReference(Clientes.class, conyugue.getIdcliente());
                em.remove(conyuguedel);
            }
            
            em.getTransaction().commit();
        }
        finally
        {
            if(em != null && em.getTransaction().isActive()) {em.getTransaction().rollback();}
            if(em != null) {em.close();}
        }
    }

    public BitacoraIVE getBitacora()
    {
        return bitacora;
    }

    /**
     * Must be called before saveData for the log entry to be written with the economic assignment.
     */
    public void setBitacora(BitacoraIVE bitacora)
    {
        this.bitacora = bitacora;
    }
    
    /**
     * Keeps the client's code unless another client already has it, and in that case returns one
     * more than the highest numeric code. For example, with stored codes 100 and 101, a new client
     * typing 101 gets "102". This uses the entity manager from DBM, not the transaction in
     * saveData.
     */
    private String generarCodigo(Clientes cliente)
    {
        String codigo = null;
        
        // An unsaved client uses id 0, so every stored client counts when the code is checked for
        // duplicates.
        int id = 0;
        
        if(cliente.getIdcliente() != null)
            id = cliente.getIdcliente();
        
        // Clearing detaches what that context holds, so the result reflects the stored rows and
        // not earlier managed instances.
        DBM.getEntityManager().clear();
        Query qr = DBM.getEntityManager().createQuery("SELECT c FROM Clientes c Where c.idcliente <> :idcliente AND c.codigo = :codigo");
        qr.setParameter("idcliente", id);
        qr.setParameter("codigo", cliente.getCodigo());
        if(qr.getResultList().isEmpty())
        {
            codigo = cliente.getCodigo();
        }
        else 
        {
            DBM.getEntityManager().clear();
            // Codes are cast to numbers, so the highest code is found by numeric value: "99" and
            // "100" give 101, where a text comparison would not.
            qr = DBM.getEntityManager().createQuery("SELECT Max(cast(c.codigo as signed))+1 FROM Clientes c");
            Object num = qr.getSingleResult();
            codigo = num.toString();
        }
        
        return codigo;
    }
}
