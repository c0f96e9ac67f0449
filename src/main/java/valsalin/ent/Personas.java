/*
 * Persona relacionada con un cliente.
 */
package valsalin.ent;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Person linked to clients through RelacionClientes; only the key is mapped here.
 */
@Entity
@Table(name = "personas")
public class Personas implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "idpersona")
    private Integer idpersona;

    /**
     * Null until the row is persisted, because the database assigns it.
     */
    public Integer getIdpersona() {
        return idpersona;
    }
}
