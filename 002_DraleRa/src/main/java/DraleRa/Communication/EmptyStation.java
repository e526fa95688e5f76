package DraleRa.Communication;

import DraleRa.Languages;

/**
 * Station of a Profinet or Fins Ethernet network: name, repeat count for a fault, fault tag.
 */
public class EmptyStation extends CommEditor {

    public EmptyStation(String[] Value, String StationName) {
        super(Value, StationName);
        AddText(Languages.Communication[25], 0, "Name");
        AddText(Languages.Communication[34], 1, "Uint8");
        AddFaultTag(2);
        AddEnd();
    }
}
