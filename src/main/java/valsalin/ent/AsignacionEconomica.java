/*
 * Datos económicos de un cliente; solo uno queda habilitado.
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

import valsalin.enu.TipoEstado;

/**
 * Economic record of a client. Besides the id it exposes only setters, and estado is stored as a
 * number.
 */
@Entity
@Table(name = "asignacioneconomica")
public class AsignacionEconomica implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "idasignacion")
    private Integer idasignacion;

    /**
     * The owning client; DetalleIngresos, DetalleEgresos and BitacoraIVE rows point back to this
     * assignment.
     */
    @JoinColumn(name = "idcliente", referencedColumnName = "idcliente")
    @ManyToOne
    private Clientes idcliente;

    @Column(name = "estado")
    private Integer estado;

    public Integer getIdasignacion() {
        return idasignacion;
    }

    public void setCliente(Clientes value) {
        this.idcliente = value;
    }

    /**
     * Stores the enum's numeric code, so passing null throws a NullPointerException.
     */
    public void setEstado(TipoEstado value) {
        this.estado = value.getValue();
    }
}
