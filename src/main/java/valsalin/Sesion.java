/*
 * Sesión de la aplicación: la configuración leída de ROOT_PATH, la terminal y el usuario.
 */
package valsalin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import valsalin.ent.Terminales;
import valsalin.ent.Usuarios;

public class Sesion {

    /**
     * Carpeta de la aplicación, donde están el archivo de configuración y un Splash.jpg propio.
     */
    public static final String ROOT_PATH = System.getProperty("user.dir") + File.separator;
    public static final String ARCHIVO_CONFIGURACION = "configuracion.properties";
    private static final Sesion INSTANCE = new Sesion();
    private Configuracion configuracion;
    private Terminales terminal;
    private Usuarios usuario;

    private Sesion() {
    }

    public static Sesion getInstance() {
        return INSTANCE;
    }

    /**
     * Lee el archivo de configuración; si falta, quedan los valores por defecto.
     */
    public void setConfiguracion() {
        Properties propiedades = new Properties();
        try (InputStream entrada = new FileInputStream(ROOT_PATH + ARCHIVO_CONFIGURACION)) {
            propiedades.load(entrada);
        } catch (IOException ex) {
            Logger.getLogger(Sesion.class.getName()).log(Level.SEVERE, null, ex);
        }
        configuracion = new Configuracion(propiedades);
    }

    public Configuracion getConfiguracion() {
        return configuracion;
    }

    public Terminales getTerminal() {
        return terminal;
    }

    public void setTerminal(Terminales terminal) {
        this.terminal = terminal;
    }

    public Usuarios getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuarios usuario) {
        this.usuario = usuario;
    }
}
