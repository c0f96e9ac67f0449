/*
 * Dato adicional de los clientes, en el orden en que se muestra.
 */
package valsalin.ent;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import valsalin.enu.TipoDatos;

/**
 * Definition of an extra client field; AsignacionDatos rows hold each client's answer to it.
 */
@Entity
@Table(name = "datosvarios")
public class DatosVarios implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "iddato")
    private Integer iddato;

    @Column(name = "descripcion")
    private String descripcion;

    /**
     * Display position of the field.
     */
    @Column(name = "orden")
    private Integer orden;

    @Column(name = "tipo")
    private Integer tipo;

    public Integer getIddato() {
        return iddato;
    }

    public String getDescripcion() {
        return descripcion;
    }

    /**
     * A null column yields null, which keeps null away from TipoDatos.getEnum; any other number is
     * decoded by that lookup.
     */
    public TipoDatos getTipo() {
        return tipo != null ? TipoDatos.getEnum(tipo) : null;
    }
}
