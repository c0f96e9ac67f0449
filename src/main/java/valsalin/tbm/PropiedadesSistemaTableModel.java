/*
 * Lists system configuration properties (group SISTEMA, type DATO) from the Propiedades table,
 * sorted by their stored key, as a two-column grid. Column 0 shows a readable label and column 1
 * the editable value. cargarDatos fills the list through addRow, setValueAt writes edits back into
 * the wrapped entity and flags the row with setUpdate, and Save persists through the superclass
 * before calling Sistema.setPropiedades. Unlike the search models, it queries through the shared
 * entity manager from DBM instead of opening its own.
 */
package valsalin.tbm;

import java.util.Iterator;
import java.util.List;

import javax.persistence.Query;

import nescer.table.enu.DataState;
import nescer.table.mod.DynamicTableModel;
import nescer.table.mod.StructTable;

import valsalin.Sistema;
import valsalin.com.DBM;
import valsalin.ent.Propiedades;
import valsalin.enu.TipoGrupo;
import valsalin.enu.TipoPropiedad;

public class PropiedadesSistemaTableModel extends DynamicTableModel
{
    public PropiedadesSistemaTableModel()
    {
        this.setVarList(Propiedades.class, DBM.getDataBaseManager(), false);
        
        this.columnNames = new String[]{"Descripción","Valor"};
        this.columnTitles=this.columnNames;
    }
    
    @Override
    public boolean isCellEditable(int row, int column)
    {
        // Only the value column can be edited; the labels are derived from the key and stay fixed.
        return(column == 1); 
    }
    
    @Override
    public Class getColumnClass(int column) 
    {
        return(String.class);
    }
    
    @Override
    public Object getValueAt(int row, int column) 
    {
        // Rows here are StructTable wrappers, so the entity comes from getObject rather than
        // directly from dataList.
        Propiedades propiedad=(Propiedades)((StructTable)this.dataList.get(row)).getObject();
        
        switch (column)
        {
            // The stored key is translated for display; a key without a mapping shows as null.
            case 0: return(this.getDescripcion(propiedad.getDescripcion()));
                
            case 1: return (propiedad.getValor());
                
        } 
        
        return(null);
    }
    
    @Override
    public void setValueAt(Object value, int row, int column) 
    {
        Propiedades propiedad=(Propiedades)((StructTable)this.dataList.get(row)).getObject();
        
        switch (column)
        {
            case 1:
                // A null value is kept as null instead of becoming the text "null" through
                // toString.
                if(value != null)
                {
                    propiedad.setValor(value.toString());
                }else
                {
                    propiedad.setValor(null);
                }
                
                // Marking the row as updated lets Save pick up the change; the cell event then
                // repaints it.
                this.setUpdate(row);
                this.fireTableCellUpdated(row, column);
                
                break;
        }        
    }
    
    @Override
    public void cargarDatos()
    {
        Propiedades propiedad;
        Query qr;
        List<Propiedades> propiedadesList;
        
        // Cleared first so a reload does not append duplicates of the rows already shown.
        this.clearData();
        
        qr=DBM.getEntityManager().createQuery("SELECT p FROM Propiedades p WHERE p.grupo = :grupo AND p.tipo =:tipo ORDER BY p.descripcion",Propiedades.class);
        qr.setParameter("grupo", TipoGrupo.SISTEMA.getValue());
        qr.setParameter("tipo", TipoPropiedad.DATO.getValue());
        
        propiedadesList=qr.getResultList();
        
        for(Iterator<Propiedades> it=propiedadesList.iterator();it.hasNext();)
        {
            propiedad=it.next();
            
            // Loaded rows start in state NONE; only rows later edited through setValueAt are
            // flagged with setUpdate.
            super.addRow(propiedad, DataState.NONE);
        }      
    }
    
    
    /**
     * Left empty, so properties cannot be removed through this grid.
     */
    @Override
    public void removeRow(int row) 
    {
    }
    
    @Override
    public void Save()
    {
        super.Save();
        
        // Runs only after the superclass save returns, so Sistema is refreshed after the values
        // have been saved.
        Sistema.getInstance().setPropiedades();
    }
    
    private String getDescripcion(String descripcion)
    {
        // A null descripcion throws NullPointerException here, as any switch on a null String
        // does. For example, "redondeoc" becomes "Redondeo Cuotas".
        switch (descripcion)
        {
            case "empresa" :
            {
                return("Nombre de la Empresa");
            }
            case "decimalesc" :
            {
                return("Decimales Cálculo Interes");
            }
            case "int2descrip" :
            {
                return("Descripción Interes 2");
            }
            case "int3descrip" :
            {
                return("Descripción Interes 3");
            }
            case "redondeoc" :
            {
                return("Redondeo Cuotas");
            }
            default:
            {
                return(null);
            }
        }
    }       
}
