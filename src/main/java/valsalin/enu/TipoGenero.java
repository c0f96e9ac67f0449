/*
 * Género de un cliente, guardado como entero.
 */
package valsalin.enu;

public enum TipoGenero {
    MASCULINO(1),
    FEMENINO(2),
    /**
     * INSTITUCION is a third value beside the two genders; TipoEC.toString(TipoGenero) gives it
     * the masculine text, as it does for anything that is not FEMENINO.
     */
    INSTITUCION(3);

    private final int value;

    TipoGenero(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TipoGenero getEnum(int value) {
        for (TipoGenero tipo : values()) {
            if (tipo.value == value) {
                return tipo;
            }
        }
        return null;
    }
}
