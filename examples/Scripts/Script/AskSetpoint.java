// Run by the "Set setpoint..." button: asks the operator for a new Setpoint.
public class AskSetpoint{

    public static int Setpoint;

    Class<?> accessing;

    public AskSetpoint(Class<?> accessing) throws Exception {
        this.accessing = accessing;
        Setpoint = (int) InputBox("Setpoint", Setpoint, "Uint16");
    }

    Object InputBox(String name, Object value, String type) throws Exception {
        return accessing.getMethod("InputBox", String.class, Object.class, String.class).invoke(null, name, value, type);
    }
}
