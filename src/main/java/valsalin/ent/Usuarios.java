/*
 * Usuario del sistema; idgrupo es el grupo de sus permisos.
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
 * User of the system; Sesion holds the one currently logged in.
 */
@Entity
@Table(name = "usuarios")
public class Usuarios implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "idusuario")
    private Integer idusuario;

    @Column(name = "usuario")
    private String usuario;

    @Column(name = "clave")
    private String clave;

    /**
     * A plain integer group id that corresponds to Permisos.idgrupo; it is not mapped as a
     * relation.
     */
    @Column(name = "idgrupo")
    private Integer idgrupo;

    @Column(name = "estado")
    private Integer estado;

    /**
     * Returns the raw idgrupo value, which may be null.
     */
    public Integer getGrupo() {
        return idgrupo;
    }
}
