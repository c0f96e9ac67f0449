/*
 * Opción de un dato vario de tipo listado.
 */
package valsalin.ent;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Selectable option of a list-type DatosVarios; AsignacionDatos references the option a client
 * picked.
 */
@Entity
@Table(name = "listadatos")
public class ListaDatos implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "idlista")
    private Integer idlista;

    /**
     * The extra field that owns this option.
     */
    @JoinColumn(name = "iddato", referencedColumnName = "iddato")
    @ManyToOne
    private DatosVarios iddato;

    @Column(name = "descripcion")
    private String descripcion;

    public String getDescripcion() {
        return descripcion;
    }

    /**
     * Returns descripcion, so any component that renders items through toString shows the option's
     * text; a null description gives null.
     */
    @Override
    public String toString() {
        return descripcion;
    }
}
