package DraleRa.Communication;

import DraleRa.Languages;

/**
 * Station of a Fulmatic 7 Rs485, Fulmatic 7 Ethernet or Hostlink network: name, address, repeat
 * count for a fault, fault tag.
 */
public class FulmaticStation extends CommEditor {

    public FulmaticStation(String[] Value, String StationName) {
        super(Value, StationName);
        AddText(Languages.Communication[25], 0, "Name");
        AddText(Languages.Communication[26], 1, "Uint8");
        AddText(Languages.Communication[34], 2, "Uint8");
        AddFaultTag(3);
        AddEnd();
    }
}
