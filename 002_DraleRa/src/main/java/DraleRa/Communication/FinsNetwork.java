/*
 * Builds the Fins Ethernet network form on top of CommEditor, whose constructor has already added
 * the network name row. Each AddText binds one field index of record 0 to a text box, and the
 * inherited focus and Enter handling checks that box and commits it.
 */
package DraleRa.Communication;

import DraleRa.Languages;

/**
 * Fins Ethernet network settings (record 0): IP, UDP port, PLC network/node/unit, computer
 * network/node/unit, delay ms, timeout ms (runtime FinsEthernet).
 */
public class FinsNetwork extends CommEditor {

    public FinsNetwork(String[] Value) {
        super(Value, null);
        AddText(Languages.Communication[36], 0, "Text");
        AddText(Languages.Communication[44], 1, "Uint16");
        AddHeading(Languages.Communication[39]);
        // The PLC and computer groups reuse labels 41 to 43, so only the field indexes (2 to 4
        // versus 5 to 7) tell the two groups apart.
        AddText(Languages.Communication[41], 2, "Uint8");
        AddText(Languages.Communication[42], 3, "Uint8");
        AddText(Languages.Communication[43], 4, "Uint8");
        AddHeading(Languages.Communication[40]);
        AddText(Languages.Communication[41], 5, "Uint8");
        AddText(Languages.Communication[42], 6, "Uint8");
        AddText(Languages.Communication[43], 7, "Uint8");
        AddText(Languages.Communication[32], 8, "Uint16");
        AddText(Languages.Communication[33], 9, "Uint16");
        AddEnd();
    }
}
