/*
 * Solicitud de ahorro o crédito de un cliente; tipo es un TipoCuenta.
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

import valsalin.enu.TipoCuenta;

/**
 * Request row of a client, with its document and terms; this class exposes only getters.
 */
@Entity
@Table(name = "solicitudes")
public class Solicitudes implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "idsolicitud")
    private Integer idsolicitud;

    /**
     * Request number as an Integer, while Cuentas keeps its own numero as text.
     */
    @Column(name = "numero")
    private Integer numero;

    @Column(name = "fecha")
    @Temporal(TemporalType.DATE)
    private Date fecha;

    /**
     * Numeric TipoCuenta code, decoded by getTipo.
     */
    @Column(name = "tipo")
    private Integer tipo;

    @JoinColumn(name = "idcliente", referencedColumnName = "idcliente")
    @ManyToOne
    private Clientes idcliente;

    @JoinColumn(name = "iddocumento", referencedColumnName = "iddocumento")
    @ManyToOne
    private Documentos iddocumento;

    /**
     * The Definiciones row that holds the granted amount.
     */
    @JoinColumn(name = "iddefinicion", referencedColumnName = "iddefinicion")
    @ManyToOne
    private Definiciones iddefinicion;

    public Integer getNumero() {
        return numero;
    }

    public Date getFecha() {
        return fecha;
    }

    /**
     * A null column yields null, which keeps null away from TipoCuenta.getEnum; any other value is
     * decoded by that lookup.
     */
    public TipoCuenta getTipo() {
        return tipo != null ? TipoCuenta.getEnum(tipo) : null;
    }

    public Clientes getCliente() {
        return idcliente;
    }

    public Documentos getDocumento() {
        return iddocumento;
    }

    public Definiciones getDefinicion() {
        return iddefinicion;
    }
}
