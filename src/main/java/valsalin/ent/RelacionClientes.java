/*
 * Relación de un cliente con una persona, en su orden.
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
 * Join row between a client and a person that carries an order.
 */
@Entity
@Table(name = "relacionclientes")
public class RelacionClientes implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "idrelacion")
    private Integer idrelacion;

    @JoinColumn(name = "idcliente", referencedColumnName = "idcliente")
    @ManyToOne
    private Clientes idcliente;

    /**
     * Read back with getPersona; this class has no setter for it.
     */
    @JoinColumn(name = "idpersona", referencedColumnName = "idpersona")
    @ManyToOne
    private Personas idpersona;

    /**
     * A Short, so setOrden needs a Short value, for example (short) 1.
     */
    @Column(name = "orden")
    private Short orden;

    /**
     * Database-assigned id, null until the row is persisted.
     */
    public Integer getIdrelacion() {
        return idrelacion;
    }

    public void setCliente(Clientes value) {
        this.idcliente = value;
    }

    public Personas getPersona() {
        return idpersona;
    }

    public void setOrden(Short value) {
        this.orden = value;
    }
}
