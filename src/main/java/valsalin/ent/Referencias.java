/*
 * Referencia de un cliente.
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
 * Reference row of a client. It declares no accessors, so its fields are reached only through JPA.
 */
@Entity
@Table(name = "referencias")
public class Referencias implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "idreferencia")
    private Integer idreferencia;

    /**
     * The client the reference belongs to.
     */
    @JoinColumn(name = "idcliente", referencedColumnName = "idcliente")
    @ManyToOne
    private Clientes idcliente;

}
