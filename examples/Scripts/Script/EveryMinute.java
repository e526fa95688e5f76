// Every-minute script (Setup).
public class EveryMinute{

    public static int Minutes;

    Class<?> accessing;

    public EveryMinute(Class<?> accessing) throws Exception {
        this.accessing = accessing;
        // Adds one on each run; this script never resets the count.
        Minutes++;
    }
}
