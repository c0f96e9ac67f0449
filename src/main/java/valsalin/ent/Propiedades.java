/*
 * Propiedad guardada por descripción y grupo; tipo y grupo se guardan como enteros.
 */
package valsalin.ent;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import valsalin.enu.TipoGrupo;
import valsalin.enu.TipoPropiedad;

/**
 * Key/value property row. Its type and group enums are stored as integer codes.
 */
@Entity
@Table(name = "propiedades")
public class Propiedades implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "idpropiedad")
    private Integer idpropiedad;

    @Column(name = "descripcion")
    private String descripcion;

    @Column(name = "valor")
    private String valor;

    /**
     * Numeric TipoPropiedad code, written by the constructor or by setTipo.
     */
    @Column(name = "tipo")
    private Integer tipo;

    /**
     * Numeric TipoGrupo code, written by the constructor or by setTipoGrupo.
     */
    @Column(name = "grupo")
    private Integer grupo;

    /**
     * No-argument constructor that JPA needs to create instances when it loads rows.
     */
    public Propiedades() {
    }

    /**
     * Turns both enums into their codes, so a null tipo or grupo throws a NullPointerException.
     */
    public Propiedades(Integer idpropiedad, String descripcion, String valor, TipoPropiedad tipo, TipoGrupo grupo) {
        this.idpropiedad = idpropiedad;
        this.descripcion = descripcion;
        this.valor = valor;
        this.tipo = tipo.getValue();
        this.grupo = grupo.getValue();
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String value) {
        this.descripcion = value;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String value) {
        this.valor = value;
    }

    /**
     * Stores value.getValue(); a null value throws a NullPointerException.
     */
    public void setTipo(TipoPropiedad value) {
        this.tipo = value.getValue();
    }

    /**
     * Writes the grupo column, storing value.getValue(); a null value throws a
     * NullPointerException.
     */
    public void setTipoGrupo(TipoGrupo value) {
        this.grupo = value.getValue();
    }
}
