package plc;

import com.ghgande.j2mod.modbus.procimg.SimpleDigitalIn;
import com.ghgande.j2mod.modbus.procimg.SimpleDigitalOut;
import com.ghgande.j2mod.modbus.procimg.SimpleInputRegister;
import com.ghgande.j2mod.modbus.procimg.SimpleProcessImage;
import com.ghgande.j2mod.modbus.procimg.SimpleRegister;
import com.ghgande.j2mod.modbus.slave.ModbusSlave;
import com.ghgande.j2mod.modbus.slave.ModbusSlaveFactory;
import com.ghgande.j2mod.modbus.util.SerialParameters;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;

/**
 * Stand-in for a Modbus PLC: the launcher of a j2mod Modbus TCP slave on 127.0.0.1 or Modbus RTU
 * slave on one end of a pty pair (socat), serving a process image of 10000 coils, discrete
 * inputs, input registers and holding registers. Start:
 * {@code java plc.ModbusDevice tcp <port> [unit]} or {@code java plc.ModbusDevice rtu <pty path> [unit]};
 * console lines {@code set <address> <value>} and {@code get <address>} with Modbus addresses
 * (1 coil, 10001 input, 30001 input register, 40001 holding register).
 */
public class ModbusDevice {

    public final SimpleProcessImage image;
    public final ModbusSlave slave;

    public ModbusDevice(String kind, String port, int unit) throws Exception {
        image = new SimpleProcessImage(unit);
        for (int i = 0; i < 10000; i++) {
            image.addDigitalOut(new SimpleDigitalOut());
            image.addDigitalIn(new SimpleDigitalIn());
            image.addInputRegister(new SimpleInputRegister(0));
            image.addRegister(new SimpleRegister(0));
        }
        if (kind.equals("tcp")) {
            slave = ModbusSlaveFactory.createTCPSlave(InetAddress.getLoopbackAddress(), Integer.parseInt(port), 5, false);
        } else {
            SerialParameters p = new SerialParameters(port, 9600, 0, 0, 8, 1, 0, false);
            p.setEncoding("rtu");
            slave = ModbusSlaveFactory.createSerialSlave(p);
        }
        slave.addProcessImage(unit, image);
        slave.open();
    }

    public void close() {
        ModbusSlaveFactory.close(slave);
    }

    public static void main(String[] args) throws Exception {
        ModbusDevice d = new ModbusDevice(args[0], args[1], args.length > 2 ? Integer.parseInt(args[2]) : 1);
        BufferedReader r = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = r.readLine()) != null; ) {
            String[] f = line.trim().split("\\s+");
            int a = f.length > 1 ? Integer.parseInt(f[1]) : -1;
            int i = a % 10000 - 1;
            if (a < 1 || !(f[0].equals("get") || f[0].equals("set") && f.length == 3)) {
                System.out.println("set <address> <value> | get <address>");
            } else if (f[0].equals("set")) {
                int v = Integer.parseInt(f[2]);
                switch (a / 10000) {
                    case 0 -> d.image.getDigitalOut(i).set(v != 0);
                    case 1 -> ((SimpleDigitalIn) d.image.getDigitalIn(i)).set(v != 0);
                    case 3 -> ((SimpleInputRegister) d.image.getInputRegister(i)).setValue(v);
                    default -> d.image.getRegister(i).setValue(v);
                }
            } else {
                System.out.println(switch (a / 10000) {
                    case 0 -> d.image.getDigitalOut(i).isSet() ? 1 : 0;
                    case 1 -> d.image.getDigitalIn(i).isSet() ? 1 : 0;
                    case 3 -> d.image.getInputRegister(i).getValue();
                    default -> d.image.getRegister(i).getValue();
                });
            }
        }
    }
}
