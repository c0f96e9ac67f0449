/*
 * Estado de un registro, guardado como entero.
 */
package valsalin.enu;

public enum TipoEstado {
    /**
     * DESHABILITADO is stored as 0, unlike the other enums that start at 1; getEnum returns null
     * for any integer besides 0 and 1.
     */
    DESHABILITADO(0),
    HABILITADO(1);

    private final int value;

    TipoEstado(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TipoEstado getEnum(int value) {
        for (TipoEstado tipo : values()) {
            if (tipo.value == value) {
                return tipo;
            }
        }
        return null;
    }
}
