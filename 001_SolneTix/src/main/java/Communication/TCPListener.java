/*
 * A thread that runs ThreadServer.main with its port number, off the caller's thread.
 */
package Communication;

class TCPListener extends Thread{
    int PortNo;
    TCPListener(int PNo) {
        PortNo = PNo;
    }

    @Override
    public void run() {
        ThreadServer.main(PortNo);
    }
}
