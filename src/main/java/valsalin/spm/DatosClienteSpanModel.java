/*
 * Shows one client record as a six-column grid for a Swing table whose cells can span several
 * columns. Each cell is either a label or a value, addressed by row and column. The constructor
 * lays out eight fixed rows of client fields. It then appends one label/value pair for each extra
 * data item configured in the database and keeps a matching assignment object per item in
 * asignacionList. getValueAt and setValueAt turn a cell's coordinates into a key, then read or
 * write either the bound client entity or the matching assignment. setCliente binds a client and
 * loads its stored extra values. Disabling a client is checked against account balances both when
 * the state cell is edited and during validation.
 */
package valsalin.spm;

import com.toedter.calendar.JDateChooserCellEditor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.Query;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import nescer.table.spn.SpanModel;
import nescer.table.utl.SearchCellEditor;
import nescer.table.utl.SpanCellEditor;
import nescer.tools.utl.NsrTools;

import valsalin.com.DBM;
import valsalin.ent.AsignacionDatos;
import valsalin.ent.Clientes;
import valsalin.ent.Cuentas;
import valsalin.ent.DatosVarios;
import valsalin.ent.ListaDatos;
import valsalin.ent.Localidades;
import valsalin.enu.TipoAmortizacion;
import valsalin.enu.TipoCuenta;
import valsalin.enu.TipoDatos;
import valsalin.enu.TipoEC;
import valsalin.enu.TipoEstado;
import valsalin.enu.TipoGenero;
import valsalin.enu.TipoIdentificacion;
import valsalin.tbm.SearchLocalidadesTableModel;
import valsalin.utl.Tools;

public class DatosClienteSpanModel extends SpanModel {

    /**
     * One assignment per extra data item, in the same order as the query sorted by orden. Each is
     * the editable holder for that item's value, and its position has no link to grid coordinates,
     * so lookups match by data id.
     */
    List<AsignacionDatos> asignacionList;
    /**
     * Total grid rows: eight fixed rows plus however many rows the extra items fill. getRowCount
     * returns this stored count instead of deriving it from the maps.
     */
    int rowCount;
    
