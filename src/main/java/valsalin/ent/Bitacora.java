/*
 * Registro de una acción: usuario, terminal, fecha, hora y descripción.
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
 * Audit row that is built and persisted; it has only setters and no getters.
 */
@Entity
@Table(name = "bitacora")
public class Bitacora implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "idbitacora")
    private Integer idbitacora;

    /**
     * The user who performed the action, usually taken from Sesion.
     */
    @JoinColumn(name = "idusuario", referencedColumnName = "idusuario")
    @ManyToOne
    private Usuarios idusuario;

    @JoinColumn(name = "idterminal", referencedColumnName = "idterminal")
    @ManyToOne
    private Terminales idterminal;

    /**
     * DATE keeps only the calendar day, and hora below keeps only the time of day. The same Date
     * can therefore be passed to both setFecha and setHora, and each column stores its own part.
     */
    @Column(name = "fecha")
    @Temporal(TemporalType.DATE)
    private Date fecha;

    @Column(name = "hora")
    @Temporal(TemporalType.TIME)
    private Date hora;

    @Column(name = "descripcion")
    private String descripcion;

    public void setUsuario(Usuarios value) {
        this.idusuario = value;
    }

    public void setTerminal(Terminales value) {
        this.idterminal = value;
    }

    public void setFecha(Date value) {
        this.fecha = value;
    }

    public void setHora(Date value) {
        this.hora = value;
    }

    /**
     * Free text that describes the action.
     */
    public void setDescripcion(String value) {
        this.descripcion = value;
    }
}
