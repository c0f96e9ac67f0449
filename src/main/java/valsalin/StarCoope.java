/*
 * Starts the desktop application: it shows a splash image, then on the Swing event thread it sets
 * the look and feel and stops when the database version differs from this build. It runs the
 * schema updates that the old stored version calls for and registers this computer as a terminal.
 * When any enabled user exists, it requires a login and enables the menu items the user's group
 * has permissions for, then shows the maximized main window. The isSplash flag set in main is read
 * later for the login form and the window title.
 */
package valsalin;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.UIManager;

import nescer.tools.frm.SplashForm;

import valsalin.com.DBM;
import valsalin.ent.Permisos;
import valsalin.ent.Terminales;
import valsalin.ent.Usuarios;
import valsalin.enu.TipoEstado;
import valsalin.frm.LoginForm;
import valsalin.frm.MainForm;
import valsalin.utl.Tools;

import org.pushingpixels.substance.api.SubstanceLookAndFeel;
import org.pushingpixels.substance.api.skin.SubstanceSaharaLookAndFeel;

/**
 * Entry point; the anonymous Runnable below holds the whole startup sequence after the splash.
 */
public class StarCoope {

    /**
     * True only when an external Splash.jpg was read from Sesion.ROOT_PATH; it also picks the
     * window title format.
     */
    static boolean isSplash;
    
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        Sesion.getInstance().setConfiguracion();
        
        Image image = null;
        isSplash = false;
        