    public DatosClienteSpanModel(boolean isreadonly) {
        // The column names are placeholders; what a cell means comes from the label, data and span
        // maps filled below.
        super(new String[]{"Col1", "Col2", "Col3", "Col4", "Col5", "Col6"}, Clientes.class);
        addToLabelMap(0, 0, " Código:");
        addToDataMap (0, 1, "codigo");
        addToLabelMap(0, 2, "");
        // The third argument is a width: the empty label at column 2 spans two columns, so the
        // state pair lands in columns 4 and 5.
        addToSpanMap (0,2,2);
        addToLabelMap(0, 4, " Estado:");
        addToDataMap (0, 5, "estado"); 

        addToLabelMap(1, 0, " Nombres:");
        addToDataMap (1, 1, "nombres");
        addToSpanMap (1,1,2);
        addToLabelMap(1, 3, " Apellidos:");
        addToDataMap (1, 4, "apellidos");
        addToSpanMap (1,4,2);
        
        addToLabelMap(2, 0, " Género:");
        addToDataMap (2, 1, "genero");
        addToLabelMap(2, 2, " Fecha de nacimiento:");
        addToDataMap (2, 3, "fechanac");
        addToLabelMap(2, 4, " Edad:");
        addToDataMap (2, 5, "edad");
        // Age is computed from the birth date in getValueAt and has no setter case, so the cell is
        // kept read-only.
        addToNoEditableList(2,5);
        
        addToLabelMap(3, 0, " Municipio nacimiento:");
        addToDataMap (3, 1, "municipionac");
        addToLabelMap(3, 2, " Departamento nacimiento:");
        addToDataMap (3, 3, "departamentonac");
        // Departments are read from the chosen municipality's parent locality, so they change only
        // when a municipality is picked.
        addToNoEditableList(3, 3);
        addToLabelMap(3, 4, " Estado Civil");
        addToDataMap (3, 5, "estadocivil"); 
        
        addToLabelMap(4, 0, " Tipo Identificación:"); 
        addToDataMap (4, 1, "tipoi"); 
        addToLabelMap(4, 2, " Número Identificación:"); 
        addToDataMap (4, 3, "dpi"); 
        addToLabelMap(4, 4, " NIT:");
        addToDataMap (4, 5, "nit");
        
        addToLabelMap(5, 0, " Dirección:");
        addToDataMap (5, 1, "direccion");
        addToSpanMap (5,1,3);
        addToLabelMap(5, 4, "");
        addToSpanMap (5,4,2);
        
        addToLabelMap(6, 0, " Municipio Residencia:");
        addToDataMap (6, 1, "municipio");
        addToLabelMap(6, 2, " Departamento Residencia:");
        addToDataMap (6, 3, "departamento");
        addToNoEditableList(6,3);
        addToLabelMap(6, 4, "");
        addToSpanMap (6,4,2);
        
        addToLabelMap(7, 0, " Profesión/Oficio:");
        addToDataMap (7, 1, "profesion");
        addToLabelMap(7, 2, " Teléfono:");
        addToDataMap (7, 3, "telefono");
        addToLabelMap(7, 4, " E-mail:");
        addToDataMap (7, 5, "email");

        asignacionList = new ArrayList<AsignacionDatos>();
        // The built-in editors must exist before the loop below adds date and list editors to the
        // same cellEditor.
        setCellEditor();
        // Extra client data fields follow the fixed rows, three label/value pairs per row
        int row = 8;
        int col = 0;
        // Items come sorted by orden, which fixes both their grid position and their order in
        // asignacionList.
        Query qr = DBM.getEntityManager().createQuery("SELECT d FROM DatosVarios d ORDER BY d.orden", DatosVarios.class);
        List<DatosVarios> resultList = qr.getResultList();
        for (DatosVarios dato : resultList) {
            AsignacionDatos asignacion = new AsignacionDatos();
            asignacion.setDato(dato);
            // Each placeholder starts with an empty value until setCliente loads the stored
            // values.
            asignacion.setValor("");
            asignacionList.add(asignacion);
            addToLabelMap(row, col, " " + dato.getDescripcion() + ":");
            // The data key is the item id as text. Any key that does not match a fixed field name
            // falls into the default branch of getValueAt and setValueAt, which parses it back to
            // an int.
            addToDataMap(row, col+1, dato.getIddato().toString());
            if (dato.getTipo() == TipoDatos.FECHA) {
                // Date items get a date chooser, and list items get a combo of their ListaDatos
                // options sorted by description. Other item types keep whatever editor the table
                // uses by default.
                cellEditor.setEditor(row, col+1, new JDateChooserCellEditor());
            } else if (dato.getTipo() == TipoDatos.LISTADO) {
                Query qr2 = DBM.getEntityManager().createQuery("SELECT l FROM ListaDatos l WHERE l.iddato = :dato ORDER BY l.descripcion", ListaDatos.class);
                qr2.setParameter("dato", dato);
                List<ListaDatos> datoslist = qr2.getResultList();
                JComboBox cmblistado = new JComboBox();
                for (ListaDatos lista : datoslist) {
                    cmblistado.addItem(lista);
                }
                cellEditor.setEditor(row, col+1, new DefaultCellEditor(cmblistado));
            }
            // Each pair takes two columns, so three pairs fill a row; after columns 0, 2 and 4,
            // col reaches 6 and wraps to the next row.
            col += 2;
            if ( col > 5) {
                row ++;
                col = 0;
            }
        }
        // Fill the remainder of an incomplete last row
        if (col > 0 && col < 5) {
            addToLabelMap(row, col, "");
            addToSpanMap(row, col, 6-col);
            row ++;
        }
        rowCount = row;
        // Applied last, after all editors are registered.
        setReadOnly(isreadonly);
    }

    public int getRowCount() {
        return rowCount;
    }
    
