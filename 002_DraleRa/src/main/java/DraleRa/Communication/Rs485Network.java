package DraleRa.Communication;

import DraleRa.Languages;

/**
 * Serial network settings (record 0): port, baud rate, parity, stop bits, delay ms, timeout ms,
 * data bits, as the FulmaticRs485, ModbusRtu and Hostlink drivers of the runtime read them. Only
 * Hostlink offers 7 data bits; the other two protocols run with 8.
 */
public class Rs485Network extends CommEditor {

    public Rs485Network(String[] Value, boolean Hostlink) {
        super(Value, null);
        AddText(Languages.Communication[28], 0, "Text");
        AddCombo(Languages.Communication[29], 1, new String[]{"1200", "2400", "4800", "9600", "19200", "38400", "57600", "115200"}, null);
        AddCombo(Languages.Communication[30], 2, new String[]{"None", "Even", "Odd"}, null);
        AddCombo(Languages.Communication[31], 3, new String[]{"1", "2"}, null);
        if (Hostlink) {AddCombo(Languages.Communication[35], 6, new String[]{"7", "8"}, null);}
        AddText(Languages.Communication[32], 4, "Uint16");
        AddText(Languages.Communication[33], 5, "Uint16");
        AddEnd();
    }
}
