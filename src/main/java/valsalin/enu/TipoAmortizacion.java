/*
 * Tipo de un detalle de movimiento de cuenta, guardado como entero.
 */
package valsalin.enu;

public enum TipoAmortizacion {
    CAPITAL(1),
    IMPUESTO(2);

    private final int value;

    TipoAmortizacion(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TipoAmortizacion getEnum(int value) {
        for (TipoAmortizacion tipo : values()) {
            if (tipo.value == value) {
                return tipo;
            }
        }
        return null;
    }
}
