package plc;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * Stand-in for an Omron PLC that speaks FINS over UDP (the runtime's FinsEthernet driver),
 * listening on 127.0.0.1 only and answering Memory Area Read (01 01) and Write (01 02) from its
 * own memory table of words: areas CIO (0xB0), W (0xB1), H (0xB2), A (0xB3) and D (0x82).
 * Start: {@code java plc.FinsDevice <port>}.
 */
public class FinsDevice {

    public final Memory memory = new Memory(2);
    /** While set, the device answers nothing, as a PLC that is switched off. */
    public volatile boolean silent;
    final DatagramSocket socket;

    public FinsDevice(int port) throws Exception {
        socket = new DatagramSocket(port, InetAddress.getLoopbackAddress());
        new Thread(this::serve, "FinsDevice").start();
    }

    /**
     * Request: [0..2] ICF RSV GCT, [3..5] destination, [6..8] source, [9] SID, [10..11] command,
     * [12] area, [13..14] word, [15] bit, [16..17] count, [18..] data. The reply swaps destination
     * and source, keeps SID and command, and adds the end code 0000 and, for a read, the words.
     */
    void serve() {
        try {
            while (true) {
                DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
                socket.receive(p);
                if (silent) {
                    continue;
                }
                byte[] f = Arrays.copyOf(p.getData(), p.getLength());
                String area = switch (f[12] & 255) {
                    case 0xB0 -> "CIO";
                    case 0xB1 -> "W";
                    case 0xB2 -> "H";
                    case 0xB3 -> "A";
                    default -> "D";
                };
                int word = ((f[13] & 255) << 8) | (f[14] & 255);
                int count = ((f[16] & 255) << 8) | (f[17] & 255);
                byte[] data = new byte[0];
                if (f[11] == 1) {
                    data = memory.read(area, word * 2, count * 2);
                } else {
                    memory.write(area, word * 2, Arrays.copyOfRange(f, 18, 18 + count * 2));
                }
                byte[] r = Arrays.copyOf(new byte[]{(byte) 0xC0, 0, 2, f[6], f[7], f[8], f[3], f[4], f[5], f[9], f[10], f[11], 0, 0}, 14 + data.length);
                System.arraycopy(data, 0, r, 14, data.length);
                socket.send(new DatagramPacket(r, r.length, p.getSocketAddress()));
            }
        } catch (Exception ex) {
        }
    }

    public static void main(String[] args) throws Exception {
        new FinsDevice(Integer.parseInt(args[0])).memory.console(System.in);
    }
}
