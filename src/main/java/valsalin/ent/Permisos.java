/*
 * Permiso de un grupo: el texto es el nombre de una opción del menú.
 */
package valsalin.ent;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Permission granted to a group of users.
 */
@Entity
@Table(name = "permisos")
public class Permisos implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "idpermiso")
    private Integer idpermiso;

    /**
     * A plain integer, not a relation; it corresponds to the equally plain Usuarios.idgrupo.
     */
    @Column(name = "idgrupo")
    private Integer idgrupo;

    @Column(name = "permiso")
    private String permiso;

    /**
     * The name of the menu option this permission enables.
     */
    public String getPermiso() {
        return permiso;
    }
}
