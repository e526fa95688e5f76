/*
 * Adds a new recipe category to a Swing tree and to the shared category and recipe lists in Main.
 * CreateNewCategory takes a free name from GetNewCategoryName and inserts a node among the given
 * node's siblings. It then reloads the model while keeping expansion, registers the name in both
 * lists and selects the new node.
 */
package DraleRa.Recipe;

import DraleRa.Main;
import DraleRa.TreeCellRender;

import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class RecipeHelper {
    public static void CreateNewCategory(JTree jTree1, DefaultMutableTreeNode Node1){        
        // Reload collapses the tree, so the expanded paths captured here are restored after it.
        List TreeExpand = DraleRa.Helper.GetExpand(jTree1);
        jTree1.expandPath(jTree1.getSelectionPath());
        DefaultMutableTreeNode ParentNode = (DefaultMutableTreeNode) Node1.getParent();
        String Name = RecipeHelper.GetNewCategoryName();
        TreeCellRender.Node newNode = new TreeCellRender.Node(Name,"/DraleRa/Images/Recipe.png","");
        DefaultMutableTreeNode TmpNode = new DefaultMutableTreeNode(newNode);

        // Inserts before the last sibling, so with three children the index is 2 and the old last
        // child moves to 3.
        ParentNode.insert(TmpNode,ParentNode.getChildCount()-1);

        DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();
        model.reload();

        DraleRa.Helper.SetExpand(jTree1,TreeExpand);

        String[] CategoryStr = new String[2];
        CategoryStr[0] = Name;
        CategoryStr[1] = "";
        // Each list gets its own array: field 1 holds the tags in one and the recipes in the other.
        Main.CategoryList.add(CategoryStr);    
        Main.RecipeList.add(new String[]{Name, ""});    

        jTree1.setSelectionPath(new TreePath(model.getPathToRoot(TmpNode)));
    }
    // Returns the first "Category N" name not yet present in Main.CategoryList.
    public static String GetNewCategoryName(){
        String Name = "";
        int No = 1;
        // Each clash bumps No and rescans; with Category 1 and 2 present this yields Category 3,
        // and an empty list yields Category 1.
        while ("".equals(Name)){
            int i;
            for (i = 0; i<Main.CategoryList.size();i++){
                String[] CategoryStr = (String[])Main.CategoryList.get(i);
                if (CategoryStr[0].equals("Category " + No)){
                   No++;
                   break;
                }
            }
            if (i==Main.CategoryList.size() ){
                Name = "Category " + No;
            }
        }
        return Name;
    }
    
}
