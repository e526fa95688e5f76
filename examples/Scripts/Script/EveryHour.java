// Every-hour script (Setup).
public class EveryHour{

    public static int Hours;

    Class<?> accessing;

    public EveryHour(Class<?> accessing) throws Exception {
        this.accessing = accessing;
        // Adds one on every run; nothing in this script resets it.
        Hours++;
    }
}
