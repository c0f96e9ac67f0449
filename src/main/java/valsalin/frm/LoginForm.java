/*
 * Inicio de sesión: acepta solo a un usuario habilitado con su clave y lo deja en la sesión. Una
 * entrada vacía o incorrecta muestra un mensaje y el diálogo sigue abierto.
 */
package valsalin.frm;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.List;

import javax.persistence.Query;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import valsalin.Sesion;
import valsalin.com.DBM;
import valsalin.ent.Usuarios;
import valsalin.enu.TipoEstado;

public class LoginForm extends JDialog {

    /**
     * Set only by a successful aceptar; Cancelar and the close button dispose without touching it,
     * so callers use isDone() afterwards to tell login from cancel.
     */
    private boolean done;
    private JTextField txtUsuario;
    private JPasswordField txtClave;

    /**
     * Con el splash propio de la empresa el título no lleva el nombre de la aplicación.
     */
    public LoginForm(Frame parent, boolean modal, boolean isSplash) {
        // modal is passed straight through; with a modal dialog the caller's setVisible(true) does
        // not return until aceptar hides it or it is disposed.
        super(parent, isSplash ? "Inicio de Sesión" : "STARCOOPE  -  Inicio de Sesión", modal);
        initComponents();
    }

    private void initComponents() {
        txtUsuario = new JTextField(15);
        txtClave = new JPasswordField(15);
        JButton btnAceptar = new JButton("Aceptar");
        JButton btnCancelar = new JButton("Cancelar");

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        btnAceptar.addActionListener(evt -> aceptar());
        btnCancelar.addActionListener(evt -> dispose());

        // Three rows of two cells: each label beside its field, then the two buttons.
        JPanel panel = new JPanel(new GridLayout(3, 2, 5, 5));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(new JLabel("Usuario:"));
        panel.add(txtUsuario);
        panel.add(new JLabel("Clave:"));
        panel.add(txtClave);
        panel.add(btnAceptar);
        panel.add(btnCancelar);
        getContentPane().add(panel, BorderLayout.CENTER);
        // Pressing Enter in either field triggers aceptar through the default button.
        getRootPane().setDefaultButton(btnAceptar);
        pack();
    }

    private void aceptar() {
        // One query checks user, password and state together, so a wrong password, an unknown user
        // and a disabled user all look the same and get the same message.
        Query qr = DBM.getEntityManager().createQuery("SELECT u FROM Usuarios u WHERE u.usuario = :usuario AND u.clave = :clave AND u.estado = :estado", Usuarios.class);
        // Only the user name is trimmed; the password is compared exactly as typed, spaces
        // included.
        qr.setParameter("usuario", txtUsuario.getText().trim());
        qr.setParameter("clave", new String(txtClave.getPassword()));
        // estado is stored as an integer, so the enum's value is bound rather than the constant
        // itself.
        qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
        List<Usuarios> usuariosList = qr.getResultList();
        // No match, empty fields included, shows the error and keeps the dialog open for another
        // try.
        if (usuariosList.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Usuario o clave incorrectos.", getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // If several rows match, the first one becomes the session user.
        Sesion.getInstance().setUsuario(usuariosList.get(0));
        done = true;
        // Hiding rather than disposing ends a modal wait while the dialog and its done flag stay
        // available to the caller.
        setVisible(false);
    }

    public boolean isDone() {
        return done;
    }
}
