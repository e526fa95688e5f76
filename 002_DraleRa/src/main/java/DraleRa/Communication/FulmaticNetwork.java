package DraleRa.Communication;

import DraleRa.Languages;

/**
 * TCP network settings of Fulmatic 7 Ethernet and Modbus TCP/IP Master networks (record 0): IP,
 * port, delay ms, timeout ms, write only (runtime FulmaticTcp, ModbusEthernet).
 */
public class FulmaticNetwork extends CommEditor {

    public FulmaticNetwork(String[] Value) {
        super(Value, null);
        AddText(Languages.Communication[36], 0, "Text");
        AddText(Languages.Communication[37], 1, "Uint16");
        AddText(Languages.Communication[32], 2, "Uint16");
        AddText(Languages.Communication[33], 3, "Uint16");
        AddCheck(Languages.Communication[45], 4);
        AddEnd();
    }
}
