// Load script of the Recipes screen.
public class RecipesLoad{

    public static String Message;

    Class<?> accessing;

    public RecipesLoad(Class<?> accessing) throws Exception {
        this.accessing = accessing;
        Message = "Recipes screen opened";
    }
}
