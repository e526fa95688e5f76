package Communication;

/**
 * Modbus CRC-16 (reflected polynomial 0xA001, start value 0xFFFF). The two checksum bytes sit at
 * the end of the frame, low byte first.
 */
public class CRC {

    static int Calculate(byte[] buf, int len) {
        int crc = 0xFFFF;
        for (int i = 0; i < len; i++) {
            crc ^= buf[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }

    /**
     * The last two bytes of frame are placeholders: the CRC of the bytes before them is written
     * there and the same array is returned.
     */
    public static byte[] Make(byte[] frame) {
        int crc = Calculate(frame, frame.length - 2);
        frame[frame.length - 2] = (byte) crc;
        frame[frame.length - 1] = (byte) (crc >>> 8);
        return frame;
    }

    /**
     * True when the last two of the len received bytes hold the CRC of the bytes before them.
     */
    public static boolean Test(byte[] buf, int len) {
        if (len < 3) return false;
        int crc = Calculate(buf, len - 2);
        return buf[len - 2] == (byte) crc && buf[len - 1] == (byte) (crc >>> 8);
    }
}
