/*
 * Documento de una solicitud o cuenta; tipo es un TipoDocumento.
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
 * Document referenced by Solicitudes and Cuentas rows.
 */
@Entity
@Table(name = "documentos")
public class Documentos implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "iddocumento")
    private Integer iddocumento;

    @Column(name = "descripcion")
    private String descripcion;

    /**
     * Numeric document type code; this class has no accessor for it.
     */
    @Column(name = "tipo")
    private Integer tipo;

    /**
     * Cuentas and Solicitudes reach this text through their getDocumento.
     */
    public String getDescripcion() {
        return descripcion;
    }
}
