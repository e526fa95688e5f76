package DraleRa;

import static DraleRa.Desk.onEdt;
import static DraleRa.HmiMenuTest.waitUntil;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import DraleRa.Recipe.RecipeHelper;
import DraleRa.Recipe.RecipePanel;

/**
 * Recipe categories made in the project tree, with their tags and recipes, saved as the runtime
 * reads them; then the rules for category names and recipe values.
 */
class RecipeTest {

    @TempDir
    static Path temp;

    @BeforeAll
    static void start() throws Exception {
        Desk.open(temp);
    }

    /** Enter on the Recipe node's "New", answered Yes: the new category's page. */
    static RecipePanel newCategory() throws Exception {
        int count = onEdt(Main.CategoryList::size);
        Desk.select("Recipe", Languages.General[4]);
        NetworkTest.enter(Desk.tree);
        HmiMenuTest.answer(JOptionPane.YES_OPTION);
        waitUntil(() -> Main.CategoryList.size() > count && Desk.page(RecipePanel.class) != null
                && Main.CategoryList.get(count)[0].equals(Main.MainForm.GetSelectedNode()));
        return Desk.page(RecipePanel.class);
    }

    /** Enter on the category's "New" recipe node, answered Yes: the new recipe's values. */
    static JTable newRecipe(RecipePanel category) throws Exception {
        JTree recipes = onEdt(() -> HmiMenuTest.find(category, JTree.class));
        onEdt(() -> {
            recipes.setSelectionPath(new TreePath(((DefaultMutableTreeNode) ((DefaultMutableTreeNode) recipes.getModel().getRoot()).getLastChild()).getPath()));
            return null;
        });
        NetworkTest.enter(recipes);
        HmiMenuTest.answer(JOptionPane.YES_OPTION);
        waitUntil(() -> recipes.getSelectionPath().getPathCount() == 2);
        return onEdt(() -> category.recipeTagList.Table);
    }

    /** A category with Setpoint and one recipe; the recipe's values. */
    static JTable categoryWithARecipe(String info, String value) throws Exception {
        RecipePanel category = newCategory();
        JTable tags = onEdt(() -> category.recipeTagList.Table);
        Desk.doubleClick(tags, 0, 0);
        Desk.doubleClick(tags, 0, 3);
        Desk.type(tags, info);
        JTable values = newRecipe(category);
        Desk.doubleClick(values, 0, 4);
        Desk.type(values, value);
        return values;
    }

    @Test
    void twoCategoriesKeepTheirOwnTagsAndRecipesAndAreSavedAsTheRuntimeReadsThem() throws Exception {
        categoryWithARecipe("set point", "75");
        categoryWithARecipe("second", "-5");
        Desk.save();

        List<String> categories = Desk.records("Project File.fpr").stream().filter(r -> r[0].equals("Category")).map(r -> String.join("|", r)).collect(Collectors.toList());
        List<String> recipes = Desk.records("Recipe List.bin").stream().map(r -> String.join("|", r)).collect(Collectors.toList());
        String[] names = onEdt(() -> new String[]{Main.CategoryList.get(Main.CategoryList.size() - 2)[0], Main.CategoryList.get(Main.CategoryList.size() - 1)[0]});
        assertEquals(List.of("Category|" + names[0] + "|Setpoint\u0001Int16\u0001set point", "Category|" + names[1] + "|Setpoint\u0001Int16\u0001second"),
                categories.subList(categories.size() - 2, categories.size()));
        assertEquals(List.of(names[0] + "|Recipe 1\u000175", names[1] + "|Recipe 1\u0001-5"), recipes.subList(recipes.size() - 2, recipes.size()));
    }

    @Test
    void aRecipeMadeBeforeTheCategoryHasTagsIsNoneOfItsTags() throws Exception {
        newRecipe(newCategory());
        assertArrayEquals(new String[]{"", "Recipe 1\u0001"}, onEdt(() -> new String[]{Main.CategoryList.get(Main.CategoryList.size() - 1)[1], Main.RecipeList.get(Main.RecipeList.size() - 1)[1]}));
    }

    @Test
    void aRecipeValueMustFitTheTypeOfItsTag() throws Exception {
        JTable values = categoryWithARecipe("", "12");
        Desk.doubleClick(values, 0, 4);
        Desk.type(values, "40000");
        assertEquals("Recipe 1\u000112", onEdt(() -> Main.RecipeList.get(Main.RecipeList.size() - 1)[1]));
    }

    @Test
    void aNewCategoryTakesTheLowestFreeNumberAndIsRenamedOnlyToAFreeNameWithoutSlash() throws Exception {
        RecipePanel category = newCategory();
        String name = Desk.onEdt(Main.MainForm::GetSelectedNode);
        assertEquals(name, "Category " + onEdt(Main.CategoryList::size));
        assertEquals("Category " + (onEdt(Main.CategoryList::size) + 1), onEdt(RecipeHelper::GetNewCategoryName));
        javax.swing.JTextField field = NetworkTest.field(category, name);
        for (String refused : new String[]{"", "a/b", Languages.General[4], onEdt(() -> Main.CategoryList.get(0)[0])}) {
            if (refused.equals(name)) continue;
            NetworkTest.edit(field, refused);
            assertEquals(name, onEdt(() -> Main.CategoryList.get(Main.CategoryList.size() - 1)[0]));
        }
        NetworkTest.edit(field, "Mix");
        assertArrayEquals(new String[]{"Mix", "Mix"}, onEdt(() -> new String[]{Main.CategoryList.get(Main.CategoryList.size() - 1)[0], Main.RecipeList.get(Main.RecipeList.size() - 1)[0]}));
        assertNotNull(Desk.node("Recipe", "Mix"));
        // The first tag, added after the click into the tag list took the focus from the name field,
        // is saved under the new name.
        onEdt(() -> {
            field.dispatchEvent(new java.awt.event.FocusEvent(field, java.awt.event.FocusEvent.FOCUS_LOST));
            return null;
        });
        Desk.doubleClick(onEdt(() -> category.recipeTagList.Table), 0, 0);
        Desk.save();
        List<String[]> categories = Desk.records("Project File.fpr").stream().filter(r -> r[0].equals("Category")).collect(Collectors.toList());
        assertArrayEquals(new String[]{"Category", "Mix", "Setpoint\u0001Int16\u0001"}, Desk.last(categories));
    }
}
