/*
 * Estado civil de un cliente, guardado como entero; su texto sigue el género.
 */
package valsalin.enu;

public enum TipoEC {
    SOLTERO(1, "Soltero", "Soltera"),
    CASADO(2, "Casado", "Casada"),
    UNIDO(3, "Unido", "Unida"),
    VIUDO(4, "Viudo", "Viuda"),
    DIVORCIADO(5, "Divorciado", "Divorciada");

    private final int value;
    private final String masculino;
    private final String femenino;

    TipoEC(int value, String masculino, String femenino) {
        this.value = value;
        this.masculino = masculino;
        this.femenino = femenino;
    }

    public int getValue() {
        return value;
    }

    /**
     * Looks the constant up by its stored integer 1 to 5; anything outside that range returns
     * null.
     */
    public static TipoEC getEnum(int value) {
        for (TipoEC tipo : values()) {
            if (tipo.value == value) {
                return tipo;
            }
        }
        return null;
    }

    /**
     * With no gender given, the masculine text is shown, so CASADO prints as "Casado".
     */
    @Override
    public String toString() {
        return masculino;
    }

    /**
     * Only FEMENINO picks the feminine text; MASCULINO, INSTITUCION and a null genero all get the
     * masculine one, e.g. VIUDO gives "Viuda" or "Viudo".
     */
    public String toString(TipoGenero genero) {
        return genero == TipoGenero.FEMENINO ? femenino : masculino;
    }
}
