/*
 * Ingreso de los datos económicos de un cliente.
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
 * Income line of an AsignacionEconomica; the matching expense lines are kept in DetalleEgresos.
 */
@Entity
@Table(name = "detalleingresos")
public class DetalleIngresos implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "iddetalle")
    private Integer iddetalle;

    /**
     * The economic assignment this income belongs to, set with setAsignacion.
     */
    @JoinColumn(name = "idasignacion", referencedColumnName = "idasignacion")
    @ManyToOne
    private AsignacionEconomica idasignacion;

    /**
     * A wrapper Double, so a NULL amount comes back as null; unboxing it in a sum throws a
     * NullPointerException.
     */
    @Column(name = "monto")
    private Double monto;

    public Integer getIddetalle() {
        return iddetalle;
    }

    public Double getMonto() {
        return monto;
    }

    public void setAsignacion(AsignacionEconomica value) {
        this.idasignacion = value;
    }
}
