/*
 * Working replacement for the maker's library nescer, which is not served: written from the
 * callers in valsalin. Inserts or updates one entity in its own transaction.
 */
package nescer.table.mod;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

public class JpaController {

    private final EntityManagerFactory emf;

    public JpaController(EntityManagerFactory emf) {
        this.emf = emf;
    }

    public void create(Object entidad) {
        EntityManager em = emf.createEntityManager();
        try {
            em.getTransaction().begin();
            em.persist(entidad);
            em.getTransaction().commit();
        } finally {
            em.close();
        }
    }

    public void edit(Object entidad) {
        EntityManager em = emf.createEntityManager();
        try {
            em.getTransaction().begin();
            em.merge(entidad);
            em.getTransaction().commit();
        } finally {
            em.close();
        }
    }
}
