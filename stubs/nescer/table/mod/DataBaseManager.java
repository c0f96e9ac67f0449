/*
 * Working replacement for the maker's library nescer, which is not served: written from the
 * callers in valsalin. The database manager the table models take: it hands on the factory that
 * their saves use.
 */
package nescer.table.mod;

import javax.persistence.EntityManagerFactory;

public class DataBaseManager {

    private final EntityManagerFactory emf;

    public DataBaseManager(EntityManagerFactory emf) {
        this.emf = emf;
    }

    public EntityManagerFactory getEntityManagerFactory() {
        return emf;
    }
}
