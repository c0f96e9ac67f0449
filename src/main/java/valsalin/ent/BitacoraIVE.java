/*
 * Registro de un cambio de los datos económicos de un cliente.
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
 * Audit row for changes to an AsignacionEconomica; it has only setters and is meant to be filled
 * and persisted.
 */
@Entity
@Table(name = "bitacoraive")
public class BitacoraIVE implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "idbitacora")
    private Integer idbitacora;

    /**
     * The economic assignment whose change is being logged.
     */
    @JoinColumn(name = "idasignacion", referencedColumnName = "idasignacion")
    @ManyToOne
    private AsignacionEconomica idasignacion;

    /**
     * Only the date part is persisted here and only the time part in hora, so one Date can feed
     * both setters.
     */
    @Column(name = "fecha")
    @Temporal(TemporalType.DATE)
    private Date fecha;

    @Column(name = "hora")
    @Temporal(TemporalType.TIME)
    private Date hora;

    @Column(name = "descripcion")
    private String descripcion;

    public void setAsignacion(AsignacionEconomica value) {
        this.idasignacion = value;
    }

    public void setFecha(Date value) {
        this.fecha = value;
    }

    public void setHora(Date value) {
        this.hora = value;
    }

    /**
     * Text that describes the change made.
     */
    public void setDescripcion(String value) {
        this.descripcion = value;
    }
}