    @Override
    public Object getValueAt(int row, int column) {
        Object return_obj = null;
        // The client is fetched before the label check, for every cell.
        Clientes cliente = getCliente();
        // Label cells return their text without touching the client.
        if (isLabelCell(row, column)) {
            return getLabelMap(row, column);
        }
        String dato = getDataMap (row, column);
        // A cell with neither a label nor a data key shows nothing.
        if (dato == null) {
            return null;
        }
        switch (dato) {
            case "codigo":
                return_obj  = cliente.getCodigo();
                break;
            case "estado":
                return_obj = cliente.getEstado();
                break;
            case "nombres": 
                return_obj = cliente.getNombres();
                break;
            case "apellidos":
                return_obj = cliente.getApellidos();
                break;
            case "genero":
                return_obj = cliente.getGenero();
                break;
            case "fechanac":
                return_obj = cliente.getFechanac(); 
                break;
            case "edad":
                // Shows the age NsrTools.getAge computes as text, e.g. 30 followed by " años".
                // With no birth date the cell stays null.
                if (cliente.getFechanac() != null) {
                    int edad = NsrTools.getAge(cliente.getFechanac());
                    return_obj = edad + " años";
                }
                break;
            case "dpi":
                return_obj = cliente.getDPI();
                break;
            case "departamento":
                // The department is the parent (idraiz) of the residence locality; if either is
                // missing, the cell stays null.
                if (cliente.getLocalidad() != null && cliente.getLocalidad().getIdraiz() != null) {
                    return_obj = cliente.getLocalidad().getIdraiz().getDescripcion();
                }
                break;
            case "municipio":
                if (cliente.getLocalidad() != null) {
                    return_obj = cliente.getLocalidad().getDescripcion();
                }
                break;
            case "departamentonac":
                if (cliente.getLocalidadNac() != null && cliente.getLocalidadNac().getIdraiz() != null) {
                    return_obj = cliente.getLocalidadNac().getIdraiz().getDescripcion();
                }
                break;
            case "municipionac":
                if (cliente.getLocalidadNac() != null) {
                    return_obj = cliente.getLocalidadNac().getDescripcion();
                }
                break;
            case "nit": 
                return_obj = cliente.getNit();
                break;
            case "estadocivil":
                if (cliente.getEstadocivil() != null)
                    return_obj = cliente.getEstadocivil().toString(cliente.getGenero());
                break;
            case "direccion": 
                return_obj = cliente.getDireccion();
                break;
            case "telefono":
                return_obj = cliente.getTelefono();
                break;
            case "email": 
                return_obj = cliente.getEmail();
                break;
            case "profesion":
                return_obj = cliente.getProfesion();
                break;
            case "localidad": 
                if (cliente.getLocalidad() != null) {
                    // Joins the locality and its parent as "municipality, department".
                    return_obj = cliente.getLocalidad().getDescripcion()+", "+cliente.getLocalidad().getIdraiz().getDescripcion();
                }
                break;
            case "tipoi":
                return_obj = cliente.getTipoIdentificacion();
                break;
            default:
                // Extra data fields are keyed by the id of their DatosVarios
                int id = Integer.parseInt(getDataMap(row, column));
                for (AsignacionDatos asignacion : asignacionList) {
                    if (asignacion.getDato().getIddato() == id) {
                        // A selected list option takes precedence over the stored text value.
                        if (asignacion.getListaDatos() != null) {
                            return_obj = asignacion.getListaDatos().getDescripcion();
                        } else {
                            return_obj = asignacion.getValor();
                        }
                        break;
                    }
                }
                break;
        }
        return return_obj;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        Clientes cliente = getCliente();
        String dato = getDataMap(row, column);
        if (dato != null) {
            // The hit label lets the extra-data loop leave the whole switch once its item is
            // found, so fireTableCellUpdated still runs afterwards.
            hit: switch (dato) {
                case "codigo": 
                    cliente.setCodigo(value.toString());
                    break;
                case "estado": 
                    // getEstado may turn a requested DESHABILITADO back into HABILITADO when a
                    // credit balance remains.
                    cliente.setEstado(getEstado(value, cliente));
                    break;
                case "nombres": 
                    cliente.setNombres(value.toString());
                    break;
                case "apellidos": 
                    cliente.setApellidos(value.toString());
                    break;
                case "genero":
                    cliente.setGenero((TipoGenero) value);
                    // Relabels row 1 for the new gender and refreshes every cell, including the
                    // gender-dependent civil-status text.
                    setClienteEditor(cliente.getGenero());
                    break;
                case "fechanac":
                    cliente.setFechanac((Date)value);
                    // Refreshes all of row 2 so the age cell next to the birth date is recomputed.
                    fireTableRowsUpdated(row, row);
                    break;
                case "dpi": 
                    cliente.setDPI(value.toString());
                    break;
                case "municipio":
                    // The search editor supplies a Localidades; both department cells are derived
                    // from it.
                    cliente.setLocalidad((Localidades)value);
                    break;
                case "municipionac":
                    cliente.setLocalidadNac((Localidades)value);
                    break;
                case "nit": 
                    cliente.setNit(value.toString());
                    break;
                case "estadocivil":
                    cliente.setEstadocivil((TipoEC)value);
                    break;
                case "direccion": 
                    cliente.setDireccion(value.toString());
                    break;
                case "telefono":
                    cliente.setTelefono(value.toString());
                    break;
                case "email":  
                    cliente.setEmail(value.toString());
                    break;
                case "profesion":
                    cliente.setProfesion(value.toString());
                    break;
                case "localidad": 
                    cliente.setLocalidad((Localidades)value); 
                    break;
                case "tipoi":
                    cliente.setTipoIdentificacion((TipoIdentificacion)value);
                    break;
                default:
                    {
                        int id = Integer.parseInt(getDataMap(row, column));
                        for (AsignacionDatos asignacion : asignacionList) {
                            if (asignacion.getDato().getIddato() == id) {
                                if (value instanceof Date) {
                                    // Dates are stored as text in dd-MMM-yyyy form, so month names
                                    // follow the default locale.
                                    SimpleDateFormat formato = new SimpleDateFormat("dd-MMM-yyyy");
                                    asignacion.setValor(formato.format(value));
                                } else if (value instanceof ListaDatos) {
                                    // Only the option is set and valor is left as it was; reads
                                    // prefer the option.
                                    asignacion.setListaDatos((ListaDatos) value);
                                } else if (value instanceof String) {
                                    asignacion.setValor(value.toString().trim());
                                } else {
                                    // Any other value, including null, clears both the text and
                                    // the option.
                                    asignacion.setValor(null);
                                    asignacion.setListaDatos(null);
                                }
                                break hit;
                            }
                        }   break;
                    }
            }
            fireTableCellUpdated(row, column);
        }
    }

