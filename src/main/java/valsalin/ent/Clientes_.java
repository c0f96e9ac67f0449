/*
 * Static JPA metamodel for Clientes, with one typed attribute for each persistent field, for use
 * in type-checked criteria queries. The persistence provider fills these fields at startup, and
 * they stay null before that. Enum-backed fields appear as Integer because the metamodel follows
 * the stored field types, not the accessor types.
 */
package valsalin.ent;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Clientes.class)
public class Clientes_ 
{
    public static volatile SingularAttribute<Clientes, String> apellidos;
    public static volatile SingularAttribute<Clientes, Integer> tipoi;
    public static volatile SingularAttribute<Clientes, String> codigo;
    public static volatile SingularAttribute<Clientes, Integer> estado;
    public static volatile SingularAttribute<Clientes, Integer> estadocivil;
    public static volatile SingularAttribute<Clientes, String> direccion;
    /**
     * Both locality attributes are typed to the entity Localidades, so criteria queries can join
     * through them.
     */
    public static volatile SingularAttribute<Clientes, Localidades> idlocalidadnac;
    public static volatile SingularAttribute<Clientes, Integer> idcliente;
    public static volatile SingularAttribute<Clientes, String> nombres;
    public static volatile SingularAttribute<Clientes, String> nacionalidad;
    public static volatile SingularAttribute<Clientes, Integer> genero;
    public static volatile SingularAttribute<Clientes, Date> fechanac;
    public static volatile SingularAttribute<Clientes, String> nit;
    public static volatile SingularAttribute<Clientes, String> dpi;
    public static volatile SingularAttribute<Clientes, String> telefono;
    public static volatile SingularAttribute<Clientes, String> profesion;
    public static volatile SingularAttribute<Clientes, Localidades> idlocalidad;
    public static volatile SingularAttribute<Clientes, String> email;
}
