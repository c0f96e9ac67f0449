/*
 * Tipo de cuenta o de solicitud, guardado como entero.
 */
package valsalin.enu;

public enum TipoCuenta {
    AHORRO(1),
    CREDITO(2);

    private final int value;

    TipoCuenta(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans values() for the stored integer: 1 gives AHORRO, 2 gives CREDITO, and any other value
     * returns null rather than throwing, so callers must check.
     */
    public static TipoCuenta getEnum(int value) {
        for (TipoCuenta tipo : values()) {
            if (tipo.value == value) {
                return tipo;
            }
        }
        return null;
    }
}
