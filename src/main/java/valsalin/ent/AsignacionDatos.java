/*
 * Valor de un dato vario para un cliente: texto o una opción de la lista.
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
 * Links a client to a DatosVarios definition and holds that client's answer. The annotations sit
 * on fields, so JPA reads and writes the fields directly.
 */
@Entity
@Table(name = "asignaciondatos")
public class AsignacionDatos implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Assigned by the database on insert (IDENTITY), so it is null until the entity has been
     * persisted and flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "idasignacion")
    private Integer idasignacion;

    /**
     * Despite the name, this holds the Clientes entity; JPA writes its key into the idcliente
     * column. It is exposed as getCliente/setCliente.
     */
    @JoinColumn(name = "idcliente", referencedColumnName = "idcliente")
    @ManyToOne
    private Clientes idcliente;

    /**
     * The DatosVarios definition this answer belongs to; its tipo tells whether the answer is text
     * or a list option.
     */
    @JoinColumn(name = "iddato", referencedColumnName = "iddato")
    @ManyToOne
    private DatosVarios iddato;

    /**
     * The free-text answer.
     */
    @Column(name = "valor")
    private String valor;

    /**
     * The chosen ListaDatos option, stored through the idlista column. It is exposed as
     * getListaDatos/setListaDatos.
     */
    @JoinColumn(name = "idlista", referencedColumnName = "idlista")
    @ManyToOne
    private ListaDatos idlista;

    public Integer getIdasignacion() {
        return idasignacion;
    }

    public void setIdasignacion(Integer value) {
        this.idasignacion = value;
    }

    public Clientes getCliente() {
        return idcliente;
    }

    public void setCliente(Clientes value) {
        this.idcliente = value;
    }

    public DatosVarios getDato() {
        return iddato;
    }

    public void setDato(DatosVarios value) {
        this.iddato = value;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String value) {
        this.valor = value;
    }

    public ListaDatos getListaDatos() {
        return idlista;
    }

    public void setListaDatos(ListaDatos value) {
        this.idlista = value;
    }
}
