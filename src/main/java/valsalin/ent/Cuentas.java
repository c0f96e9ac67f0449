/*
 * Cuenta abierta sobre una solicitud; estado es un TipoEstado.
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
 * Account opened from a Solicitudes row; it exposes only getters, so values are read from loaded
 * rows.
 */
@Entity
@Table(name = "cuentas")
public class Cuentas implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "idcuenta")
    private Integer idcuenta;

    /**
     * Account numbers are text here, while Solicitudes.numero is an Integer.
     */
    @Column(name = "numero")
    private String numero;

    @Column(name = "fechaing")
    @Temporal(TemporalType.DATE)
    private Date fechaing;

    /**
     * Numeric TipoEstado code; this class has no accessor for it.
     */
    @Column(name = "estado")
    private Integer estado;

    /**
     * The request this account was opened from; the client is reached through
     * getSolicitud().getCliente().
     */
    @JoinColumn(name = "idsolicitud", referencedColumnName = "idsolicitud")
    @ManyToOne
    private Solicitudes idsolicitud;

    @JoinColumn(name = "iddocumento", referencedColumnName = "iddocumento")
    @ManyToOne
    private Documentos iddocumento;

    public String getNumero() {
        return numero;
    }

    /**
     * Returns the stored DATE value, with no time of day.
     */
    public Date getFechaIng() {
        return fechaing;
    }

    public Solicitudes getSolicitud() {
        return idsolicitud;
    }

    public Documentos getDocumento() {
        return iddocumento;
    }
}
