/*
 * Tipo de documento, guardado como entero.
 */
package valsalin.enu;

public enum TipoDocumento {
    SOLICITUD_AHORRO(1),
    SOLICITUD_CREDITO(2),
    CUENTA_CREDITO(3),
    AMPLIACION_CREDITO(4);

    private final int value;

    TipoDocumento(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans values() for the stored integer; 1 to 4 each map to one constant, while any other
     * value, such as 0 or 5, returns null instead of an exception.
     */
    public static TipoDocumento getEnum(int value) {
        for (TipoDocumento tipo : values()) {
            if (tipo.value == value) {
                return tipo;
            }
        }
        return null;
    }
}
