/*
 * Utilidades comunes: la bitácora de acciones y el saldo de una cuenta.
 */
package valsalin.utl;

import java.util.Calendar;
import java.util.Date;

import javax.persistence.Query;
import javax.persistence.TemporalType;

import valsalin.Sesion;
import valsalin.Sistema;
import valsalin.com.DBM;
import valsalin.ent.Bitacora;
import valsalin.ent.Cuentas;
import valsalin.enu.TipoAmortizacion;
import valsalin.enu.TipoCuenta;

public class Tools {

    /**
     * Guarda en la bitácora la acción con el usuario y la terminal de la sesión, la fecha del
     * sistema y la hora actual.
     */
    public static void guardarBitacora(String descripcion) {
        Bitacora bitacora = new Bitacora();
        bitacora.setUsuario(Sesion.getInstance().getUsuario());
        bitacora.setTerminal(Sesion.getInstance().getTerminal());
        bitacora.setFecha(Sistema.getInstance().getDate());
        bitacora.setHora(Calendar.getInstance().getTime());
        bitacora.setDescripcion(descripcion);
        DBM.getJpaController(Bitacora.class).create(bitacora);
    }

    /**
     * Saldo de la cuenta con los movimientos hasta la fecha, los de ese día solo si incluirFecha.
     * Un crédito debe su monto otorgado menos el capital pagado; otra cuenta tiene sus ingresos
     * menos sus egresos, sin los impuestos.
     */
    public static double getSaldoCuenta(Cuentas cuenta, Date fecha, boolean incluirFecha) {
        String hasta = " AND d.idmovcuenta.fecha " + (incluirFecha ? "<=" : "<") + " :fecha";
        boolean credito = cuenta.getSolicitud().getTipo() == TipoCuenta.CREDITO;
        double monto = 0d;
        Query qr;
        if (credito) {
            monto = cuenta.getSolicitud().getDefinicion().getMonto();
            qr = DBM.getEntityManager().createQuery("SELECT SUM(d.ingreso) FROM DetalleMovCuenta d WHERE d.idmovcuenta.idcuenta = :cuenta AND d.tipo = :tipo" + hasta);
            qr.setParameter("tipo", TipoAmortizacion.CAPITAL.getValue());
        } else {
            qr = DBM.getEntityManager().createQuery("SELECT SUM(d.ingreso) - SUM(d.egreso) FROM DetalleMovCuenta d WHERE d.idmovcuenta.idcuenta = :cuenta AND d.tipo != :tipo" + hasta);
            qr.setParameter("tipo", TipoAmortizacion.IMPUESTO.getValue());
        }
        qr.setParameter("cuenta", cuenta);
        qr.setParameter("fecha", fecha, TemporalType.DATE);
        Object result = qr.getSingleResult();
        if (result == null) {
            return monto;
        }
        return credito ? monto - (Double) result : (Double) result;
    }
}
