/*
 * Computadora registrada por su nombre de host.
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
 * Registered computer. Sesion holds the current one, and Bitacora rows reference it.
 */
@Entity
@Table(name = "terminales")
public class Terminales implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "idterminal")
    private Integer idterminal;

    /**
     * The host name that identifies the terminal.
     */
    @Column(name = "nombre")
    private String nombre;

    /**
     * The only accessor in this class.
     */
    public void setNombre(String value) {
        this.nombre = value;
    }
}
