package plc;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

/**
 * Stand-in for an S7 PLC on ISO-on-TCP (the runtime's Profinet driver), listening on 127.0.0.1
 * only and answering from its own memory table: areas I, Q, M and DB1, DB2 ..., byte-addressed.
 * It answers the connection request, the communication setup, and Read-Var and Write-Var with one
 * item. Start: {@code java plc.S7Device <port>}.
 */
public class S7Device {

    public final Memory memory = new Memory(1);
    /** While set, the device answers nothing, as a PLC that is switched off. */
    public volatile boolean silent;
    final ServerSocket server;

    public S7Device(int port) throws Exception {
        server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        new Thread(this::accept, "S7Device").start();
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

    /** Each frame starts with the 4-byte TPKT header whose bytes 2-3 give the frame length. */
    void serve(Socket s) {
        try (s) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                byte[] f = new byte[4];
                in.readFully(f);
                f = Arrays.copyOf(f, ((f[2] & 255) << 8) | (f[3] & 255));
                in.readFully(f, 4, f.length - 4);
                byte[] r = answer(f);
                if (!silent) {
                    out.write(r);
                }
            }
        } catch (Exception ex) {
        }
    }

    byte[] answer(byte[] f) {
        if (f[5] == (byte) 0xE0) {
            // Connection request: the confirm carries the same parameters.
            byte[] r = f.clone();
            r[5] = (byte) 0xD0;
            return r;
        }
        if (f[17] == (byte) 0xF0) {
            // Setup communication: acknowledged with the request's parameters.
            byte[] r = Arrays.copyOf(f, f.length + 2);
            System.arraycopy(f, 17, r, 19, f.length - 17);
            r[3] = (byte) r.length;
            r[8] = 3;
            return r;
        }
        // Item: [22] transport size, [23..24] count, [25..26] DB, [27] area, [28..30] bit address.
        int count = ((f[23] & 255) << 8) | (f[24] & 255);
        int bit = ((f[28] & 255) << 16) | ((f[29] & 255) << 8) | (f[30] & 255);
        String area = switch (f[27] & 255) {
            case 0x81 -> "I";
            case 0x82 -> "Q";
            case 0x83 -> "M";
            default -> "DB" + (((f[25] & 255) << 8) | (f[26] & 255));
        };
        byte[] data = new byte[0];
        if (f[17] == 4) {
            data = memory.read(area, bit >> 3, count);
        } else if (f[22] == 1) {
            memory.writeBit(area, bit >> 3, bit & 7, f[35] != 0);
        } else {
            memory.write(area, bit >> 3, Arrays.copyOfRange(f, 35, 35 + count));
        }
        // Ack-data: header, 2 parameter bytes, 1 return code, and for a read the data item.
        byte[] r = new byte[f[17] == 4 ? 25 + count : 22];
        System.arraycopy(f, 0, r, 0, 12);
        r[3] = (byte) r.length;
        r[8] = 3;
        r[14] = 2;
        r[16] = (byte) (r.length - 21);
        r[19] = f[17];
        r[20] = 1;
        r[21] = (byte) 0xFF;
        if (f[17] == 4) {
            r[22] = 4;
            r[23] = (byte) (count * 8 >> 8);
            r[24] = (byte) (count * 8);
            System.arraycopy(data, 0, r, 25, count);
        }
        return r;
    }

    public static void main(String[] args) throws Exception {
        new S7Device(Integer.parseInt(args[0])).memory.console(System.in);
    }
}
