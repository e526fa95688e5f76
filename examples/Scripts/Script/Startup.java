// Startup script (Setup): resets Counter, notes the start in Message and mails it.
public class Startup{

    public static int Counter;
    public static String Message;

    Class<?> accessing;

    public Startup(Class<?> accessing) throws Exception {
        this.accessing = accessing;
        Counter = 0;
        // Message must not be null here, or isEmpty throws; any earlier text is kept after
        // "before:".
        Message = Message.isEmpty() ? "startup script ran" : "startup script ran, before: " + Message;
        // sendMail is looked up on the accessing class by its exact eleven-parameter signature and
        // invoked with a null target, so it must be static and its parameter types must match.
        accessing.getMethod("sendMail", String.class, String.class, boolean.class, String.class, String.class,
                String.class, String.class, String.class, String.class, String.class, String.class)
                .invoke(null, "127.0.0.1", "12525", false, "hmi", "hmi", "hmi@panel.local", "operator@panel.local",
                        "HMI started", "The runtime started at " + getValue("NowDateTime") + ".", "", "MailError");
    }

    Object getValue(String tag) throws Exception {
        return accessing.getMethod("getValue", String.class).invoke(null, tag);
    }
}
