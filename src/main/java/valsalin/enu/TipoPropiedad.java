/*
 * Tipo de una propiedad, guardado como entero.
 */
package valsalin.enu;

public enum TipoPropiedad {
    CONSTANTE(1),
    DATO(2);

    private final int value;

    TipoPropiedad(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Resolves a stored integer by scanning values(): 1 is CONSTANTE, 2 is DATO, and anything else
     * returns null instead of throwing.
     */
    public static TipoPropiedad getEnum(int value) {
        for (TipoPropiedad tipo : values()) {
            if (tipo.value == value) {
                return tipo;
            }
        }
        return null;
    }
}
