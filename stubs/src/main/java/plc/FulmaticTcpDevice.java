package plc;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

/**
 * Stand-in for a Fulmatic PLC on Ethernet (the runtime's FulmaticTcp driver), listening on
 * 127.0.0.1 only and answering from its own memory table: areas I, Q and M (F is M), and D0, D1 ...
 * for data blocks, all byte-addressed. Start: {@code java plc.FulmaticTcpDevice <port> [station]}.
 */
public class FulmaticTcpDevice {

    public final Memory memory = new Memory(1);
    /** While set, the device answers nothing, as a PLC that is switched off. */
    public volatile boolean silent;
    final int station;
    final ServerSocket server;

    public FulmaticTcpDevice(int port, int station) throws Exception {
        this.station = station;
        server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::accept, "FulmaticTcpDevice");
        t.start();
    }

    void accept() {
        try {
            while (true) {
                Socket s = server.accept();
                new Thread(() -> serve(s)).start();
            }
        } catch (Exception ex) {
        }
    }

    /** Frame: [tid][lenHi][lenLo][0][lenHi][lenLo][station][function][...], no checksum. */
    void serve(Socket s) {
        try (s) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                byte[] f = new byte[3];
                in.readFully(f);
                int len = ((f[1] & 255) << 8) | (f[2] & 255);
                f = Arrays.copyOf(f, len);
                in.readFully(f, 3, len - 3);
                byte[] body = answer(memory, station, f, 6, len);
                if (body != null && !silent) {
                    byte[] r = new byte[6 + body.length];
                    r[0] = f[0];
                    r[1] = r[4] = (byte) (r.length >>> 8);
                    r[2] = r[5] = (byte) r.length;
                    System.arraycopy(body, 0, r, 6, body.length);
                    out.write(r);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Answers the request f[at..end) = [station][function][...] with [station][function][...], or
     * null when it is for another station. 0x36 reads address triples [DbNo][AdrHi][AdrLo]; 0x37
     * writes [DbNo][AdrHi][AdrLo][value]; 0x38 writes [DbNo][AdrHi][AdrLo][bit][0/1]. DbNo is 0 for
     * I/Q/M and data block + 1. The address's bits 13-14 give the width (0 bit, 1 byte, 2 word, 3
     * double word) and the rest the byte: I from 0, Q from 1024, M from 2048.
     */
    static byte[] answer(Memory m, int station, byte[] f, int at, int end) {
        if ((f[at] & 255) != station) {
            return null;
        }
        byte[] r;
        int fn = f[at + 1];
        if (fn == 0x36) {
            r = Arrays.copyOfRange(f, at, at + 2);
            for (int i = at + 2; i + 2 < end; i += 3) {
                int adr = ((f[i + 1] & 255) << 8) | (f[i + 2] & 255);
                byte[] data = m.read(area(f[i], adr), offset(f[i], adr), new int[]{1, 1, 2, 4}[adr >> 13]);
                r = Arrays.copyOf(r, r.length + data.length);
                System.arraycopy(data, 0, r, r.length - data.length, data.length);
            }
            return r;
        }
        int adr = ((f[at + 3] & 255) << 8) | (f[at + 4] & 255);
        if (fn == 0x38) {
            m.writeBit(area(f[at + 2], adr), offset(f[at + 2], adr), f[at + 5], f[at + 6] != 0);
            return Arrays.copyOfRange(f, at, at + 7);
        }
        m.write(area(f[at + 2], adr), offset(f[at + 2], adr), Arrays.copyOfRange(f, at + 5, end));
        r = Arrays.copyOfRange(f, at, at + 6);
        r[5] = (byte) (end - at - 5);
        return r;
    }

    static String area(byte dbNo, int adr) {
        return dbNo != 0 ? "D" + ((dbNo & 255) - 1) : new String[]{"I", "Q", "M"}[(adr & 8191) >> 10];
    }

    static int offset(byte dbNo, int adr) {
        return dbNo != 0 ? adr & 8191 : adr & 1023;
    }

    public static void main(String[] args) throws Exception {
        new FulmaticTcpDevice(Integer.parseInt(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 1).memory.console(System.in);
    }
}
