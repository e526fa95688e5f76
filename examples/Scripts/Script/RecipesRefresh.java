// Refresh script of the Recipes screen (every 1000 ms), through getValue and setValue.
public class RecipesRefresh{

    Class<?> accessing;

    public RecipesRefresh(Class<?> accessing) throws Exception {
        this.accessing = accessing;
        setValue("Refreshes", (Integer) getValue("Refreshes") + 1);
    }

    Object getValue(String tag) throws Exception {
        return accessing.getMethod("getValue", String.class).invoke(null, tag);
    }

    void setValue(String tag, Object value) throws Exception {
        accessing.getMethod("setValue", String.class, Object.class).invoke(null, tag, value);
    }
}