        // An image file beside the application replaces the bundled splash; a read error is logged
        // and the bundled one is used.
        File file = new File(Sesion.ROOT_PATH + "Splash.jpg");
        if (file.exists()) {
            try {
                image = ImageIO.read(file);
                isSplash = image != null;
            } catch (IOException ex) {
                Logger.getLogger(StarCoope.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        
        if (image == null)
            image = new ImageIcon(StarCoope.class.getResource("/img/Splash.jpg")).getImage();

        // The splash is shown and started before the event-thread work is queued, so it is visible
        // while that work runs.
        SplashForm splashFrame = new SplashForm(new DataThread());
        splashFrame.setImage(image);
        splashFrame.setVersion("Versión " + Sistema.VERSION );
        splashFrame.setVisible(true);
        splashFrame.start();

        // Applies only to frames created after this call, which includes the MainForm built below.
        JFrame.setDefaultLookAndFeelDecorated(true);
        // Substance's rounded window corners use com.sun.awt.AWTUtilities, which Java 11+ no longer has.
        System.setProperty("substancelaf.windowRoundedCorners", "false");
        
        // Everything from here runs on the Swing event thread.
        EventQueue.invokeLater(new Runnable() {

            MainForm principal;

            @Override
            public void run() {
                // Uses the configured skin when there is one, otherwise the Sahara look and feel;
                // any failure is ignored and the default look stays.
                try {
                    if (Sesion.getInstance().getConfiguracion().getSkin() != null) {
                        SubstanceLookAndFeel.setSkin(Sesion.getInstance().getConfiguracion().getSkin());
                    } else {
                        UIManager.setLookAndFeel(new SubstanceSaharaLookAndFeel());
                    }                  
                    
                    UIManager.put("substancelaf.buttonnominsize", true);
                } catch (Exception e) {
                }
                
                // Any mismatch, higher or lower or an unknown version, ends the program here
                // before any schema change or window.
                if(!Sistema.getInstance().isVersion()) {
                    JOptionPane.showMessageDialog(null, "Debe actualizar a una versión mas reciente.", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
                    System.exit(0);
                }
                
                // schema updates for databases coming from older versions
                if(Sistema.getInstance().getOldVersion() > 0) {
                    // Each update runs when the old version is at or below its threshold. Example:
                    // oldversion 2309201 skips updateAsgClientes and runs updateAsgDatos then
                    // updateAsgCajas.
                    if(Sistema.getInstance().getOldVersion() <= 2107161)
                        updateAsgClientes();
                    if(Sistema.getInstance().getOldVersion() <= 2309201)
                        updateAsgDatos();
                    if(Sistema.getInstance().getOldVersion() <= 2406212)
                        updateAsgCajas();
                }
                
                principal = new MainForm();
                
                // Stays empty when the host name cannot be resolved, which skips terminal
                // registration.
                String nombrepc = "";
                try {
                    nombrepc = InetAddress.getLocalHost().getHostName();
                } catch (UnknownHostException ex) {
                    JOptionPane.showMessageDialog(null, "No se puede obtener el nombre de la Computadora.", "Mensaje", JOptionPane.ERROR_MESSAGE);
                }
                
                if(nombrepc.length() > 0) {
                    Terminales terminal;
                    Query qr = DBM.getEntityManager().createQuery("SELECT t FROM Terminales t WHERE t.nombre = :nombre", Terminales.class);
                    qr.setParameter("nombre", nombrepc);
                    List<Terminales> computadorasList = qr.getResultList();
                    // Unknown computers are added as a new Terminales row; for a known one the
                    // first match is used.
                    if(computadorasList.isEmpty()) {
                        terminal = new Terminales();
                        terminal.setNombre(nombrepc);
                        DBM.getJpaController(Terminales.class).create(terminal);
                    } else {
                        terminal = computadorasList.get(0);
                    }
                    Sesion.getInstance().setTerminal(terminal);
                }
                
                Query qr = DBM.getEntityManager().createQuery("SELECT u FROM Usuarios u WHERE u.estado = :estado", Usuarios.class);
                qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
                // With no enabled user there is no login and no permission filtering, so the menus
                // keep the state MainForm gave them.
                if(!qr.getResultList().isEmpty()) {
                    LoginForm loguin = new LoginForm(null, true, isSplash);
                    loguin.setLocationRelativeTo(null);
                    loguin.setVisible(true);

                    // Closing or cancelling the login ends the program.
                    if (!loguin.isDone()) {
                        System.exit(0);
                    }
                    loguin.dispose();
                    
                    // Detaches every managed entity so the permission query and later reads load
                    // fresh rows.
                    DBM.getEntityManager().clear();
                    
                    qr = DBM.getEntityManager().createQuery("SELECT p FROM Permisos p WHERE p.idgrupo = :grupo", Permisos.class);
                    qr.setParameter("grupo", Sesion.getInstance().getUsuario().getGrupo());
                    List<Permisos> permisosList = qr.getResultList();

                    boolean stateBand;
                    // Walks three levels, menu bar to task menus to band menus to items; any
                    // component at these levels that is not a JMenu or JMenuItem makes the cast
                    // throw.
                    MenuElement[] mtasks = principal.jMenuBar.getSubElements();

                    for (MenuElement mtask : mtasks) {
                        JMenu task = (JMenu) mtask;
                        Component[] mbands = task.getMenuComponents();

                        for (Component mband : mbands) {
                            JMenu band = (JMenu) mband;
                            stateBand = false;
                            Component[] mbuttons = band.getMenuComponents();

                            for (Component mbutton : mbuttons) {
                                JMenuItem button = (JMenuItem) mbutton;
                                // An item starts enabled only if it is selected; a permission
                                // whose text equals the item's component name enables it too.
                                button.setEnabled(button.isSelected());
                                stateBand = stateBand || button.isEnabled();
                                for (Permisos permiso : permisosList) {
                                    if (permiso.getPermiso().equals(button.getName())) {
                                        button.setEnabled(true);
                                        stateBand = true;
                                        break;
                                    }
                                }
                            }
                            // A band is enabled when at least one of its items is. Example: items
                            // named A and B with only a permission for "B" leave A disabled, B
                            // enabled and the band enabled.
                            band.setEnabled(stateBand);
                        }
                    }
                }
                
                principal.configurarRibbon(); 
                Tools.guardarBitacora("Inicio de Sesión");
                
                iniciarSesion();
            }

            // With the external splash the title is just the company name; otherwise it is
            // prefixed with the application name.
            private void iniciarSesion() {
                String titNombre = Sistema.getInstance().getNombreEmpresa();
                principal.setExtendedState(JFrame.MAXIMIZED_BOTH);
                if(isSplash)
                    principal.setTitle(titNombre);
                else
                    principal.setTitle("STARCOOPE  -  " + titNombre);
                principal.setVisible(true);
            }
            
            // Makes asignacionclientes.idcliente nullable and adds the idpersona index and foreign
            // key. Runs on a private EntityManager in one transaction; an error shows a dialog, is
            // logged, and startup continues.
            private void updateAsgClientes() {
                EntityManager em = DBM.getEntityManager().getEntityManagerFactory().createEntityManager();

                try {
                    em.getTransaction().begin();
                    Query qr = em.createNativeQuery("ALTER TABLE `asignacionclientes` CHANGE `idcliente` `idcliente` INT(11) NULL");
                    qr.executeUpdate();
                    
                    // The key check lets this run again without adding a duplicate index or
                    // constraint.
                    qr = em.createNativeQuery("SHOW KEYS FROM asignacionclientes WHERE KEY_NAME = 'FK_asignacionclientes_idpersona'");
                    List<Object[]> resultlist = qr.getResultList();
                    if(resultlist.isEmpty()) {
                        qr = em.createNativeQuery("ALTER TABLE `asignacionclientes` ADD INDEX `FK_asignacionclientes_idpersona` (`idpersona`) COMMENT ''");
                        qr.executeUpdate();
                        
                        qr = em.createNativeQuery("ALTER TABLE `asignacionclientes` ADD CONSTRAINT `FK_asignacionclientes_idpersona` FOREIGN KEY (`idpersona`) REFERENCES `nsr_starcoope`.`personas` (`idpersona`) ON DELETE RESTRICT ON UPDATE RESTRICT");
                        qr.executeUpdate();
                    }
                    
                    em.getTransaction().commit();
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, "Error al actualizar AsignacionClientes.", "Aviso", JOptionPane.ERROR_MESSAGE);
                    Logger.getLogger(StarCoope.class.getName()).log(Level.SEVERE, null, ex);
                } finally {
                    em.close();
                }
            }
            
            // Makes iddato and valor in asignaciondatos and identidad in relacionclientes
            // nullable. It adds the listed index and foreign key pairs only where the key name is
            // absent, and errors are handled as in updateAsgClientes.
            private void updateAsgDatos() {
                EntityManager em = DBM.getEntityManager().getEntityManagerFactory().createEntityManager();

                try {
                    em.getTransaction().begin();
                    
                    Query qr = em.createNativeQuery("ALTER TABLE `asignaciondatos` CHANGE `iddato` `iddato` INT(11) NULL");
                    qr.executeUpdate();
                    
                    qr = em.createNativeQuery("ALTER TABLE `asignaciondatos` CHANGE `valor` `valor` VARCHAR(100) NULL");
                    qr.executeUpdate();
                    
                    qr = em.createNativeQuery("SHOW KEYS FROM asignaciondatos WHERE KEY_NAME = 'FK_asignaciondatos_idlista'");
                    List<Object[]> resultlist = qr.getResultList();
                    if(resultlist.isEmpty()) {
                        qr = em.createNativeQuery("ALTER TABLE `asignaciondatos` ADD INDEX `FK_asignaciondatos_idlista` (`idlista`) COMMENT ''");
                        qr.executeUpdate();

                        qr = em.createNativeQuery("ALTER TABLE `asignaciondatos` ADD CONSTRAINT `FK_asignaciondatos_idlista` FOREIGN KEY (`idlista`) REFERENCES `nsr_starcoope`.`listadatos` (`idlista`) ON DELETE RESTRICT ON UPDATE RESTRICT");
                        qr.executeUpdate();
                    }
                    
                    qr = em.createNativeQuery("ALTER TABLE `relacionclientes` CHANGE `identidad` `identidad` INT(11) NULL");
                    qr.executeUpdate();
                    
                    qr = em.createNativeQuery("SHOW KEYS FROM relacionclientes WHERE KEY_NAME = 'FK_relacionclientes_idpersona'");
                    resultlist = qr.getResultList();
                    if(resultlist.isEmpty()) {
                        qr = em.createNativeQuery("ALTER TABLE `relacionclientes` ADD INDEX `FK_relacionclientes_idpersona` (`idpersona`) COMMENT ''");
                        qr.executeUpdate();
                        
                        qr = em.createNativeQuery("ALTER TABLE `relacionclientes` ADD CONSTRAINT `FK_relacionclientes_idpersona` FOREIGN KEY (`idpersona`) REFERENCES `nsr_starcoope`.`personas` (`idpersona`) ON DELETE RESTRICT ON UPDATE RESTRICT");
                        qr.executeUpdate();
                    }
                    
                    em.getTransaction().commit();
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, "Error al actualizar AsignacionDatos.", "Aviso", JOptionPane.ERROR_MESSAGE);
                    Logger.getLogger(StarCoope.class.getName()).log(Level.SEVERE, null, ex);
                } finally {
                    em.close();
                }
            }
            
            // Only makes asignacioncajas.idcaja nullable; it uses the same transaction and error
            // handling as the other updates.
            private void updateAsgCajas() {
                EntityManager em = DBM.getEntityManager().getEntityManagerFactory().createEntityManager();

                try {
                    em.getTransaction().begin();
                    Query qr = em.createNativeQuery("ALTER TABLE `asignacioncajas` CHANGE `idcaja` `idcaja` INT(11) NULL");
                    qr.executeUpdate();
                    em.getTransaction().commit();
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, "Error al actualizar AsignacionClientes.", "Aviso", JOptionPane.ERROR_MESSAGE);
                    Logger.getLogger(StarCoope.class.getName()).log(Level.SEVERE, null, ex);
                } finally {
                    em.close();
                }
            }
            
        });
    }
    
}