    @Override
    public boolean DataValidate(String title) {
        // The state check runs first; base validation runs only if disabling is allowed.
        if (validarEstado(title)) {
            return super.DataValidate(title);
        }
        return false;
    }
    
    @Override
    public void clearData() {
        super.clearData();
        // Resets every assignment, including its id and client, so none stays tied to the previous
        // record.
        for (AsignacionDatos asignacion : asignacionList) {
            asignacion.setValor(null);
            asignacion.setListaDatos(null);
            asignacion.setCliente(null);
            asignacion.setIdasignacion(null);
        }
        // Only editable models get a fresh code and an enabled state, so a new record starts
        // numbered and active.
        if (!isReadOnly()) {
            setCodigo();
            getCliente().setEstado(TipoEstado.HABILITADO);
        }
    }

    @Override
    public String getModelName() {
        return "DatosCliente";
    }

    public void setCliente(Clientes cliente) {
        super.setObject(cliente);
        // Labels row 1 for the client's gender before its extra values are loaded.
        setClienteEditor(cliente.getGenero());
        loadDatosVarios(cliente);
    }

    private void loadDatosVarios(Clientes cliente) {
        // Clearing the persistence context detaches cached entities, so the queries below read the
        // stored rows rather than cached copies.
        DBM.getEntityManager().clear();
        for (AsignacionDatos asignacion : asignacionList) {
            Query qr = DBM.getEntityManager().createQuery("SELECT a FROM AsignacionDatos a WHERE a.idcliente = :cliente AND a.iddato = :dato", AsignacionDatos.class);
            qr.setParameter("cliente", cliente);
            qr.setParameter("dato", asignacion.getDato());
            List<AsignacionDatos> resultList = qr.getResultList();
            // Copies the first stored match into the existing placeholder instead of replacing it,
            // which keeps the list order and item references. When nothing is stored for an item,
            // its placeholder is emptied, so nothing of a previous client stays in it.
            if (!resultList.isEmpty()) {
                AsignacionDatos asignacionTemp = resultList.get(0);
                asignacion.setIdasignacion(asignacionTemp.getIdasignacion());
                asignacion.setCliente(asignacionTemp.getCliente());
                asignacion.setValor(asignacionTemp.getValor());
                asignacion.setListaDatos(asignacionTemp.getListaDatos());
            } else {
                asignacion.setIdasignacion(null);
                asignacion.setCliente(null);
                asignacion.setValor(null);
                asignacion.setListaDatos(null);
            }
        }
    }
    
