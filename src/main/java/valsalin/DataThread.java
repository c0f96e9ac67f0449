/*
 * Trabajo que corre mientras se muestra el splash: abre la conexión y carga las propiedades del
 * sistema.
 */
package valsalin;

public class DataThread extends Thread {

    @Override
    public void run() {
        Sistema.getInstance();
    }
}
