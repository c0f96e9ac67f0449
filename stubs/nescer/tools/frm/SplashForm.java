/*
 * Working replacement for the maker's library nescer, which is not served: written from the
 * callers in valsalin. A window with an image and a version line that stays up while its work
 * thread runs and closes when the thread ends.
 */
package nescer.tools.frm;

import java.awt.BorderLayout;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

public class SplashForm extends JWindow {

    private final Thread trabajo;
    private final JLabel imagen = new JLabel();
    private final JLabel version = new JLabel(" ", JLabel.RIGHT);

    public SplashForm(Thread trabajo) {
        this.trabajo = trabajo;
        add(imagen, BorderLayout.CENTER);
        add(version, BorderLayout.SOUTH);
    }

    public void setImage(Image image) {
        imagen.setIcon(new ImageIcon(image));
        pack();
        setLocationRelativeTo(null);
    }

    public void setVersion(String texto) {
        version.setText(texto);
        pack();
        setLocationRelativeTo(null);
    }

    public void start() {
        new Thread(() -> {
            trabajo.start();
            try {
                trabajo.join();
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
            dispose();
        }).start();
    }
}