    public Clientes getCliente() {
        return (Clientes) super.getObject();
    }
    
    /**
     * Returns the live list, so callers see and change the same objects the grid edits.
     */
    public List<AsignacionDatos> getAsignacionList() {
        return asignacionList;
    }

    /**
     * Only a 13-character identification is used. Its last four characters, from index 9, are
     * looked up as a locality code, giving the first match or null.
     */
    private Localidades getMunicipio(String dpi) {
        Localidades localidad = null;
        if (dpi.length() == 13) {
            String codigo = dpi.substring(9); 
            DBM.getEntityManager().clear();
            Query qr = DBM.getEntityManager().createQuery("SELECT l FROM Localidades l WHERE l.codigo = :codigo");
            qr.setParameter("codigo", codigo);
            List<Localidades> localidadesList = qr.getResultList();
            if (localidadesList.size() > 0) {
                localidad = localidadesList.get(0);
            }
        }
        return localidad;
    }

    private TipoEstado getEstado(Object value, Clientes cliente) {
        TipoEstado tipo = (TipoEstado)value;
        if (tipo == TipoEstado.DESHABILITADO) {
            // Finds the client's accounts whose request is a credit, comparing against the enum's
            // stored value.
            Query qr = DBM.getEntityManager().createQuery("SELECT c FROM Cuentas c WHERE c.idsolicitud.idcliente = :cliente AND c.idsolicitud.tipo = :tipo", Cuentas.class);
            qr.setParameter("cliente", cliente);
            qr.setParameter("tipo", TipoCuenta.CREDITO.getValue());
            List<Cuentas> cuentasList = qr.getResultList();
            for (Cuentas cuenta : cuentasList) {
                // Computes each balance as of now with Tools.getSaldoCuenta. The first positive
                // balance shows a message and keeps the client enabled.
                double saldo = Tools.getSaldoCuenta(cuenta, Calendar.getInstance().getTime(), true);
                if (saldo > 0) {
                    JOptionPane.showMessageDialog(null, "El cliente aún tiene saldo de crédito.", "Deshabilitar Cliente", JOptionPane.INFORMATION_MESSAGE);
                    return TipoEstado.HABILITADO;
                }
            }
        }
        // Other states, or disabling with no positive credit balance, pass through unchanged.
        return tipo;
    }

