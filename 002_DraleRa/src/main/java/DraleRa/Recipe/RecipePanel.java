/*
 * Edits the recipes of one category in a Swing panel: a tree with the category as root and one
 * child per recipe, two name fields below it, and a RecipeTagList on the right that is rebuilt for
 * every selection. Recipe data lives in Main.RecipeList[Index][1] as records joined by char 0,
 * each record's fields joined by char 1 with the recipe name first; Main.CategoryList[Index][1]
 * holds the category's lines in the same separator scheme. Every edit writes back into those
 * shared arrays, sets Main.NotSaved, and rebuilds or reloads the tree while Blocked is set, so the
 * selection listener does not react to programmatic changes. Name edits are committed on Enter, on
 * focus loss, or through Validate before the selection moves; copy, cut and paste exchange one
 * record through the system clipboard, tagged with the category name.
 */
package DraleRa.Recipe;

import DraleRa.Communication.CommHelper;
import DraleRa.Helper;
import DraleRa.Languages;
import DraleRa.Main;
import DraleRa.TreeCellRender;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class RecipePanel extends javax.swing.JPanel {
    
    /**
     * The same index selects this panel's row in both Main.CategoryList and Main.RecipeList, so
     * the two arrays must stay aligned.
     */
    int Index;                  // Category index
    /**
     * While true, tree selection events and Validate return at once; it is set around every
     * programmatic tree rebuild or reload so those changes are not treated as user actions.
     */
    boolean Blocked = false;
    /**
     * Holds "jTextField1", "jTextField2" or "" and decides which pending name edit Validate and
     * the Update methods commit.
     */
    String LastFocused = "";
    /**
     * Replaced by a new instance on every tree selection; Validate and UpdateRecipeName read its
     * TableFocusedColumn and RecipeIndex.
     */
    public RecipeTagList recipeTagList; 
    /**
     * Text each name field had when it gained focus; a rejected edit is rolled back to this value.
     */
    String jTextField1First, jTextField2First ;   
    
    public RecipePanel(int Index)
    {
        initComponents();
        // Blocked stays set until recipeTagList exists, because a selection event fired by
        // CreateCategory would otherwise reach Validate, which dereferences recipeTagList while it
        // is still null.
        Blocked = true;
        this.Index = Index;
        String[] Value = (String[])Main.CategoryList.get(Index);
        jLabel1.setText(Languages.Recipe[2]);
        jLabel2.setText(Languages.Recipe[3]);
        jTextField1.setText(Value[0]);
        // The panel opens on the category itself, so only the category name is editable and the
        // recipe field stays empty and disabled.
        jTextField1.setEnabled(true);
        jTextField2.setText("");
        jTextField2.setEnabled(false);
        TreeCellRender.CreateCategory(jTree1,Value[0],Index);
        recipeTagList = new RecipeTagList (Main.MainForm.GetSelectedNode(),"",Index); 
        jSplitPane1.setRightComponent(recipeTagList);
        Blocked = false;
    }
    
    /**
     * Builds the fixed layout: the outer split holds an inner vertical split on the left (tree on
     * top, name labels and fields below) and the RecipeTagList on the right, which the constructor
     * and the selection handler install. Every listener only forwards to the handler methods
     * further down.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jSplitPane1 = new javax.swing.JSplitPane();
        jSplitPane2 = new javax.swing.JSplitPane();
        jScrollPane3 = new javax.swing.JScrollPane();
        jTree1 = new javax.swing.JTree();
        jPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jTextField2 = new javax.swing.JTextField();

        jSplitPane1.setBorder(null);
        jSplitPane1.setDividerLocation(165);
        jSplitPane1.setDividerSize(6);

        jSplitPane2.setDividerLocation(200);
        jSplitPane2.setDividerSize(6);
        jSplitPane2.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

        javax.swing.tree.DefaultMutableTreeNode treeNode1 = new javax.swing.tree.DefaultMutableTreeNode("Category");
        jTree1.setModel(new javax.swing.tree.DefaultTreeModel(treeNode1));
        jTree1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTree1FocusGained(evt);
            }
        });
        jTree1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTree1MouseClicked(evt);
            }
        });
        jTree1.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
            public void valueChanged(javax.swing.event.TreeSelectionEvent evt) {
                jTree1ValueChanged(evt);
            }
        });
        jTree1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTree1KeyPressed(evt);
            }
        });
        jScrollPane3.setViewportView(jTree1);

        jSplitPane2.setTopComponent(jScrollPane3);

        jLabel1.setText("Category Name:");

        jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTextField1FocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextField1FocusLost(evt);
            }
        });
        jTextField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField1ActionPerformed(evt);
            }
        });

        jLabel2.setText("Recipe Name:");

        jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTextField2FocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextField2FocusLost(evt);
            }
        });
        jTextField2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField2ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTextField1, javax.swing.GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jTextField2))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jSplitPane2.setRightComponent(jPanel2);

        jSplitPane1.setLeftComponent(jSplitPane2);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 367, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 311, Short.MAX_VALUE)
        );
    }// </editor-fold>                        
    
    
    /**
     * Commits whichever name field was being edited and, when the tag list's focused column is not
     * 0, flushes its table edits too, so pending input is stored before the tag list is replaced.
     */
    public void Validate()
    {
        if(Blocked)return;
        switch(LastFocused)
        {
            case "jTextField1":     UpdateCategoryName();break;
            case "jTextField2":     UpdateRecipeName();break;
        }
        if(recipeTagList.TableFocusedColumn != 0)
            recipeTagList.UpdatePropertyData();
    }
    
    // Jtree value change
    private void jTree1ValueChanged(javax.swing.event.TreeSelectionEvent evt) {  
        // Validate runs before the new selection is read so that pending edits still go to the
        // recipe that was shown until now.
        if(Blocked)return;
        Validate();
        TreePath tp = evt.getNewLeadSelectionPath();
        if (tp == null)return;  
        DefaultMutableTreeNode Node = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();   
        if (Node == null) return;
        String[] Value = (String[])Main.CategoryList.get(Index);
        // Level 0 is the category root: the tag list is built with an empty recipe name and only
        // the category name can be edited.
        if(Node.getLevel() == 0)
        {
            recipeTagList = new RecipeTagList (Value[0],"",Index);
            jSplitPane1.setRightComponent(recipeTagList);
            jTextField1.setEnabled(true);
            jTextField2.setEnabled(false);
        }
        else
        {
            TreeCellRender.Node NdInfo = (TreeCellRender.Node)Node.getUserObject();
            // The placeholder node keeps the previous tag list and field states; it is handled by
            // double click or Enter through CreateNewRecipe.
            if(NdInfo.getName().equals(Languages.General[4]))return; // placeholder node for adding a recipe
            recipeTagList = new RecipeTagList (Value[0],NdInfo.getName(),Index);
            jSplitPane1.setRightComponent(recipeTagList);
            jTextField1.setEnabled(false);
            jTextField2.setEnabled(true);
            // The recipe field is filled from the selected node, and CopyFunction, DeleteFunction
            // and UpdateRecipeName later locate the record by this text.
            jTextField2.setText(NdInfo.getName());
        }
    }                                         
    
    private void jTree1FocusGained(java.awt.event.FocusEvent evt) {                                   
        Main.LastFocusComponent="Recipe";
    }                                  
    
    // Create new recipe
    private void CreateNewRecipe()
    {
        // NotSaved is set before any check, so it is set even when nothing ends up being created.
        Main.NotSaved = true;
        TreePath tp = jTree1.getSelectionPath();
        if (tp == null)return;
        DefaultMutableTreeNode Node = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();   
        if (Node == null) return;
        if (Node.getLevel() == 1) 
        {
            TreeCellRender.Node NdInfo = (TreeCellRender.Node)Node.getUserObject();
            if (NdInfo.getName().equals(Languages.General[4])) {
                if(Main.MainForm.NewConfirme(Languages.Recipe[1]))
                {
                    String Name = CommHelper.GetNewStationName(jTree1, Languages.Recipe[1]+" "); 
                    String chr0 = String.valueOf((char)0);
                    String chr1 = String.valueOf((char)1);
                    String[] Category = (String[])Main.CategoryList.get(Index);
                    // Each category line with at least three char-1 fields adds Helper.GetMinimum
                    // of its field 1 as a default. For example, two such lines give
                    // "Name␁min1␁min2"; the first shorter line, such as the single empty string
                    // produced by an empty Category[1], stops the loop.
                    String[] RecipeLine = Category[1].split(chr0, -1);
                    String NewRecipeValue = Name;
                    for (String RecipeLine1 : RecipeLine) {
                        String[] RecipeValue = RecipeLine1.split(chr1, -1);
                        if(RecipeValue.length < 3) break;
                        NewRecipeValue = NewRecipeValue + chr1 + Helper.GetMinimum(RecipeValue[1]);
                    }
                    String[] Recipe = (String[])Main.RecipeList.get(Index);
                    // With no records yet, a name without values gets a trailing char 1 so that
                    // the "name + char 1" prefix test in CheckRecipeName, CopyFunction and
                    // DeleteFunction still matches it; otherwise the record is appended after a
                    // char 0 separator.
                    if(Recipe[1].equals(""))
                    {
                        if(NewRecipeValue.contains(chr1))
                        {
                            Recipe[1] = NewRecipeValue;
                        }
                        else
                        {
                            Recipe[1] = NewRecipeValue + chr1;
                        }
                    }
                    else
                    {
                        Recipe[1] = Recipe[1] + chr0 + NewRecipeValue;
                    }
                    Main.RecipeList.set(Index,Recipe);
                    // Rebuilding the tree from the shared data is what makes the new record
                    // visible as a node.
                    TreeCellRender.CreateCategory(jTree1,Category[0],Index);
                    DefaultTreeModel model = (DefaultTreeModel)jTree1.getModel();
                    DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
                    // The code relies on CreateCategory placing the appended recipe just before
                    // the final child, so it selects the child at childCount - 2.
                    DefaultMutableTreeNode NewNode = (DefaultMutableTreeNode) root.getChildAt(root.getChildCount()-2);
                    jTree1.setSelectionPath(new TreePath(NewNode.getPath()));
                }
                else jTree1.setSelectionPath(new TreePath(Node.getPreviousNode().getPath()));
            }
        }
    }
    
    /**
     * Returns false when any category, this one included, already has the name; an unchanged name
     * therefore fails and the field is simply restored to the same text.
     */
    private boolean CheckCategoryName(String CategoryName)
    {
        for(int j = 0; j < Main.CategoryList.size();j++)
        {
            String[] Category = (String[])Main.CategoryList.get(j);
            if(Category[0].equals(CategoryName))return false;
        }
        return true;
    }
    
    private void UpdateCategoryName()
    {
        // NotSaved is set before the guards, so even rejected or ignored edits mark the data as
        // changed.
        Main.NotSaved = true;
        if(!LastFocused.equals("jTextField1"))return;
        // Empty names, names containing "/" and the placeholder's name are rejected by restoring
        // the text saved on focus gain.
        if(jTextField1.getText().equals("")) {jTextField1.setText(jTextField1First);return;}   
        if(jTextField1.getText().contains("/")) {jTextField1.setText(jTextField1First);return;}   
        if(jTextField1.getText().equals(Languages.General[4])) {jTextField1.setText(jTextField1First);return;}   
        if(CheckCategoryName( jTextField1.getText()))
        {
            // Blocked keeps the reload and the reselection of the root from running
            // jTree1ValueChanged and Validate again.
            Blocked = true;                   
            DefaultTreeModel model = (DefaultTreeModel)jTree1.getModel();
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
            root.setUserObject(jTextField1.getText());
            model.reload();
            jTree1.setSelectionPath(new TreePath(model.getPathToRoot(root)));
            String[] Category = (String[])Main.CategoryList.get(Index);
            // MainForm receives the new name and the old one before Category[0] is overwritten;
            // swapping these two steps would pass the new name twice.
            Main.MainForm.UpDateCategoryName (jTextField1.getText(),Category[0]);
            Category[0] = jTextField1.getText();            
            Main.CategoryList.set(Index,Category);
            String[] Recipe = (String[])Main.RecipeList.get(Index);
            // RecipeList[Index][0] mirrors the category name and is kept equal to
            // CategoryList[Index][0].
            Recipe[0] = jTextField1.getText();
            Main.RecipeList.set(Index,Recipe);
            Blocked = false;
            // The accepted name becomes the new baseline, so a later rejected edit rolls back to
            // it rather than to the name shown at focus gain.
            jTextField1First = jTextField1.getText();
        }
        else
        {
            jTextField1.setText(jTextField1First);
        }
    }
    
    private void jTree1MouseClicked(java.awt.event.MouseEvent evt) {   
        // Single clicks only select; a double click on the placeholder creates a recipe, and on
        // other nodes CreateNewRecipe does nothing.
        if (evt.getClickCount() < 2) return;
        CreateNewRecipe();
    }                                  
    
    private void jTextField1ActionPerformed(java.awt.event.ActionEvent evt) {                                            
       UpdateCategoryName();
    }                                           
    
    private void jTextField1FocusGained(java.awt.event.FocusEvent evt) {                                        
        // Captures the rollback value and marks this field as the one Validate should commit.
        jTextField1First = jTextField1.getText();
        LastFocused = "jTextField1";
    }                                       
    
    private void jTextField1FocusLost(java.awt.event.FocusEvent evt) {                                      
        UpdateCategoryName();
        // LastFocused is cleared only if it still names this field, so a value already set by the
        // next focused field is kept.
        if(LastFocused.equals("jTextField1"))LastFocused = "";
    }                                     
    
    /**
     * A record matches when it starts with the name followed by char 1, so "Mix" does not match a
     * record named "Mixer", and the recipe's own current name counts as taken.
     */
    private boolean CheckRecipeName(String RecipeName)
    {
        String[] Recipe = (String[])Main.RecipeList.get(Index);
        String chr0 = String.valueOf((char)0);
        String chr1 = String.valueOf((char)1);
        String[] RecipeLine = Recipe[1].split(chr0, -1);    
        for (String RecipeLine1 : RecipeLine) {
            if(RecipeLine1.startsWith(RecipeName + chr1))return false;
        }
        return true;
    }
    
    private void UpdateRecipeName()
    {
        Main.NotSaved = true;
        if(!LastFocused.equals("jTextField2"))return;
        if(jTextField2.getText().equals("")) {jTextField2.setText(jTextField2First);return;}   
        if(jTextField2.getText().contains("/")) {jTextField2.setText(jTextField2First);return;}      
        if(jTextField2.getText().equals(Languages.General[4])) {jTextField2.setText(jTextField2First);return;}      
        // RecipeIndex of -1 means the tag list is not bound to a recipe record, and the edit is
        // then dropped without restoring the field.
        if(recipeTagList.RecipeIndex > -1)
        {   
            if(CheckRecipeName(jTextField2.getText()))
            {
                Blocked = true; 
                DefaultTreeModel model = (DefaultTreeModel)jTree1.getModel();
                DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
                // The code relies on the root's child order matching the record order in
                // Recipe[1], since the same RecipeIndex selects both the node and the record.
                DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode) root.getChildAt(recipeTagList.RecipeIndex);
                TreeCellRender.Node CurrentNodeInfo = (TreeCellRender.Node)ChildNode.getUserObject();
                CurrentNodeInfo.setName(jTextField2.getText());
                model.reload();
                jTree1.setSelectionPath(new TreePath(model.getPathToRoot(ChildNode)));
                String[] Recipe = (String[])Main.RecipeList.get(Index);
                String chr0 = String.valueOf((char)0);
                String chr1 = String.valueOf((char)1);
                String[] RecipeLine = Recipe[1].split(chr0, -1);
                // Only field 0 of the record is replaced and the rest are rejoined unchanged, for
                // example "Old␁5␁7" becomes "New␁5␁7"; the records are then rejoined with char 0
                // in their original order.
                String[] RecipeValue = RecipeLine[recipeTagList.RecipeIndex].split(chr1, -1);
                RecipeValue[0] = jTextField2.getText();
                String NewRecipeValue = RecipeValue[0]; 
                for(int j = 1; j < RecipeValue.length;j++)
                {
                    NewRecipeValue = NewRecipeValue + chr1 + RecipeValue[j];
                }
                RecipeLine[recipeTagList.RecipeIndex] = NewRecipeValue;
                NewRecipeValue = RecipeLine[0];
                for(int j = 1; j < RecipeLine.length;j++)
                {
                    NewRecipeValue = NewRecipeValue + chr0 + RecipeLine[j];
                }
                Recipe[1] = NewRecipeValue;
                Main.RecipeList.set(Index,Recipe);
                Blocked = false;
                // The accepted name becomes the rollback baseline for later rejected edits.
                jTextField2First = jTextField2.getText();
            }
            else
            {
                jTextField2.setText(jTextField2First);
            }
        }
    }
    
    private void jTextField2ActionPerformed(java.awt.event.ActionEvent evt) {                                            
       UpdateRecipeName();
    }                                           
    
    private void jTextField2FocusGained(java.awt.event.FocusEvent evt) {                                        
        // Captures the rollback value and marks the recipe field as the one Validate should
        // commit.
        jTextField2First = jTextField2.getText();
        LastFocused = "jTextField2";
    }                                       
    
    private void jTextField2FocusLost(java.awt.event.FocusEvent evt) {                                      
        UpdateRecipeName();
        // Cleared only if no other field has claimed LastFocused in the meantime.
        if(LastFocused.equals("jTextField2"))LastFocused = "";
    }   
    
    /**
     * Copies first, so the clipboard already holds the record even if the delete confirmation is
     * then declined.
     */
    public void CutFunction()
    {
        CopyFunction();
        DeleteFunction();
    }
    
    /**
     * Accepts only clipboard text of the form "Recipe", char 5, this category's name, char 5,
     * record, so records can be pasted only into a category of the same name; field 0 of the
     * pasted record is replaced by a freshly generated name and the other fields are kept.
     */
    public void PasteFunction()
    {
        Main.NotSaved = true;
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        DataFlavor flavor = DataFlavor.stringFlavor;
        if (clipboard.isDataFlavorAvailable(flavor)) {
            try 
            { 
                String CopyString = (String)clipboard.getData(flavor); 
                String chr5 = String.valueOf((char)5);
                if(CopyString.startsWith("Recipe" + chr5 + jTextField1.getText() + chr5))
                {
                    String chr0 = String.valueOf((char)0);
                    String chr1 = String.valueOf((char)1);
                    String[] listOfObject = CopyString.split(chr5, -1);
                    String[] listOfValue = listOfObject[2].split(chr1, -1);
                    String[] Category = (String[])Main.CategoryList.get(Index);
                    String NewRecipeValue = CommHelper.GetNewStationName(jTree1, Languages.Recipe[1]+" "); 
                    // The loop starts at 1 to drop the copied recipe's name. For example "Mix␁3␁9"
                    // pasted becomes "<new name>␁3␁9", so the pasted record cannot collide with
                    // the original.
                    for(int j = 1; j < listOfValue.length;j++)
                    {
                        NewRecipeValue = NewRecipeValue + chr1 + listOfValue[j];
                    }
                    String[] Recipe = (String[])Main.RecipeList.get(Index);
                    // Same append rule as in CreateNewRecipe: the first record gets a trailing
                    // char 1 if it has no values, later ones follow a char 0.
                    if(Recipe[1].equals(""))
                    {
                        if(NewRecipeValue.contains(chr1))
                        {
                            Recipe[1] = NewRecipeValue;
                        }
                        else
                        {
                            Recipe[1] = NewRecipeValue + chr1;
                        }
                    }
                    else
                    {
                        Recipe[1] = Recipe[1] + chr0 + NewRecipeValue;
                    }
                    Main.RecipeList.set(Index,Recipe);
                    TreeCellRender.CreateCategory(jTree1,Category[0],Index);
                    DefaultTreeModel model = (DefaultTreeModel)jTree1.getModel();
                    DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
                    // As in CreateNewRecipe, the pasted recipe is expected just before the final
                    // child of the rebuilt tree.
                    DefaultMutableTreeNode NewNode = (DefaultMutableTreeNode) root.getChildAt(root.getChildCount()-2);
                    jTree1.setSelectionPath(new TreePath(NewNode.getPath()));
                }
            }
            catch (UnsupportedFlavorException | IOException ex) { JOptionPane.showMessageDialog(Main.MainForm, ex); }
        }
    }
    
    /**
     * Puts the first record whose name equals the recipe field text on the clipboard, prefixed
     * with "Recipe" and the category name separated by char 5; the root and the placeholder node
     * copy nothing.
     */
    public void CopyFunction()
    {
       DefaultMutableTreeNode Node = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();            
       if (Node == null) return;
       if(Node.getLevel()<1)return;
       TreeCellRender.Node NodeInfo = (TreeCellRender.Node)Node.getUserObject();
       if (NodeInfo.getName().equals(Languages.General[4])) return;
       String chr5 = String.valueOf((char)5);
       String chr0 = String.valueOf((char)0);
       String chr1 = String.valueOf((char)1);
       String[] Recipe = (String[])Main.RecipeList.get(Index);
       String[] RecipeLine = Recipe[1].split(chr0,-1);
       for(String RecipeLine1 :RecipeLine)
       {
           // The record is found through the recipe name field, which jTree1ValueChanged fills
           // from the selected node.
           if(RecipeLine1.startsWith(jTextField2.getText() + chr1))
           {
                String CopyStr = "Recipe" + chr5 + jTextField1.getText() + chr5 + RecipeLine1;
                Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                StringSelection stringSelection = new StringSelection(CopyStr);
                clipboard.setContents(stringSelection, null);
                break;
           }
       }
    }
    
    /**
     * Removes every record whose name equals the recipe field text, removes the selected node from
     * the root and then selects the root, which through the selection listener shows the
     * category-level tag list.
     */
    public void DeleteFunction()
    {
       Main.NotSaved = true;
       DefaultMutableTreeNode Node = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();            
       if (Node == null) return;
       if(Node.getLevel()<1)return;
       TreeCellRender.Node NodeInfo = (TreeCellRender.Node)Node.getUserObject();
       // The user is asked to confirm before anything is removed; declining leaves data and tree
       // untouched.
       if(!Main.MainForm.DeleteConfirme(NodeInfo.getName()))return;
       if (NodeInfo.getName().equals(Languages.General[4])) return;      
       String chr0 = String.valueOf((char)0);
       String chr1 = String.valueOf((char)1);
       String[] Recipe = (String[])Main.RecipeList.get(Index);
       String[] RecipeLine = Recipe[1].split(chr0,-1);
       // Kept records are rejoined without a leading separator. For example, deleting B from
       // "A␁1·B␁2·C␁3" (· standing for char 0) gives "A␁1·C␁3", and deleting the only record
       // leaves "", which is the empty case CreateNewRecipe and PasteFunction check for.
       String NewValue = "";
       for(String RecipeLine1 :RecipeLine)
       {
            if(!RecipeLine1.startsWith(jTextField2.getText() + chr1)) 
            {
                if(NewValue.equals(""))
                {
                    NewValue = NewValue + RecipeLine1;
                }
                else
                {
                    NewValue = NewValue + chr0 + RecipeLine1;
                }
            }
       }
       Recipe[1] = NewValue;
       Main.RecipeList.set(Index,Recipe); 
       DefaultTreeModel JTreeModel = (DefaultTreeModel)jTree1.getModel();
       DefaultMutableTreeNode root = (DefaultMutableTreeNode) JTreeModel.getRoot();
       // The removal assumes the selected node is a direct child of the root, which holds for the
       // level-1 recipe nodes.
       root.remove(Node);
       JTreeModel.reload();
       jTree1.setSelectionPath(new TreePath(root.getPath()));
    }
    
    /**
     * Keyboard shortcuts for the tree: Enter creates from the placeholder, Delete and Ctrl+X/C act
     * only on nodes below the root, and Ctrl+V pastes whatever is selected.
     */
    private void jTree1KeyPressed(java.awt.event.KeyEvent evt) {  
        DefaultMutableTreeNode Node;
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_ENTER:
                TreePath tp = jTree1.getSelectionPath();
                if (tp == null)return;
                CreateNewRecipe();
                break;
            case KeyEvent.VK_DELETE:
                Node = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();            
                if (Node == null) return;
                if(Node.getLevel() > 0)DeleteFunction();
                // Consuming the event keeps the JTree's own key handling from acting on the same
                // key press.
                evt.consume();
               break;
            case KeyEvent.VK_X:
                if ((evt.getModifiers() & KeyEvent.CTRL_MASK) != 0) 
                {
                    Node = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();            
                    if (Node == null) return;
                    if(Node.getLevel() > 0)CutFunction();
                    evt.consume();
                }
                break;
            case KeyEvent.VK_C:
                if ((evt.getModifiers() & KeyEvent.CTRL_MASK) != 0) 
                {
                    Node = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();            
                    if (Node == null) return;
                    if(Node.getLevel() > 0)CopyFunction();
                    evt.consume();
                }
                break;
            case KeyEvent.VK_V:
                if ((evt.getModifiers() & KeyEvent.CTRL_MASK) != 0) 
                {
                    // Paste needs no selected node, because the record is always appended to this
                    // category.
                    PasteFunction();
                    evt.consume();
                }
                break;
            default:
        }
    }                                   
    
    // Variables declaration - do not modify                     
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane3;
    /**
     * Its right side holds the current RecipeTagList, which is swapped out on every selection
     * change.
     */
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JSplitPane jSplitPane2;
    /**
     * Category name field, enabled only while the root node is selected.
     */
    private javax.swing.JTextField jTextField1;
    /**
     * Recipe name field, enabled only while a recipe node is selected, and read by copy, delete
     * and rename to find the record.
     */
    private javax.swing.JTextField jTextField2;
    /**
     * The root holds the category name; its children are recipe nodes plus the placeholder named
     * Languages.General[4].
     */
    private javax.swing.JTree jTree1;
    // End of variables declaration                   
}
