/*
 * Acceso a la base de datos: la fábrica de EntityManager construida con los valores de conexión
 * de la configuración, un EntityManager compartido y los controladores de persistencia.
 */
package valsalin.com;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import nescer.table.mod.DataBaseManager;
import nescer.table.mod.JpaController;

import valsalin.Configuracion;
import valsalin.Sesion;

/**
 * Keeps a factory, an EntityManager and a DataBaseManager in static fields, each built on first
 * request and then reused. Sesion's configuration must already be loaded by then, or
 * getConfiguracion returns null and building the factory throws a NullPointerException.
 */
public class DBM {

    private static EntityManagerFactory emf;
    private static EntityManager em;
    private static DataBaseManager dbm;

    private static synchronized EntityManagerFactory getEntityManagerFactory() {
        if (emf == null) {
            Configuracion configuracion = Sesion.getInstance().getConfiguracion();
            Map<String, String> propiedades = new HashMap<>();
            propiedades.put("javax.persistence.jdbc.url", configuracion.getUrl());
            propiedades.put("javax.persistence.jdbc.user", configuracion.getUsuario());
            propiedades.put("javax.persistence.jdbc.password", configuracion.getClave());
            emf = Persistence.createEntityManagerFactory("StarCoopePU", propiedades);
        }
        return emf;
    }

    /**
     * One EntityManager is shared by every caller; it comes from the same lazily built factory.
     */
    public static synchronized EntityManager getEntityManager() {
        if (em == null) {
            em = getEntityManagerFactory().createEntityManager();
        }
        return em;
    }

    /**
     * Each call returns a new JpaController over the shared factory.
     */
    public static JpaController getJpaController(Class entidad) {
        return new JpaController(getEntityManagerFactory());
    }

    /**
     * The DataBaseManager is created once over the shared factory and then reused.
     */
    public static synchronized DataBaseManager getDataBaseManager() {
        if (dbm == null) {
            dbm = new DataBaseManager(getEntityManagerFactory());
        }
        return dbm;
    }

    /**
     * Reread on every call; it is true only when the servidor value is "true", in any letter case.
     */
    public static boolean isServer() {
        return Sesion.getInstance().getConfiguracion().isServidor();
    }
}