    private boolean validarEstado(String title) {
        // Only a disabled client is checked; any other state is valid here.
        if (getCliente().getEstado() == TipoEstado.DESHABILITADO) {
            Query qr = DBM.getEntityManager().createQuery("SELECT c FROM Cuentas c WHERE c.idsolicitud.idcliente = :cliente", Cuentas.class);
            qr.setParameter("cliente", getCliente());
            List<Cuentas> cuentaslist = qr.getResultList();
            for (Cuentas cuenta : cuentaslist) {
                double saldo;
                if (cuenta.getSolicitud().getTipo() == TipoCuenta.CREDITO) {
                    // A credit starts from its granted amount, and the query sums the capital
                    // payments made against it.
                    saldo = cuenta.getSolicitud().getDefinicion().getMonto();
                    qr = DBM.getEntityManager().createQuery("SELECT SUM(d.ingreso) FROM DetalleMovCuenta d WHERE d.idmovcuenta.idcuenta = :cuenta AND d.tipo = :tipo");
                    qr.setParameter("tipo", TipoAmortizacion.CAPITAL.getValue());
                } else {
                    // Any other account's balance is deposits minus withdrawals, excluding tax
                    // entries.
                    saldo = 0d;
                    qr = DBM.getEntityManager().createQuery("SELECT SUM(d.ingreso) - SUM(d.egreso) FROM DetalleMovCuenta d WHERE d.idmovcuenta.idcuenta = :cuenta AND d.tipo != :tipo");
                    qr.setParameter("tipo", TipoAmortizacion.IMPUESTO.getValue());
                }
                qr.setParameter("cuenta", cuenta);
                Object result = qr.getSingleResult();
                // With no movements, SUM yields null: a credit then keeps its full amount as its
                // balance, and any other account stays at 0.
                if (result != null) {
                    if (saldo > 0) {
                        saldo = cuenta.getSolicitud().getDefinicion().getMonto() - (Double)result;
                    } else {
                        saldo = (Double)result;
                    }
                }
                // Balances up to 0.1 count as settled. Example: an amount of 1000 with 999.95 paid
                // leaves 0.05 and passes, while 950 paid leaves 50 and blocks.
                if (saldo > 0.1) {
                    JOptionPane.showMessageDialog(null, "El Asociado tiene Cuentas activas, no se puede deshabilitar.", title, JOptionPane.INFORMATION_MESSAGE);
                    // The first account over the threshold ends the check.
                    return false;
                }
            }
        }
        return true;
    }
    
    public void setCellEditor() {
        // Editors are created only in editable mode; in read-only mode cellEditor is not replaced
        // here.
        if (!isReadOnly()) {
            // One search editor instance is shared by the birth and residence municipality cells.
            SearchCellEditor searchLoc = new SearchCellEditor(new SearchLocalidadesTableModel(), 1, true);
            searchLoc.setSize(300, 200);
            
            cellEditor = new SpanCellEditor();
            // These coordinates must match the data map built in the constructor: state (0,5),
            // birth date (2,3), gender (2,1), ID type (4,1), municipalities (3,1) and (6,1), civil
            // status (3,5).
            cellEditor.setEditor(0, 5, new DefaultCellEditor(new JComboBox(TipoEstado.class.getEnumConstants())));
            cellEditor.setEditor(2, 3, new JDateChooserCellEditor());
            cellEditor.setEditor(2, 1, new DefaultCellEditor(new JComboBox(TipoGenero.class.getEnumConstants())));
            cellEditor.setEditor(4, 1, new DefaultCellEditor(new JComboBox(TipoIdentificacion.class.getEnumConstants())));
            cellEditor.setEditor(3, 1, searchLoc);
            cellEditor.setEditor(6, 1, searchLoc);
            cellEditor.setEditor(3, 5, new DefaultCellEditor(new JComboBox(TipoEC.class.getEnumConstants())));
        }

    }

    private void setCodigo() {
        DBM.getEntityManager().clear();
        // The next code is the numeric maximum plus one, so codes "99" and "100" give 101 rather
        // than following text order. An empty table gives null, which leaves the code unset.
        Query qr = DBM.getEntityManager().createQuery("SELECT Max(cast(c.codigo as signed))+1 FROM Clientes c");
        Object num = qr.getSingleResult();
        if (num != null) {
            getCliente().setCodigo(num.toString());
        } else {
            getCliente().setCodigo(null);
        }
    }
    
    public void setClienteEditor(TipoGenero genero) {
        // Only the label at (1,0) differs: institutions get the singular " Nombre:". Keys and
        // spans are remapped the same way in both branches.
        if (genero == TipoGenero.INSTITUCION) {
            addToLabelMap(1, 0, " Nombre:");
            addToDataMap (1, 1, "nombres");
            addToSpanMap (1,1,2);
            addToLabelMap(1, 3, " Apellidos:");
            addToDataMap (1, 4, "apellidos");
            addToSpanMap (1,4,2);
        } else {
            addToLabelMap(1, 0, " Nombres:");
            addToDataMap (1, 1, "nombres");
            addToSpanMap (1,1,2);
            addToLabelMap(1, 3, " Apellidos:");
            addToDataMap (1, 4, "apellidos");
            addToSpanMap (1,4,2);
        }
        // Refreshes the whole table because label text may have changed.
        fireTableDataChanged();
    }

}
