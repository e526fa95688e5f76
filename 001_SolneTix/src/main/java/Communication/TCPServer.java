/*
 * Starts a TCPListener thread on PortNo and returns without waiting for it.
 */
package Communication;

public class TCPServer {
    public static void main(int PortNo) throws Exception {
        TCPListener Port = new TCPListener(PortNo);
        Port.start();
    }
}
