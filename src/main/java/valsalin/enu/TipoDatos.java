/*
 * Tipo de un dato vario de cliente, guardado como entero.
 */
package valsalin.enu;

public enum TipoDatos {
    TEXTO(1),
    FECHA(2),
    LISTADO(3);

    private final int value;

    TipoDatos(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TipoDatos getEnum(int value) {
        for (TipoDatos tipo : values()) {
            if (tipo.value == value) {
                return tipo;
            }
        }
        return null;
    }
}
