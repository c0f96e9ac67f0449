/*
 * Detalle de un movimiento de cuenta: ingreso o egreso de un TipoAmortizacion.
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
 * Line of a MovCuentas movement. It declares no accessors, so its fields are reached only through
 * JPA.
 */
@Entity
@Table(name = "detallemovcuenta")
public class DetalleMovCuenta implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "iddetalle")
    private Integer iddetalle;

    @JoinColumn(name = "idmovcuenta", referencedColumnName = "idmovcuenta")
    @ManyToOne
    private MovCuentas idmovcuenta;

    /**
     * Stores TipoAmortizacion.getValue(), for example 1 for CAPITAL and 2 for IMPUESTO.
     * TipoAmortizacion.getEnum turns it back and returns null for any other number.
     */
    @Column(name = "tipo")
    private Integer tipo;

    /**
     * Each line records an amount as ingreso or egreso.
     */
    @Column(name = "ingreso")
    private Double ingreso;

    @Column(name = "egreso")
    private Double egreso;

}
