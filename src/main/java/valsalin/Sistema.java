/*
 * Loads the system-group rows of the Propiedades table into one shared instance and keeps the
 * database date and the stored schema version. The eager singleton calls setPropiedades once, when
 * the class is initialized. That method resets every cached field, reads the rows by their
 * descripcion, and lets a server raise the stored version to this build's number. It also inserts
 * any row that is missing and then fetches the database date. Startup code reads isVersion and
 * getOldVersion from this instance to decide whether to exit or to run schema updates.
 */
package valsalin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import nescer.table.mod.JpaController;

import valsalin.com.DBM;
import valsalin.ctr.PropiedadesJpaController;
import valsalin.ent.Propiedades;
import valsalin.enu.TipoGrupo;
import valsalin.enu.TipoPropiedad;

/**
 * Every getter returns the values cached by the last call to setPropiedades or setPropiedades2;
 * nothing is re-read from the database on access.
 */
public class Sistema {
    
    /**
     * A compile-time constant, so reading Sistema.VERSION does not initialize the class or touch
     * the database, while getInstance does.
     */
    public static final String VERSION = "24.10.041";
    /**
     * Created during class initialization, so the first call to getInstance pays for the database
     * load done by the constructor.
     */
    private static final Sistema INSTANCE = new Sistema();
    private String empresa = "";
    /**
     * The 9 only lasts until the constructor runs, because setPropiedades first sets the field to
     * null and then fills it from the row.
     */
    private Integer decimalesc = 9;
    private Double redondeoc = null;
    /**
     * The stored version after any server upgrade, compared by isVersion with this build's number.
     */
    private Integer dbversion;
    private Date date;
    private String int2descrip;
    private String int3descrip;
    /**
     * The version as read before any upgrade; it stays 0 when no version row existed, which tells
     * startup to skip schema updates.
     */
    private int oldversion;
    
    private Sistema() {
        setPropiedades();
    }

    public String getNombreEmpresa() {
        return empresa;
    }

    public int getDecimalesCalculo() {
        return decimalesc;
    }

    public Double getRedondeoCuotas() {
        return redondeoc;
    }
    
    public static Sistema getInstance() {
        return INSTANCE;
    }
   
    public static String getVersion() {
        return VERSION;
    }
    
    /**
     * True only when the cached database version equals this build's number, for example 2410041
     * for "24.10.041"; a null dbversion gives false.
     */
    public boolean isVersion() {
        return Objects.equals(dbversion, getIntVersion());
    }
    
    /**
     * Removes the dots and parses the digits, so "24.10.041" gives 2410041; the leading zero of
     * the last group is kept inside the number.
     */
    private int getIntVersion() {
        return Integer.parseInt(VERSION.replace(".", ""));
    }
    
    public Date getDate() {
        return date;
    }
    
    /**
     * An empty stored description is reported as null, so callers only need to check for null.
     */
    public String getInteres2Descrip() {
        if(int2descrip != null && int2descrip.isEmpty())
            return null;
        return int2descrip;
    }
    
    public String getInteres3Descrip() {
        if(int3descrip != null && int3descrip.isEmpty())
            return null;
        return int3descrip;
    }
    
    public int getOldVersion() {
        return oldversion;
    }
    
