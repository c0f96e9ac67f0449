/*
 * Grupo de una propiedad, guardado como entero.
 */
package valsalin.enu;

public enum TipoGrupo {
    SISTEMA(1);

    private final int value;

    TipoGrupo(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * SISTEMA is the only constant, so only the stored integer 1 resolves; every other value,
     * including 0, comes back as null.
     */
    public static TipoGrupo getEnum(int value) {
        for (TipoGrupo tipo : values()) {
            if (tipo.value == value) {
                return tipo;
            }
        }
        return null;
    }
}
