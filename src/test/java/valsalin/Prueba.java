/*
 * Ayudas de las pruebas: base de datos limpia por SQL, respuestas automáticas a los mensajes y
 * búsqueda de ventanas y botones.
 */
package valsalin;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class Prueba {

    /** Textos de los mensajes que se respondieron, en orden. */
    public static final List<String> mensajes = new CopyOnWriteArrayList<>();

    public static void sql(String... sentencias) throws Exception {
        Sesion.getInstance().setConfiguracion();
        Configuracion c = Sesion.getInstance().getConfiguracion();
        try (Connection cn = DriverManager.getConnection(c.getUrl(), c.getUsuario(), c.getClave());
             Statement st = cn.createStatement()) {
            for (String s : sentencias) {
                st.execute(s);
            }
        }
    }

    public static String valor(String consulta) throws Exception {
        Configuracion c = Sesion.getInstance().getConfiguracion();
        try (Connection cn = DriverManager.getConnection(c.getUrl(), c.getUsuario(), c.getClave());
             Statement st = cn.createStatement(); ResultSet rs = st.executeQuery(consulta)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /** Vacía todas las tablas y la caché de JPA, y deja un hilo que contesta Sí/Aceptar a cada JOptionPane. */
    public static void limpiar() throws Exception {
        String[] tablas = {"asignacioncajas", "asignacionclientes", "asignaciondatos", "asignacioneconomica", "bitacora",
            "bitacoraive", "clientes", "cuentas", "datosvarios", "definiciones", "detalleegresos", "detalleingresos",
            "detallemovcuenta", "documentos", "firmas", "listadatos", "localidades", "movcuentas", "permisos", "personas",
            "propiedades", "referencias", "relacionclientes", "solicitudes", "terminales", "usuarios"};
        List<String> sentencias = new java.util.ArrayList<>(List.of("SET FOREIGN_KEY_CHECKS = 0"));
        for (String t : tablas) {
            sentencias.add("TRUNCATE TABLE " + t);
        }
        sql(sentencias.toArray(new String[0]));
        // The ids start again at 1: rows cached from an earlier test must not stand for new ones.
        valsalin.com.DBM.getEntityManager().getEntityManagerFactory().getCache().evictAll();
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(100);
                    EventQueue.invokeAndWait(Prueba::responder);
                } catch (Exception e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    private static void responder() {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
                    && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                mensajes.add(String.valueOf(pane.getMessage()));
                pane.setValue(JOptionPane.YES_OPTION);
            }
        }
    }

    public static void esperar(Supplier<Boolean> condicion) throws Exception {
        for (int i = 0; i < 300 && !condicion.get(); i++) {
            Thread.sleep(100);
        }
        if (!condicion.get()) {
            throw new AssertionError("no se cumplió a tiempo");
        }
        EventQueue.invokeAndWait(() -> { });
    }

    /** Espera a la primera ventana visible que cumple la condición y la da. */
    private static Window visible(Predicate<Window> condicion) throws Exception {
        Supplier<Window> primera = () -> java.util.Arrays.stream(Window.getWindows())
            .filter(w -> w.isShowing() && condicion.test(w)).findFirst().orElse(null);
        esperar(() -> primera.get() != null);
        return primera.get();
    }

    public static <T extends Window> T ventana(Class<T> clase) throws Exception {
        return clase.cast(visible(clase::isInstance));
    }

    /** Espera al diálogo visible con ese título y lo da. */
    public static JDialog dialogo(String titulo) throws Exception {
        return (JDialog) visible(w -> w instanceof JDialog && titulo.equals(((JDialog) w).getTitle()));
    }

    public static <T extends Component> T buscar(Container c, Class<T> clase, String texto) {
        for (Component h : c.getComponents()) {
            if (clase.isInstance(h) && (texto == null || (h instanceof AbstractButton && texto.equals(((AbstractButton) h).getText())))) {
                return clase.cast(h);
            }
            if (h instanceof Container) {
                T r = buscar((Container) h, clase, texto);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Pulsa el botón con ese texto sin esperar a que termine (puede abrir un diálogo modal). */
    public static void pulsar(Container c, String texto) {
        AbstractButton b = buscar(c, AbstractButton.class, texto);
        EventQueue.invokeLater(b::doClick);
    }

    /** La opción del menú con ese nombre, en cualquier nivel. */
    public static javax.swing.JMenuItem opcion(javax.swing.MenuElement menu, String nombre) {
        for (javax.swing.MenuElement e : menu.getSubElements()) {
            if (e instanceof javax.swing.JMenuItem && nombre.equals(e.getComponent().getName())) {
                return (javax.swing.JMenuItem) e;
            }
            javax.swing.JMenuItem r = opcion(e, nombre);
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    public static void enEdt(Runnable r) throws Exception {
        EventQueue.invokeAndWait(r);
    }
}
