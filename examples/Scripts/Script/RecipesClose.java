// Close script of the Recipes screen.
public class RecipesClose{

    public static String Message;

    Class<?> accessing;

    public RecipesClose(Class<?> accessing) throws Exception {
        this.accessing = accessing;
        Message = "Recipes screen closed";
    }
}
