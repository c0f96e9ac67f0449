/*
 * Localidad; idraiz es la localidad que la contiene (el departamento de un municipio).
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
 * Place in a self-nested hierarchy of localities.
 */
@Entity
@Table(name = "localidades")
public class Localidades implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "idlocalidad")
    private Integer idlocalidad;

    @Column(name = "codigo")
    private String codigo;

    @Column(name = "descripcion")
    private String descripcion;

    /**
     * Self-reference to another localidades row. Calling getIdraiz repeatedly climbs the hierarchy
     * until it returns null.
     */
    @JoinColumn(name = "idraiz", referencedColumnName = "idlocalidad")
    @ManyToOne
    private Localidades idraiz;

    public String getCodigo() {
        return codigo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public Localidades getIdraiz() {
        return idraiz;
    }

    /**
     * Returns descripcion, so lists and combo boxes that call toString show the locality's name.
     */
    @Override
    public String toString() {
        return descripcion;
    }
}
