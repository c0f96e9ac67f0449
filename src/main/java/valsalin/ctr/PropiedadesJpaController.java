/*
 * Controlador de persistencia de Propiedades.
 */
package valsalin.ctr;

import javax.persistence.EntityManagerFactory;

import nescer.table.mod.JpaController;

/**
 * JPA controller for Propiedades; it passes the factory to JpaController and adds no behaviour.
 */
public class PropiedadesJpaController extends JpaController {

    public PropiedadesJpaController(EntityManagerFactory emf) {
        super(emf);
    }
}
