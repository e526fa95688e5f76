package DraleRa.Communication;

import DraleRa.Languages;

/**
 * Profinet (S7) network settings (record 0): IP, port, CPU slot, delay ms, timeout ms (runtime
 * Profinet).
 */
public class ProfinetNetwork extends CommEditor {

    public ProfinetNetwork(String[] Value) {
        super(Value, null);
        AddText(Languages.Communication[36], 0, "Text");
        AddText(Languages.Communication[37], 1, "Uint16");
        AddText(Languages.Communication[38], 2, "Uint8");
        AddText(Languages.Communication[32], 3, "Uint16");
        AddText(Languages.Communication[33], 4, "Uint16");
        AddEnd();
    }
}
