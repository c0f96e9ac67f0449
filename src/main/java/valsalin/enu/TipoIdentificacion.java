/*
 * Tipo de identificación de un cliente, guardado como entero.
 */
package valsalin.enu;

public enum TipoIdentificacion {
    DPI(1),
    PASAPORTE(2);

    private final int value;

    TipoIdentificacion(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans both constants for the stored integer: 1 gives DPI, 2 gives PASAPORTE, and any other
     * value, including 0, gives null rather than an exception.
     */
    public static TipoIdentificacion getEnum(int value) {
        for (TipoIdentificacion tipo : values()) {
            if (tipo.value == value) {
                return tipo;
            }
        }
        return null;
    }
}
