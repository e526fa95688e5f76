// Time-based script (Setup, every 1000 ms).
public class Tick{

    public static int Counter;

    Class<?> accessing;

    public Tick(Class<?> accessing) throws Exception {
        this.accessing = accessing;
        Counter++;
    }
}
