/*
 * Condiciones de una solicitud: el monto otorgado.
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
 * Terms of a request, reached from Solicitudes.getDefinicion.
 */
@Entity
@Table(name = "definiciones")
public class Definiciones implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "iddefinicion")
    private Integer iddefinicion;

    /**
     * A wrapper Double, so a NULL amount comes back as null; unboxing it in arithmetic throws a
     * NullPointerException.
     */
    @Column(name = "monto")
    private Double monto;

    public Double getMonto() {
        return monto;
    }
}
