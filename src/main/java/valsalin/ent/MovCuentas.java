/*
 * Movimiento de una cuenta en una fecha.
 */
package valsalin.ent;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Account movement; its lines are DetalleMovCuenta rows that point to it. It declares no
 * accessors, so its fields are reached only through JPA.
 */
@Entity
@Table(name = "movcuentas")
public class MovCuentas implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "idmovcuenta")
    private Integer idmovcuenta;

    /**
     * The account that was moved.
     */
    @JoinColumn(name = "idcuenta", referencedColumnName = "idcuenta")
    @ManyToOne
    private Cuentas idcuenta;

    /**
     * Only the calendar day is persisted.
     */
    @Column(name = "fecha")
    @Temporal(TemporalType.DATE)
    private Date fecha;

}
