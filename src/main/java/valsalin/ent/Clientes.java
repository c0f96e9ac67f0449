/*
 * JPA entity for a row of the clients table. It holds identity, contact, birth and location data.
 * Gender, marital status, identification type and state are stored as integers, but the accessors
 * take and return enums, converting with getValue and getEnum. Equality and hashing depend only on
 * the generated id.
 */
package valsalin.ent;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

import nescer.table.ant.DisplayEnum;
import nescer.table.ant.DisplayName;

import valsalin.enu.TipoEC;
import valsalin.enu.TipoEstado;
import valsalin.enu.TipoGenero;
import valsalin.enu.TipoIdentificacion;

/**
 *
 * Entidad Cliente
 */
@Entity
@Table(name = "clientes")
@XmlRootElement
@NamedQueries(
@NamedQuery(name = "Clientes.findAll", query = "SELECT c FROM Clientes c ORDER BY c.nombres"))
public class Clientes implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    /**
     * The database assigns the id on insert, so it is null until the client is persisted; the data
     * controller uses that null to choose persist over merge.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @DisplayName(displayName = "id", edit = false)
    @Column(name = "idcliente", nullable = false)
    private Integer idcliente;
    
    /**
     * The column accepts null; when saving, the value can be replaced by the next free numeric
     * code if another client already uses it.
     */
    @Basic(optional = false)
    @DisplayName(displayName = "Código", edit = true)
    @Column(name = "codigo", nullable = true, length = 15)
    private String codigo;
    
    @Basic(optional = false)
    @NotNull(message = "Debe especificar los nombres")
    @DisplayName(displayName = "Primer Nombre", edit = true)
    @Column(name = "nombres", nullable = false, length = 100)
    private String nombres;
    
    @Basic(optional = false)
    @NotNull(message = "Debe especificar los apellidos")
    @DisplayName(displayName = "Primer Apellido", edit = true)
    @Column(name = "apellidos", nullable = false, length = 100)
    private String apellidos;
    
    /**
     * Stored as an integer; read and written as TipoGenero through its accessors.
     */
    @Basic(optional = false)
    @NotNull(message = "Debe especificar el género")
    @DisplayName(displayName = "Género", edit = true)
    @DisplayEnum(enumClass = TipoGenero.class)
    @Column(name = "genero", nullable = false)
    private Integer genero;
    
    @Basic(optional = false)
    @NotNull(message = "Debe especificar número de Identificación")
    @DisplayName(displayName = "Número de Identificación", edit = true)
    @Column(name = "dpi", nullable = false, length = 15)
    private String dpi;
    
    @Basic(optional = false)
    @NotNull(message = "Debe especificar un NIT")
    @DisplayName(displayName = "NIT", edit = true)
    @Column(name = "nit", nullable = false, length = 15)
    private String nit;
    
    @Basic(optional = false)
    @NotNull(message = "Debe especificar la fecha de nacimiento")
    @DisplayName(displayName = "Fecha de nacimiento", edit = true)
    @Column(name = "fechanac", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date fechanac;
    
    /**
     * Both locality links are required; the schema is built with the columns named here.
     */
    @JoinColumn(name = "idlocalidad", referencedColumnName = "idlocalidad")
    @ManyToOne(optional = false)
    private Localidades idlocalidad;
    
    @Basic(optional = false)
    @NotNull(message = "Se debe especificar el estado civil")
    @DisplayName(displayName = "Estado Civil", edit = true)
    @DisplayEnum(enumClass = TipoEC.class)
    @Column(name = "estadocivil", nullable = false)
    private Integer estadocivil;
    
    @Basic(optional = false)
    @NotNull(message = "Se debe especificar la dirección")
    @DisplayName(displayName = "Dirección", edit = true)
    @Column(name = "direccion", nullable = false, length = 100)
    private String direccion;
    
    @Basic(optional = false)
    @DisplayName(displayName = "Teléfono", edit = true)
    @Column(name = "telefono", nullable = true, length = 30)
    private String telefono;
        
    @Basic(optional = false)
    @DisplayName(displayName = "E-mail", edit = true)
    @Column(name = "email", nullable = true, length = 50)
    private String email;
    
    @Basic(optional = false)
    @DisplayName(displayName = "Profesión/Oficio", edit = true)
    @Column(name = "profesion", nullable = true, length = 50)
    private String profesion;
    
    @JoinColumn(name = "idlocalidadnac", referencedColumnName = "idlocalidad")
    @ManyToOne(optional = false)
    private Localidades idlocalidadnac;
    
    /**
     * The column definition gives new rows a default of 1 when the schema is generated from this
     * mapping.
     */
    @Basic(optional = false)
    @NotNull(message = "Deebe definir un Tipo de Identificación")
    @DisplayName(displayName = "Tipo de Identificación", edit = true)
    @DisplayEnum(enumClass = TipoIdentificacion.class)
    @Column(name = "tipoi", nullable = false, columnDefinition = "int default 1")
    private Integer tipoi;
    
    @Basic(optional = false)
    @DisplayName(displayName = "Nacionalidad", edit = true)
    @Column(name = "nacionalidad", nullable = true, length = 15)
    private String nacionalidad;
    
    /**
     * Stored as an integer; the economic assignments set their own state separately from this one.
     */
    @Basic(optional = false)
    @NotNull(message = "Debe asignar un Estado")
    @DisplayName(displayName = "Estado del Cliente", edit = true)
    @DisplayEnum(enumClass = TipoEstado.class)
    @Column(name = "estado", nullable = false, columnDefinition = "int default 1")
    private Integer estado;

    
    /**
     * Constructores
     */
    public Clientes() {}

    public Clientes(Integer idcliente)
    {
        this.idcliente = idcliente;
    }

    /**
     * Fills only the id, NIT, names and address; the other required fields stay null until set.
     */
    public Clientes(Integer idcliente, String nit, String nombres, String apellidos, String direccion) {
        this.idcliente = idcliente;
        this.nit = nit;
        this.nombres = nombres;
        this.apellidos = apellidos;
        this.direccion = direccion;
    }
    
    /**
     * Sección de método de acceso
     */
    public Integer getIdcliente()
    {
        return idcliente;
    }

    public void setIdcliente(Integer idcliente)
    {
        this.idcliente = idcliente;
    }
    
    public String getCodigo()
    {
        return codigo;
    }

    public void setCodigo(String codigo)
    {
        this.codigo = codigo;
    }

    public String getNombres()
    {
        return nombres;
    }

    public void setNombres(String nombres)
    {
        this.nombres = nombres;
    }

    public String getApellidos()
    {
        return apellidos;
    }

    public void setApellidos(String apellidos)
    {
        this.apellidos = apellidos;
    }

    /**
     * A null stored value gives null; any other value is turned into its enum by
     * TipoGenero.getEnum.
     */
    public TipoGenero getGenero()
    {
        if(genero != null)
        {
            return TipoGenero.getEnum(genero);
        }
        else
        {
            return null;
        }
    }

    /**
     * Calls getValue on the argument, so a null gender throws NullPointerException instead of
     * clearing the field.
     */
    public void setGenero(TipoGenero genero)
    {
        this.genero = genero.getValue();
    }

    public String getDPI()
    {
        return dpi;
    }

    public void setDPI(String dpi)
    {
        this.dpi = dpi;
    }

    public String getNit()
    {
        return nit;
    }

    public void setNit(String nit)
    {
        this.nit = nit;
    }

    public Date getFechanac()
    {
        return fechanac;
    }

    public void setFechanac(Date fechanac) 
    {
        this.fechanac = fechanac;
    }

    public Localidades getLocalidad()
    {
        return idlocalidad;
    }

    public void setLocalidad(Localidades idlocalidad) 
    {
        this.idlocalidad = idlocalidad;
    }
    
    public Localidades getLocalidadNac()
    {
        return idlocalidadnac;
    }

    public void setLocalidadNac(Localidades localidad) 
    {
        this.idlocalidadnac = localidad;
    }
    
    /**
     * Same conversion as gender: null stays null, any other value goes through TipoEC.getEnum.
     */
    public TipoEC getEstadocivil()
    {
        if(estadocivil != null)
        {
            return TipoEC.getEnum(estadocivil);
        }
        else
        {
            return null;
        }
    }

    /**
     * A null argument throws, as in setGenero.
     */
    public void setEstadocivil(TipoEC estadocivil)
    {
        this.estadocivil = estadocivil.getValue();
    }

    public String getDireccion()
    {
        return direccion;
    }

    public void setDireccion(String direccion)
    {
        this.direccion = direccion;
    }
    
    public String getTelefono()
    {
        return telefono;
    }

    public void setTelefono(String telefono)
    {
        this.telefono = telefono;
    }

    public String getEmail() 
    {
        return email;
    }

    public void setEmail(String value) 
    {
        this.email = value;
    }
    
    public String getProfesion()
    {
        return profesion;
    }

    public void setProfesion(String value) 
    {
        this.profesion = value;
    }
    
    /**
     * A null stored type returns null; otherwise TipoIdentificacion converts the integer.
     */
    public TipoIdentificacion getTipoIdentificacion()
    {
        if(tipoi != null)
            return TipoIdentificacion.getEnum(tipoi);
        else 
            return null;
    }

    /**
     * The enum's integer is stored; a null argument throws.
     */
    public void setTipoIdentificacion(TipoIdentificacion tipo) 
    {
        this.tipoi = tipo.getValue();
    }
    
    public String getNacionalidad()
    {
        return nacionalidad;
    }

    public void setNacionalidad(String value) 
    {
        this.nacionalidad = value;
    }
    
    /**
     * Returns null for an unset state, so callers must check before comparing.
     */
    public TipoEstado getEstado() 
    {
        if(estado != null)
            return TipoEstado.getEnum(estado);
        else 
            return null;
    }

    /**
     * A null argument throws, as in the other enum setters.
     */
    public void setEstado(TipoEstado estado) 
    {
        this.estado = estado.getValue();
    }
    
    /**
     * Every unsaved client hashes to 0 because only the id is used, so hashed collections keep
     * these in one bucket.
     */
    @Override
    public int hashCode()
    {
        int hash = 0;
        hash += (idcliente != null ? idcliente.hashCode() : 0);
        return hash;
    }

    /**
     * Two clients are equal when their ids are equal. Two unsaved clients, both with a null id,
     * are therefore equal, and a saved client never equals an unsaved one.
     */
    @Override
    public boolean equals(Object object)
    {
        if (!(object instanceof Clientes))
        {
            return false;
        }
        Clientes other = (Clientes) object;
        if ((this.idcliente == null && other.idcliente != null) || (this.idcliente != null && !this.idcliente.equals(other.idcliente))) 
        {
            return false;
        }
        return true;
    }

    /**
     * Shows the first names and the surnames separated by a space; an unset part prints as "null".
     */
    @Override
    public String toString() {
        return nombres + " " + apellidos;
    }
    
}