    /**
     * Reads every row whose grupo is the system group and copies each known descripcion into its
     * field. It creates the missing rows with default values and ends by refreshing the date. Any
     * exception is logged and not rethrown, which leaves the fields as far as they were filled.
     */
    public void setPropiedades() {
        // A private EntityManager from DBM's factory, closed in finally, so this load does not use
        // the shared manager.
        EntityManager em = DBM.getEntityManager().getEntityManagerFactory().createEntityManager();
        try {
            List<Propiedades> propiedadeslist = new ArrayList<>();
            // Clearing the fields first means a row that is missing now cannot leave a value from
            // an earlier load behind.
            empresa = null;
            decimalesc = null;
            dbversion = null;
            int2descrip = null;
            int3descrip = null;
            redondeoc = null;
            oldversion = 0;
            // one bit per property found; missing ones are created below
            int valprop = 0;
            Query qr;
            qr = em.createQuery("SELECT p FROM Propiedades p WHERE p.grupo = :grupo", Propiedades.class);        
            qr.setParameter("grupo", TipoGrupo.SISTEMA.getValue());
            List<Propiedades> resultlist = qr.getResultList();
            for (Propiedades propiedad : resultlist) {
                // A null descripcion makes the string switch throw, which jumps to the catch and
                // skips the remaining rows, the inserts and setDate.
                switch (propiedad.getDescripcion()) {
                    case "version" -> {
                        dbversion = Integer.parseInt(propiedad.getValor());
                        oldversion = dbversion;
                        // Only a server raises the stored version. Example: a stored "2406212"
                        // becomes "2410041" here, while oldversion keeps 2406212 so startup can
                        // still migrate.
                        if (DBM.isServer() && getIntVersion() > dbversion) {
                            dbversion = Integer.parseInt(VERSION.replace(".", ""));
                            propiedad.setValor(dbversion.toString());
                            DBM.getJpaController(Propiedades.class).edit(propiedad);
                        }
                    }
                    case "empresa" -> {
                        empresa = propiedad.getValor();
                        valprop |= 0x1;
                    }
                    case "decimalesc" -> {
                        // A row that exists with a null value counts as 2 decimals; a non-numeric
                        // value throws and ends the load.
                        decimalesc = 2;
                        if (propiedad.getValor() != null)
                            decimalesc = Integer.parseInt(propiedad.getValor());
                        valprop |= 0x2;
                    }
                    case "int2descrip" -> {
                        int2descrip = propiedad.getValor();
                        valprop |= 0x4;
                    }
                    case "int3descrip" -> {
                        int3descrip = propiedad.getValor();
                        valprop |= 0x8;
                    }
                    case "redondeoc" -> {
                        if (propiedad.getValor() != null)
                            redondeoc = Double.valueOf(propiedad.getValor());
                        valprop |= 0x10;
                    }
                }
            }
            
            // No version row: the row is created with "19" and oldversion stays 0. Only a server
            // takes this build's number as dbversion; elsewhere dbversion stays null and isVersion
            // is false.
            if (dbversion == null) {
                Propiedades propiedad = new Propiedades(null,"version", "19", TipoPropiedad.CONSTANTE, TipoGrupo.SISTEMA);
                if (DBM.isServer() && getIntVersion() > 19)
                    dbversion = Integer.parseInt(VERSION.replace(".", ""));
                propiedadeslist.add(propiedad);
            }
            
            // Each clear bit means that row was not found above, so it is queued with its default:
            // null, or "2" for decimalesc, which the field takes too.
            if ((valprop & 1) == 0) {
                Propiedades propiedad = new Propiedades(null, "empresa", null, TipoPropiedad.DATO, TipoGrupo.SISTEMA);
                propiedadeslist.add(propiedad);
            }
            
            if ((valprop & 2) == 0) {
                Propiedades propiedad = new Propiedades(null, "decimalesc", "2", TipoPropiedad.DATO, TipoGrupo.SISTEMA);
                decimalesc = 2;
                propiedadeslist.add(propiedad);
            }
            
            if ((valprop & 4) == 0) {
                Propiedades propiedad = new Propiedades(null, "int2descrip", null, TipoPropiedad.DATO, TipoGrupo.SISTEMA);
                propiedadeslist.add(propiedad);
            }
            
            if ((valprop & 8) == 0) {
                Propiedades propiedad = new Propiedades(null, "int3descrip", null, TipoPropiedad.DATO, TipoGrupo.SISTEMA);
                propiedadeslist.add(propiedad);
            }
            
            if ((valprop & 16) == 0) {
                Propiedades propiedad = new Propiedades(null, "redondeoc", null, TipoPropiedad.DATO, TipoGrupo.SISTEMA);
                propiedadeslist.add(propiedad);
            }
            
            // The queued rows are inserted one by one through a controller built on DBM's shared
            // factory.
            if (!propiedadeslist.isEmpty()) {
                JpaController jpacontroller = new PropiedadesJpaController(DBM.getEntityManager().getEntityManagerFactory());
                for (Propiedades newpropiedad : propiedadeslist) {
                    jpacontroller.create(newpropiedad);
                }
            }
            
            // Reached only when nothing above threw, so a failed load also leaves date unset.
            setDate();
        } catch (Exception ex) {
            Logger.getLogger(Sistema.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
    }
    
    /**
     * Sets date to the local clock first so it always has a value, then replaces it with the
     * database's CURRENT_DATE if the native query returns one. Failures are logged and the local
     * time is kept.
     */
    public void setDate() {
        EntityManager em = DBM.getEntityManager().getEntityManagerFactory().createEntityManager();
        date = Calendar.getInstance().getTime();
        try {
            Query qr;
            qr = em.createNativeQuery("SELECT CURRENT_DATE");
            Object result = qr.getSingleResult();
            // The result is cast to java.util.Date; a type that does not fit throws and the local
            // time stays.
            if (result != null)
                date = (Date) result;
        } catch (Exception ex) {
            Logger.getLogger(Sistema.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
    }
    
    /**
     * Uses DBM's shared EntityManager and has no catch, so any query, parse or persistence error
     * reaches the caller. One query object is reused by rebinding descripcion.
     */
    public void setPropiedades2() {
        List<Propiedades> propiedadesList = new ArrayList<>();
        
        // The grupo parameter bound here stays bound for the later version lookups, which only
        // rebind descripcion.
        Query qr = DBM.getEntityManager().createQuery("SELECT p FROM Propiedades p WHERE p.descripcion = :descripcion AND p.grupo = :grupo", Propiedades.class);        
        qr.setParameter("descripcion", "empresa");
        qr.setParameter("grupo", TipoGrupo.SISTEMA.getValue());
        List<Propiedades> resultList = qr.getResultList();
        if(!resultList.isEmpty()) {
            String value = resultList.get(0).getValor();
            if(value != null)
                empresa = resultList.get(0).getValor();
        } else {
            Propiedades propiedad = new Propiedades();
            propiedad.setDescripcion("empresa");
            propiedad.setTipoGrupo(TipoGrupo.SISTEMA);
            propiedad.setTipo(TipoPropiedad.DATO);
            propiedadesList.add(propiedad);
        }
        
        qr.setParameter("descripcion", "decimalesc");
        qr.setParameter("grupo", TipoGrupo.SISTEMA.getValue());
        resultList = qr.getResultList();
        if(!resultList.isEmpty()) {
            String value = resultList.get(0).getValor();
            if(value != null)
                decimalesc = Integer.parseInt(resultList.get(0).getValor());
        } else {
            Propiedades propiedad = new Propiedades();
            propiedad.setDescripcion("decimalesc");
            // Here a missing decimalesc row is created with "9"; setPropiedades uses "2".
            propiedad.setValor("9");
            propiedad.setTipoGrupo(TipoGrupo.SISTEMA);
            propiedad.setTipo(TipoPropiedad.DATO);
            propiedadesList.add(propiedad);
        }
        
        qr.setParameter("descripcion", "version");
        resultList = qr.getResultList();
        if(!resultList.isEmpty()) {
            Propiedades propiedad = resultList.get(0);
            String value = propiedad.getValor();
            // 16 is used when the version row exists but has no value.
            dbversion = 16;
            if(value != null)
                dbversion = Integer.parseInt(value);
            
            // Same rule as in setPropiedades: only a server lifts a lower stored number to this
            // build's number and saves the row.
            if (DBM.isServer() && getIntVersion() > dbversion) {
                propiedad.setValor(VERSION.replace(".", ""));
                DBM.getJpaController(Propiedades.class).edit(propiedad);
                dbversion = getIntVersion();
            }
        } else {
            Propiedades propiedad = new Propiedades();
            propiedad.setDescripcion("version");
            propiedad.setTipoGrupo(TipoGrupo.SISTEMA);
            propiedad.setTipo(TipoPropiedad.CONSTANTE);
            propiedadesList.add(propiedad);
        }
        
        qr.setParameter("descripcion", "version");
        resultList = qr.getResultList();
        if(!resultList.isEmpty()) {
            Propiedades propiedad = resultList.get(0);
            String value = propiedad.getValor();
            dbversion = 16;
            if(value != null)
                dbversion = Integer.parseInt(value);
            
            if (DBM.isServer() && getIntVersion() > dbversion) {
                propiedad.setValor(VERSION.replace(".", ""));
                DBM.getJpaController(Propiedades.class).edit(propiedad);
                dbversion = getIntVersion();
            }
        } else {
            Propiedades propiedad = new Propiedades();
            propiedad.setDescripcion("version");
            propiedad.setTipoGrupo(TipoGrupo.SISTEMA);
            propiedad.setTipo(TipoPropiedad.CONSTANTE);
            // The lookup above found no row either and has queued one already.
            if (propiedadesList.stream().noneMatch(p -> "version".equals(p.getDescripcion())))
                propiedadesList.add(propiedad);
        }
        
        // Queued rows are inserted only after all lookups, through DBM's controller for
        // Propiedades.
        for (Propiedades newpropiedad : propiedadesList) {
            DBM.getJpaController(Propiedades.class).create(newpropiedad);
        }
        
        date = Calendar.getInstance().getTime();
        // getSingleResult needs exactly one version row; zero or several rows throw, and date
        // keeps the local time set just before.
        qr = DBM.getEntityManager().createQuery("SELECT CURRENT_DATE FROM Propiedades p WHERE p.descripcion = :descripcion", Object.class);
        qr.setParameter("descripcion", "version");
        Object result = qr.getSingleResult();
        if(result != null)
            date = (Date) result;
    }
}
