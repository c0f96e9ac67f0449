/*
 * Valores del archivo de configuración: conexión a la base de datos, si esta terminal es el
 * servidor y la piel de Substance.
 */
package valsalin;

import java.util.Properties;

public class Configuracion {

    private final Properties propiedades;

    public Configuracion(Properties propiedades) {
        this.propiedades = propiedades;
    }

    public String getUrl() {
        return "jdbc:mariadb://" + propiedades.getProperty("host", "localhost") + ":"
                + propiedades.getProperty("puerto", "3306") + "/" + propiedades.getProperty("basedatos", "nsr_starcoope");
    }

    public String getUsuario() {
        return propiedades.getProperty("usuario");
    }

    public String getClave() {
        return propiedades.getProperty("clave", "");
    }

    public boolean isServidor() {
        return Boolean.parseBoolean(propiedades.getProperty("servidor", "false"));
    }

    /**
     * Nombre de clase de una piel de Substance, o null para la apariencia Sahara.
     */
    public String getSkin() {
        return propiedades.getProperty("skin");
    }
}
