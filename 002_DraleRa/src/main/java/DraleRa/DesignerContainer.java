package DraleRa;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.util.List;

import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

//DesignerContainer
class DesignerContainer extends JLayeredPane
{
    //List for hold all components
    List ComponentList = new java.util.ArrayList();
    //List for hold all components properties
    List ObjectsProperty = new java.util.ArrayList();
    //List for hold selected components
    List SelectedComList = new java.util.ArrayList();

    //Object of DesignerResizer for resizing
    DesignerResizer ComResize = new DesignerResizer();
    //Object of DesignerMover for move components
    DesignerMover   ComMove = new DesignerMover();


    //Components Layout X
    int x;
    //Components Layout Y
    int y;
    //Components Layout X1
    int x1;
    //Components Layout Y1 
    int y1;
    //Components Layout X2
    int x2;
    //Components Layout Y2
    int y2;
    //Components Layout W
    int w;
    //Components Layout H
    int h;
    
    //define temprorary draw
    boolean draw;
     
    /**
     * Constructor
     */
    public DesignerContainer()
    {
        
    }

    /**
     * Remove resizer
     */
    public void RemoveResizer()
    {
        // The resizer stays registered on its components; only its direction is reset to 0.
        ComResize.direction = 0;
    }
    
    /**
     * Check component type for allow to add another component
     * @param c Component
     * @return true if c can contain other components
     */
    public boolean CheckComponentType(Component c)
    {
        // This container is itself a JLayeredPane, so it also passes this test.
        if(c instanceof JLayeredPane)
        {
            return true;
        }
        else if(c instanceof JScrollPane)
        {
            //cast component to JScrollPane
            JScrollPane scroolpane = (JScrollPane) c;
            
            // A scroll pane with an empty viewport counts as a container.
            if(scroolpane.getViewport().getComponentCount() == 0)
            {
                return true;
            }
            else if(scroolpane.getViewport().getComponent(0) instanceof JScrollBar)
            {
                return false;
            }
            else if(scroolpane.getViewport().getComponent(0) instanceof JSpinner)
            {
                return false;
            }
            else if(scroolpane.getViewport().getComponent(0) instanceof JTable)
            {
                return false;
            }
            
            // Any other view, such as a layered pane, makes the scroll pane a container. A scroll
            // bar, spinner or table view does not.
            return true;
        }
        else if(c instanceof JSplitPane)
        {
            return true;
        }
        else if(c instanceof JTabbedPane)
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * Set location of component to tmp 
     * @param tmp Component
     * @param c Component
     * @param loc point Location
     * @param d Dimension
     */
    public void SetLoc(Component tmp,Component c,Point loc,Dimension d)
    {
            //check x
            if((loc.x+d.getWidth())>tmp.getWidth())
            {
                // Right and bottom are clamped before left and top. A component larger than tmp
                // therefore ends at 0. For example, tmp 200 wide and d 250 wide gives 200 - 250 =
                // -50, then 0; with d 50 wide, loc.x 180 becomes 150.
                loc.x = (int)(tmp.getWidth()-d.getWidth());
            }

            //check y
            if((loc.y+d.getHeight())>tmp.getHeight())
            {               
                loc.y = (int)(tmp.getHeight()-d.getHeight());
            }

            //check x
            if(loc.x < 0)
            {
                loc.x = 0;
            }

            //check y
            if(loc.y < 0)
            {
                loc.y = 0;
            }

            //set location to c
            c.setBounds(loc.x, loc.y, d.width, d.height);
    }
    
    /**
     * Set location of component to tmp
     * @param tmp
     * @param c Component
     * @param loc point Location
     * @param d Dimension
     */
     public void SetLocJScrollPane(JScrollPane tmp,Component c,Point loc,Dimension d)
    {
            //check x
            if((loc.x+d.getWidth())> tmp.getViewport().getView().getWidth())
            {
                // The clamp here uses the scroll pane's view size, not its visible size, so c may
                // land outside the visible area. A view 500 wide and d 50 wide allow x up to 450.
                loc.x = (int) (tmp.getViewport().getView().getWidth()-d.getWidth());
            }

            //check y
            if((loc.y+d.getHeight())> tmp.getViewport().getView().getHeight())
            {               
                loc.y = (int) (tmp.getViewport().getView().getHeight()-d.getHeight());
            }

            //check x
            if(loc.x < 0)
            {
                loc.x = 0;
            }

            //check y
            if(loc.y < 0)
            {
                loc.y = 0;
            }

            //set location to c
            c.setBounds(loc.x, loc.y, d.width, d.height);
    }
    
    /**
    * get component under mouse
    * @param c Component
    * @param ComLoc Component Location
    * @return true if component under mouse and set component
     */
    public boolean getComponentUnderMouse(Component c,Point ComLoc)
    {
        //get component size from c
        Dimension d = c.getPreferredSize();
        
        //get half size of last cursor
        int wd = Designer.LastCursolSize.width / 2;
        int hg = Designer.LastCursolSize.height / 2; 

        // Walking from index s down to 0 checks the most recently registered containers first, so
        // a later container wins where two overlap.
        int s = ComponentList.size() - 1;
        
        //for each item in ComponentList loop
        for(int j = 0;j<ComponentList.size();j++)
        {
            //Get a Component in s-j
            Component tmp = (Component) ComponentList.get(s-j);
            
            //if comp is allow to add another component then 
            if(CheckComponentType(tmp))
            {
                // The hit point is ComLoc moved by half of Designer.LastCursolSize. The left and
                // top edges count as inside, the right and bottom edges do not.
                if(tmp.getX() <= (ComLoc.getX() + wd) && tmp.getX() + tmp.getWidth() > (ComLoc.getX() + wd))
                {

                    if(tmp.getY() <= (ComLoc.getY() + hg) && tmp.getY() + tmp.getHeight() > (ComLoc.getY() + hg))
                    {      
                        
                        // A container can never be dropped into another container. Each branch
                        // returns false for that, and addNext then shows a message.
                        if(tmp instanceof JLayeredPane)
                        {
                            //if c is itself a container then return false
                            if(CheckComponentType(c))
                            {
                                return false;
                            }
                            //cast Component to JLayeredPane
                            JLayeredPane pr = ((JLayeredPane) tmp);
                            
                            //convret component location to local location
                            Point loc = SwingUtilities.convertPoint( ((JLayeredPane) tmp).getParent(),ComLoc,pr);
                            
                            //set location
                            SetLoc(tmp,c,loc,d);
                            
                            //add c to Component
                            pr.add(c);
                            
                            //return true
                            return true;
                        }
                        else if(tmp instanceof JScrollPane )
                        {   
                            //if c is itself a container then return false
                            if(CheckComponentType(c))
                            {
                                return false;
                            }
                            //cast component to JScrollPane
                            JScrollPane scrollPane = (JScrollPane)tmp;
                            
                            //cast componet that is under jscroolpane to JViewport
                            JViewport viewport = scrollPane.getViewport();
                            
                            //cast component that is under JViewport to JLayeredPane
                            JLayeredPane pr = (JLayeredPane)viewport.getView();

                            //convret component location to local location
                            Point loc = SwingUtilities.convertPoint( pr.getParent().getParent().getParent(),ComLoc,pr);

                            //check location
                            SetLocJScrollPane((JScrollPane) tmp,c,loc,d);
                            
                            //add c to tmp
                            pr.add(c);

                            //return true
                            return true;
                        }
                        else if(tmp instanceof JSplitPane)
                        {
                            //if c is itself a container then return false
                            if(CheckComponentType(c))
                            {
                                // Which half receives c is decided from the raw ComLoc, not from
                                // the point shifted by half the cursor size.
                                return false;
                            }
                            //cast component to JSplitPane
                            JSplitPane splitpane = (JSplitPane)tmp;
                            
                            //if splitpane is split top/bottom then
                            if(splitpane.getOrientation() == JSplitPane.VERTICAL_SPLIT)
                            {
                                //if divider location is under mouse y then
                                if(tmp.getY()+splitpane.getDividerLocation() > ComLoc.getY())
                                {
                                    //cast component to JLayeredPane
                                    JLayeredPane pr = (JLayeredPane)splitpane.getLeftComponent();
                                    
                                    //convret component location to local location
                                    Point loc = SwingUtilities.convertPoint( pr.getParent().getParent(),ComLoc,pr);
                                
                                    //check location
                                    SetLoc(pr,c,loc,d);
                                    
                                    //add c to component
                                    pr.add(c);
                                }
                                else
                                {
                                    //cast component to JLayeredPane
                                    JLayeredPane pr = (JLayeredPane)splitpane.getRightComponent();
                                    
                                     //convret component location to local location
                                    Point loc = SwingUtilities.convertPoint( pr.getParent().getParent(),ComLoc,pr);
                                
                                    //check location
                                    SetLoc(pr,c,loc,d);
                                    
                                    //add c to component
                                    pr.add(c);
                                }
                            }
                            else//if splitpane is split left/right then
                            {
                                //if divider location is under mouse x then
                                if(tmp.getX()+splitpane.getDividerLocation() > ComLoc.getX())
                                {
                                    //cast component to JLayeredPane
                                    JLayeredPane pr = (JLayeredPane)splitpane.getLeftComponent();
                                    
                                     //convert component location to local location
                                    Point loc = SwingUtilities.convertPoint( pr.getParent().getParent(),ComLoc,pr);
                                
                                    //check location
                                    SetLoc(pr,c,loc,d);
                                    
                                    //add c to component
                                    pr.add(c);
                                }
                                else
                                {
                                    //cast component to JLayeredPane
                                    JLayeredPane pr = (JLayeredPane)splitpane.getRightComponent();
                                    
                                     //convert component location to local location
                                    Point loc = SwingUtilities.convertPoint( pr.getParent().getParent(),ComLoc,pr);
                                
                                    //check location
                                    SetLoc(pr,c,loc,d);
                                    
                                    //add c to component
                                    pr.add(c);
                                }
                            }
                            //return true
                            return true;

                        }
                        else if(tmp instanceof JTabbedPane)
                        {  
                            //if c is itself a container then return false
                            if(CheckComponentType(c))
                            {
                                // c is dropped into the selected tab's layer, clamped against the
                                // whole tabbed pane's size.
                                return false;
                            }
                            
                             //cast component to JTabbedPane
                            JTabbedPane tabbedpane = (JTabbedPane)tmp;
                            
                            //cast selected component to JLayeredPane
                            JLayeredPane pr = (JLayeredPane)tabbedpane.getSelectedComponent();
                            
                             //convert component location to local location
                            Point loc = SwingUtilities.convertPoint( pr.getParent().getParent(),ComLoc,pr);
                                
                            //check location
                            SetLoc(tmp,c,loc,d);
                            
                             //add c to component
                            pr.add(c);
                             //return true
                             return true;
                        }
                    }
                } 
            } 
        }
        
        // With no container under the point, c goes into this container at ComLoc without
        // clamping. A null point places it at 0,0.
        if(ComLoc == null)
        {
            ComLoc = new Point(0, 0);
        }
        c.setBounds(ComLoc.x, ComLoc.y, d.width, d.height);
        add(c);      
        // This fallback always succeeds, so false only comes from the container-in-container
        // refusal.
        return true;
    }

    /**
     * Set cursor for all components in ComponentList
     * @param sourceCursor 
     */
    public void SetAllCursor(Cursor sourceCursor)
    {
        //set source cursor to this component
        setCursor(sourceCursor);
        
        //for each component in ComponentList loop
        for(int j = 0;j<ComponentList.size();j++)
        {
            Component tmp = (Component) ComponentList.get(j);
            // This covers nested components as well, since ComponentList holds every registered
            // one.
            tmp.setCursor(sourceCursor);
        }
        //set resize cursor
        ComResize.sourceCursor = sourceCursor;
    }
    
    /**
     * Add component to this container when reset or open from file
     * @param c Component
     * @param Parent String
     */
    public void addOld(Component c,String Parent)
    {
        // The literal text "null" marks a component that goes straight into this container.
        if(!"null".equals(Parent))
        {
            //split parent arrOfParent
            String[] arrOfParent = Parent.split(" ", -1);
            
            // A parent name with more than three space-separated parts is the container name plus
            // an index. For "A B C 1" the container searched for is "A B C" and arrOfParent[3] is
            // "1". Split pane and tabbed pane parents need this fourth part, because
            // arrOfParent[3] is read for them.
            if(arrOfParent.length > 3)
            {
                Parent = arrOfParent[0] + " " + arrOfParent[1] + " " + arrOfParent[2];
            }

            //loop through all components to find the parent
            for(int j = 0;j<ComponentList.size();j++)
            {
                //if parent name is equal to now component name then
                if(((Component) ComponentList.get(j)).getName().equals(Parent))
                {
                    //if now component is JlayeredPane then
                    if(ComponentList.get(j) instanceof JLayeredPane)
                    {
                        //add current component to JlayeredPane
                        ((JLayeredPane) ComponentList.get(j)).add(c);
                        // The first component in ComponentList whose name matches becomes the
                        // parent.
                        break;
                    }
                    else if(ComponentList.get(j) instanceof JScrollPane)
                    {
                        //cast component to JScrollPane
                        JScrollPane scrollPane = (JScrollPane)ComponentList.get(j);
                        
                        //cast componet that is under jscroolpane to JViewport
                        JViewport viewport = scrollPane.getViewport();
                        
                        //cast component that is under JViewport to JLayeredPane
                        JLayeredPane pr = (JLayeredPane)viewport.getView();

                        pr.add(c);
                        break;
                    }
                    else if(ComponentList.get(j) instanceof JSplitPane)
                    {
                        //cast component to JSplitPane
                        JSplitPane splitpane = (JSplitPane)ComponentList.get(j);
                        
                        //if array position is 0 then
                        if("0".equals(arrOfParent[3]))
                        {
                            //cast component left to JLayeredPane
                            JLayeredPane pr = (JLayeredPane)splitpane.getLeftComponent();

                            //add current component to left component
                            pr.add(c);
                            break;
                        }
                        else//otherwise use the right component
                        {
                            //cast component right to JLayeredPane
                            JLayeredPane pr = (JLayeredPane)splitpane.getRightComponent();

                            pr.add(c);
                            break;
                        }
                    }
                    else if(ComponentList.get(j) instanceof JTabbedPane)
                    {
                        JTabbedPane tabbedpane = (JTabbedPane)ComponentList.get(j);
                        
                        //for all component in tabbedpne loop
                        for(int i = 0;i<tabbedpane.getComponentCount();i++)
                        {
                          // A tab layer matches when its name is the container name plus the
                          // index, e.g. "A B C 1".
                          if(((JLayeredPane)tabbedpane.getComponent(i)).getName().equals(Parent + " " + arrOfParent[3]))
                        {
                            ((JLayeredPane)tabbedpane.getComponent(i)).add(c);
                            break;
                        }  
                        }
                        // This leaves the outer loop after the first tabbed pane with a matching
                        // name, whether or not a tab matched.
                        break;
                    }
                }           
            } 
        }
        else
        {
            add(c);
        }

        //Register component to add mouse motion listener and resize
        RegisterComponent(c);
    }
    
    /**
     * Register component
     * @param c Component
     */
    private void RegisterComponent(Component c)
    {
        //add c to ComponentList
        ComponentList.add(c);
           
            //set source of ComMove to c
            ComMove.source = c;
            
            //define check 
            boolean registered = false;
            
            //if c is JScrollPane then
            if(c instanceof JScrollPane)
            {
                //cast component to ScroolPane
                JScrollPane scroolpane = (JScrollPane) c;
                
                //if JscrollPane viewport has any component then
                if(scroolpane.getViewport().getComponentCount() > 0)
                {
                    //if that kind of component is ScrollBar then 
                    if(scroolpane.getViewport().getComponent(0) instanceof JScrollBar)
                    {
                        //register that component
                        ComMove.registerComponent(scroolpane.getViewport().getComponent(0));
                        // For a scroll bar or spinner wrapped in a scroll pane, the mover listens
                        // on the inner control instead of on the scroll pane.
                        registered = true;
                    }
                    else if(scroolpane.getViewport().getComponent(0) instanceof JSpinner)
                    {
                        // The spinner's editor must be a JSpinner.DefaultEditor, or this cast
                        // throws ClassCastException.
                        JSpinner j = (JSpinner) scroolpane.getViewport().getComponent(0);
                        ComMove.registerComponent(((JSpinner.DefaultEditor)j.getEditor()).getTextField()  );
                        registered = true;
                    }
                }    
            }
            
            if(registered == false)
            {
                ComMove.registerComponent(c);
            }
            
            // The resizer is always registered on c itself, even when the mover uses an inner
            // control.
            ComResize.registerComponent(c);
            // c must already have a parent here. Z-order 0 paints it above its siblings.
            c.getParent().setComponentZOrder(c, 0);
            
    }
    
    /**
     * Add next component into this container
     * @param c Component
     * @param p Component Location
     * @param Name Component Name
     * @return true if success
     */
    public boolean addNext(Component c,Point p,String Name)
    {   
        // Every component in ComponentList needs a non-null name, because getNextName and addOld
        // call getName() on each one.
        c.setName(Name);
        // On success c has already been added to its parent, which RegisterComponent requires.
        if(getComponentUnderMouse(c,p))
        {
            //clear selected list
            SelectedComList.clear();

            //add component to Selected list
            SelectedComList.add(c);    
            
            //set cursor
            c.setCursor(java.awt.Cursor.getDefaultCursor());
            
            //register component then
            RegisterComponent(c);
            
            //request focus to c
            c.requestFocus();
            
            //get designer 
            Designer d = (Designer) SwingUtilities.getWindowAncestor(c);
            
            /**
             * UPDATE LABEL LAYOUT
             */
            if(d!=null)
            {
                // d is null when c is not inside a window.
                d.SetLayoutLabel(false);
            }
            
            //get unicode 02 as char
            String chr2 = String.valueOf((char)2);
            //get unicod 03 as char
            String chr3 = String.valueOf((char)3);
            
            String str;
                 
             if(c instanceof JScrollPane)
             {
                 // Only a scroll pane with no view records its scroll bar maxima in the two number
                 // fields. One with a view records 0 and 0.
                 if(((JScrollPane)c).getViewport().getView() == null)
                 {
                     JScrollPane js = (JScrollPane) c;
                    // The record is "Layout", a char 2, then char 3 separated fields: x, y, width
                    // and height relative to the parent, four empty fields, two numbers and the
                    // parent's name. For example, a 100x30 component at 10,20 gives Layout, 10,
                    // 20, 100, 30, four empties, 0, 0 and the name. A parent with no name is
                    // written as the text "null", which addOld reads as top level.
                    str = "Layout" + chr2 + c.getLocation().x + chr3 + c.getLocation().y + chr3 + c.getWidth() + chr3 + c.getHeight()
                            + chr3 + "" + chr3 + ""  + chr3 + ""  + chr3 + ""  + chr3 + js.getHorizontalScrollBar().getMaximum() + chr3 + js.getVerticalScrollBar().getMaximum()
                            + chr3 + c.getParent().getName();
                 }
                 else
                 {
                      str = "Layout" + chr2 + c.getLocation().x + chr3 + c.getLocation().y + chr3 + c.getWidth() + chr3 + c.getHeight()
                            + chr3 + "" + chr3 + ""  + chr3 + ""  + chr3 + ""  + chr3 + 0 + chr3 + 0
                            + chr3 + c.getParent().getName();
                 }
             }
             else
             {
                  str = "Layout" + chr2 + c.getLocation().x + chr3 + c.getLocation().y + chr3 + c.getWidth() + chr3 + c.getHeight()
                            + chr3 + "" + chr3 + ""  + chr3 + ""  + chr3 + ""  + chr3 + 0 + chr3 + 0
                            + chr3 + c.getParent().getName();
                            
             }

            //add default properties as layout
            ObjectsProperty.add(str);

            // ObjectsProperty gets one entry per addNext call. addOld does not add to it.
            return true;

        }
        else
        {
            // Nothing was added, so the selection is cleared as well.
            JOptionPane.showMessageDialog(this,Languages.DesignerMessage[0]);
            
            //clear Selected list
            SelectedComList.clear();
            
            //request focus
            requestFocus();
            
            repaint();
            
            return false;
        }


    }

    /**
     * Get Next Component Name
     * @param Type String
     * @return String Type
     */
    public String getNextName(String Type)
    {
        //create intArray list
        java.util.ArrayList<Integer> list = new java.util.ArrayList<Integer>();

        //loop for all components in this container
        for(int j = 0;j<ComponentList.size();j++)
        {
            //Get component
            Component c = (Component)ComponentList.get(j);

            // This is a prefix match, so names of other types that start with Type are counted
            // too. The last space-separated part must parse as an int, or parseInt throws
            // NumberFormatException.
            if(c.getName().startsWith(Type))
            {
                String[] s = c.getName().split(" ");
                list.add(Integer.parseInt(s[s.length-1]));
            }
        }

        //sort list
        java.util.Collections.sort(list);

        //loop for all items 
        for(int j = 0;j<list.size();j++)
        {
            /**
             * if number j is not used by any component name then
             * it is the next free name
             */
            if(j < (int)list.get(j))
            {
                // The first gap in the sorted numbers is reused. For used numbers 0, 1 and 3, j =
                // 2 < 3 gives "Type 2".
                return(Type + " " + j);
            }
        }

        // With no gap the next number is the count, and an empty list gives "Type 0".
        return(Type + " " + list.size());
    }

    /**
     * Clear container
     */
    public void clear()
    {
        // removeAll removes only direct children. Nested components leave together with their
        // containers.
        removeAll();
        ComponentList.clear();
        ObjectsProperty.clear();
        SelectedComList.clear();
        // removeAll does not repaint, so this call is needed to clear the old drawing.
        repaint();
    }
}
