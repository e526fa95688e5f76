package DraleRa.Communication;

import DraleRa.Languages;

/**
 * Station of a Modbus RTU or TCP/IP network: name, address, repeat count for a fault, function 6
 * enable, word order ("true" = first high), discrete and analog block sizes, fault tag.
 */
public class ModbusStation extends CommEditor {

    public ModbusStation(String[] Value, String StationName) {
        super(Value, StationName);
        AddText(Languages.Communication[25], 0, "Name");
        AddText(Languages.Communication[26], 1, "Uint8");
        AddText(Languages.Communication[34], 2, "Uint8");
        AddCheck(Languages.Communication[46], 3);
        AddCombo(null, 4, new String[]{Languages.Communication[47], Languages.Communication[48]}, new String[]{"true", "false"});
        AddText(Languages.Communication[49], 5, "Size");
        AddText(Languages.Communication[50], 6, "Size");
        AddFaultTag(7);
        AddEnd();
    }
}
