// Shutdown script (Setup): the last values keep its Message for the next start.
public class Shutdown{

    public static String Message;

    Class<?> accessing;

    public Shutdown(Class<?> accessing) throws Exception {
        this.accessing = accessing;
        Message = "shutdown script ran";
    }
}
