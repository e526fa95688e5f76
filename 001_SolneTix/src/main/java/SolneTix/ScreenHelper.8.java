package SolneTix;

import ObjectHelper.AlarmView;
import ObjectHelper.DrawArc;
import ObjectHelper.DrawLine;
import ObjectHelper.DrawRectangle;
import ObjectHelper.DrawRoundRectangle;
import ObjectHelper.EventView;
import ObjectHelper.RecipeView;

/**
 * Builds screen components from a serialized property string, with one static factory for each
 * component type. Each factory parses the entries, applies them in order, and then registers the
 * component with the screen.
 */
public class ScreenHelper {
    
    public static void CreateArc(Screen d, String TypeName, String Property) {
       
        DrawArc Arc = new DrawArc( 1, 0, 0, 270);
        if(!Property.contains("BackColor" + (char)1)) {
            Arc.setOpaque(false);
        }
        Arc.setName(TypeName);
        
        
    
        String Parent = "null";
        String chr1 = String.valueOf((char)1);
        String chr2 = String.valueOf((char)2);
        String chr3 = String.valueOf((char)3);
        
        // Entries are split on char 1, each entry splits into name and value on char 2, and a
        // value splits into fields on char 3. The limit of -1 keeps trailing empty fields, so
        // every field index stays fixed even when the last fields are blank.
        String[] arrOfProperty = Property.split(chr1, -1); 
        boolean Down = false;
        boolean Up = false;
        
        for (String arrOfThisProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfThisProperty1.split(chr2, -1); 
            // Every entry must contain a char 2, or index 1 throws ArrayIndexOutOfBoundsException.
            // An empty Property string still yields one empty entry, so it throws here too.
            String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);

            // Names with no case here are ignored. Entries apply in string order, so a repeated
            // name overrides the earlier one.
            switch (arrOfThisProperty[0]) {
                case "Layout" :
                    SetLayout(d,Arc, arrOfValue);
                    // A Layout value needs at least 11 fields. Field 10 names the parent. If more
                    // than one Layout entry is present, the last one sets Parent.
                    Parent = arrOfValue[10];
                    break;
                case "BackColor" :
                    SetBackColor(d,"DrawArc",Arc, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable" :
                    SetEnable(d,Arc, arrOfThisProperty);
                    break;
                case "Visible" :
                    SetVisible(d,Arc, arrOfThisProperty);
                    break;
                case "Function" :
                    int j, Index, Index1, Index2;
                    
                    
                    // Part 0 is the entry name "Function". Each later part is one function
                    // definition with at least two char-3 fields, or four when field 1 names a tag
                    // kind.
                    for(j = 1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(chr3, -1);
                        
                        // Down and Up accumulate over all Function entries. Once a definition sets
                        // one, it stays true and is passed to addComponent.
                        if(arrOfValue[0].equals(Languages.DesignerProperty[6])) Down = true;
                        if(arrOfValue[0].equals(Languages.DesignerProperty[7])) Up = true;
                        
                        // Tag names are swapped for their indices in place, so the array stored
                        // below holds indices where a tag was found. If a lookup returns -1, the
                        // whole definition keeps its original text.
                        if(arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                           Index = Helper.GetTagIndex(arrOfValue[3]);                           
                           if(Index != -1) arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 + Index ;
                        } else if(arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                           Index1 = Helper.GetTagIndex(arrOfValue[2]);                            
                           Index2 = Helper.GetTagIndex(arrOfValue[3]);                           
                           if( Index1 != -1 && Index2 != -1) arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;  
                        }
                    }                                         
                    // These two lists are appended together, so the same position in each pairs a
                    // component with its function definitions. Every Function entry adds one more
                    // pair, even for the same component.
                    d.FunctionObject.add(Arc);
                    d.FunctionObjectProperty.add(arrOfThisProperty);
                    break;    
                case "ForeColor" :
                    SetForeColor(d,"DrawArc",Arc, arrOfThisProperty, arrOfValue);
                    break;
                case "Style" :
                    // Style fields: 0 border, 1 line width, 2 start, 3 extent, 4 type. A
                    // non-numeric field makes Integer.valueOf throw NumberFormatException, and the
                    // component is then never added.
                    Arc.setBorder(CreateBorder(Arc,arrOfValue[0], 0));
                    Arc.SetLineWidth(Integer.valueOf(arrOfValue[1]));
                    Arc.SetStart(Integer.valueOf(arrOfValue[2]));
                    Arc.SetExtent(Integer.valueOf(arrOfValue[3]));
                    Arc.SetType(Integer.valueOf(arrOfValue[4]));
                    break;                    
            }
        }
        
        
        // The component is added only after every entry is read, so Parent and Down/Up reflect the
        // whole string. Parent stays the literal "null" when there is no Layout entry.
        d.addComponent(Arc,Parent, Down, Up );
        
    }
    public static void CreateLine(Screen d, String TypeName, String Property) {
        DrawLine Line = new DrawLine(1, false);
        if(!Property.contains("BackColor" + (char)1)) {
            Line.setOpaque(false);
        }
        Line.setName(TypeName);
        
         
        String Parent = "null";
        String chr1 = String.valueOf((char)1);
        String chr2 = String.valueOf((char)2);
        String chr3 = String.valueOf((char)3);
        
        String[] arrOfProperty = Property.split(chr1, -1); 
        boolean Down = false;
        boolean Up = false;
        
        for (String arrOfThisProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfThisProperty1.split(chr2, -1); 
            String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);

            switch (arrOfThisProperty[0]) {
                case "Layout" :
                    SetLayout(d,Line, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor" :
                    SetBackColor(d,"DrawLine",Line, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable" :
                    SetEnable(d,Line, arrOfThisProperty);
                    break;
                case "Visible" :
                    SetVisible(d,Line, arrOfThisProperty);
                    break;
                case "Function" :
                    int j, Index, Index1, Index2;
                    
                    
                    for(j = 1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(chr3, -1);
                        
                        if(arrOfValue[0].equals(Languages.DesignerProperty[6])) Down = true;
                        if(arrOfValue[0].equals(Languages.DesignerProperty[7])) Up = true;
                        
                        if(arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                           Index = Helper.GetTagIndex(arrOfValue[3]);                           
                           if(Index != -1) arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 + Index ;
                        } else if(arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                           Index1 = Helper.GetTagIndex(arrOfValue[2]);                            
                           Index2 = Helper.GetTagIndex(arrOfValue[3]);                           
                           if( Index1 != -1 && Index2 != -1) arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;  
                        }
                    }                                         
                    d.FunctionObject.add(Line);
                    d.FunctionObjectProperty.add(arrOfThisProperty);
                    break;       
                case "ForeColor" :
                    SetForeColor(d,"DrawLine",Line, arrOfThisProperty, arrOfValue);
                    break;
                case "Style" :
                    // Style fields: 0 border, 1 line width, 2 mirror flag.
                    Line.setBorder(CreateBorder(Line,arrOfValue[0], 0));
                    Line.SetLineWidth(Integer.valueOf(arrOfValue[1]));
                    // Boolean.valueOf gives true only for "true" in any case. Any other text,
                    // including an empty field, gives false.
                    Line.SetMirror(Boolean.valueOf(arrOfValue[2]));
                    break;                    
            }
        }
        
        
        d.addComponent(Line,Parent, Down, Up );
    }    
    public static void CreateRectangle(Screen d, String TypeName, String Property) {
        DrawRectangle Rectangle = new DrawRectangle( 1);
        if(!Property.contains("BackColor" + (char)1)) {
            Rectangle.setOpaque(false);
        }
        Rectangle.setName(TypeName);
        
         
        String Parent = "null";
        String chr1 = String.valueOf((char)1);
        String chr2 = String.valueOf((char)2);
        String chr3 = String.valueOf((char)3);
        
        String[] arrOfProperty = Property.split(chr1, -1); 
        boolean Down = false;
        boolean Up = false;
        
        for (String arrOfThisProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfThisProperty1.split(chr2, -1); 
            String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);

            switch (arrOfThisProperty[0]) {
                case "Layout" :
                    SetLayout(d,Rectangle, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor" :
                    SetBackColor(d,"DrawRectangle",Rectangle, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable" :
                    SetEnable(d,Rectangle, arrOfThisProperty);
                    break;
                case "Visible" :
                    SetVisible(d,Rectangle, arrOfThisProperty);
                    break;
                case "Function" :
                    int j, Index, Index1, Index2;
                    
                    
                    for(j = 1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(chr3, -1);
                        
                        if(arrOfValue[0].equals(Languages.DesignerProperty[6])) Down = true;
                        if(arrOfValue[0].equals(Languages.DesignerProperty[7])) Up = true;
                        
                        if(arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                           Index = Helper.GetTagIndex(arrOfValue[3]);                           
                           if(Index != -1) arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 + Index ;
                        } else if(arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                           Index1 = Helper.GetTagIndex(arrOfValue[2]);                            
                           Index2 = Helper.GetTagIndex(arrOfValue[3]);                           
                           if( Index1 != -1 && Index2 != -1) arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;  
                        }
                    }                                         
                    d.FunctionObject.add(Rectangle);
                    d.FunctionObjectProperty.add(arrOfThisProperty);
                    break;          
                case "ForeColor" :
                    SetForeColor(d,"DrawRectangle",Rectangle, arrOfThisProperty, arrOfValue);
                    break;
                case "Style" :
                    // Style fields: 0 border, 1 line width.
                    Rectangle.setBorder(CreateBorder(Rectangle,arrOfValue[0], 0));
                    Rectangle.SetLineWidth(Integer.valueOf(arrOfValue[1]));
                    break;                    
            }
        }
        
        
        d.addComponent(Rectangle,Parent, Down, Up );
    }
    public static void CreateRoundRectangle(Screen d, String TypeName, String Property) {
        DrawRoundRectangle RoundRectangle = new DrawRoundRectangle( 1, 32);
        if(!Property.contains("BackColor" + (char)1)) {
            RoundRectangle.setOpaque(false);
        }
        RoundRectangle.setName(TypeName);
        
         
        String Parent = "null";
        String chr1 = String.valueOf((char)1);
        String chr2 = String.valueOf((char)2);
        String chr3 = String.valueOf((char)3);
        
        String[] arrOfProperty = Property.split(chr1, -1); 
        boolean Down = false;
        boolean Up = false;
        
        for (String arrOfThisProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfThisProperty1.split(chr2, -1); 
            String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);

            switch (arrOfThisProperty[0]) {
                case "Layout" :
                    SetLayout(d,RoundRectangle, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor" :
                    SetBackColor(d,"DrawRoundRectangle",RoundRectangle, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable" :
                    SetEnable(d,RoundRectangle, arrOfThisProperty);
                    break;
                case "Visible" :
                    SetVisible(d,RoundRectangle, arrOfThisProperty);
                    break;
                case "Function" :
                    int j, Index, Index1, Index2;
                    
                    
                    for(j = 1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(chr3, -1);
                        
                        if(arrOfValue[0].equals(Languages.DesignerProperty[6])) Down = true;
                        if(arrOfValue[0].equals(Languages.DesignerProperty[7])) Up = true;
                        
                        if(arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                           Index = Helper.GetTagIndex(arrOfValue[3]);                           
                           if(Index != -1) arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 + Index ;
                        } else if(arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                           Index1 = Helper.GetTagIndex(arrOfValue[2]);                            
                           Index2 = Helper.GetTagIndex(arrOfValue[3]);                           
                           if( Index1 != -1 && Index2 != -1) arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;  
                        }
                    }                                         
                    d.FunctionObject.add(RoundRectangle);
                    d.FunctionObjectProperty.add(arrOfThisProperty);
                    break;          
                case "ForeColor" :
                    SetForeColor(d,"DrawRoundRectangle",RoundRectangle, arrOfThisProperty, arrOfValue);
                    break;
                case "Style" :
                    // Style fields: 0 border, 1 line width, 2 arc value.
                    RoundRectangle.setBorder(CreateBorder(RoundRectangle,arrOfValue[0], 0));
                    RoundRectangle.SetLineWidth(Integer.valueOf(arrOfValue[1]));
                    RoundRectangle.SetArc(Integer.valueOf(arrOfValue[2]));
                    break;                    
            }
        }
        
        
        d.addComponent(RoundRectangle,Parent, Down, Up );
        
    }
    
    public static void CreateAlarmView(Screen d, String TypeName, String Property) {
        
        AlarmView AlrView = new AlarmView();
        
        AlrView.setName(TypeName);
        if(!Property.contains("BackColor" + (char)1)) {
            AlrView.setOpaque(true);
        }
                           
        String Parent = "null";
        String chr1 = String.valueOf((char)1);
        String chr2 = String.valueOf((char)2);
        String chr3 = String.valueOf((char)3);
        
        String[] arrOfProperty = Property.split(chr1, -1); 
        
        // The default headers are applied only when there is no Style entry, since a Style entry
        // overwrites columns 0 to 7 anyway. Column 8 is named only by these defaults.
        if(!Property.contains("Style" + chr2)) {
            AlrView.SetColumnName(0, "Alarm No");
            AlrView.SetColumnName(1, "Message");
            AlrView.SetColumnName(2, "Value");
            AlrView.SetColumnName(3, "Set Value");
            AlrView.SetColumnName(4, "Start Time");
            AlrView.SetColumnName(5, "End Time");
            AlrView.SetColumnName(6, "Group");
            AlrView.SetColumnName(7, "Priority");
            AlrView.SetColumnName(8, "Acknowledge");
            AlrView.SetColumnVisible(8, false);
            AlrView.SetColumnVisible(9, false);
        }
        
        
        
        for (String arrOfThisProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfThisProperty1.split(chr2, -1); 
            String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);

            switch (arrOfThisProperty[0]) {
                case "Layout" :
                    SetLayout(d,AlrView, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor" :
                    SetBackColor(d,"AlarmView",AlrView, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable" :
                    // Alarm views use their own enable handler rather than SetEnable.
                    SetEnableAlarm(d,AlrView, arrOfThisProperty);
                    break;
                case "Visible" :
                    SetVisible(d,AlrView, arrOfThisProperty);
                    break;
                case "Font" :
                    SetFont(d,AlrView, arrOfThisProperty, arrOfValue);
                    break;                 
                case "ForeColor" :
                    SetForeColor(d,"AlarmView",AlrView, arrOfThisProperty, arrOfValue);
                    break;
                case "Style" :
                    AlrView.setBorder(CreateBorder(AlrView,arrOfValue[0], 0));
                    // Style needs at least 21 fields: 0 border, 1-8 visibility of columns 0-7,
                    // 9-16 their names, 17 group visible, 18 selected group, 19 priority visible,
                    // 20 selected priority.
                    for(int j = 0; j < 8; j++ ) {
                        AlrView.SetColumnName(j, arrOfValue[j + 9]);
                        AlrView.SetColumnVisible(j, Boolean.valueOf(arrOfValue[j + 1]));
                    }
                    AlrView.SetGroupVisible(Boolean.valueOf(arrOfValue[17]));
                    AlrView.SetSelectedGroup(Integer.valueOf(arrOfValue[18]));
                    AlrView.SetPriorityVisible(Boolean.valueOf(arrOfValue[19]));
                    AlrView.SetSelectedPriority(Integer.valueOf(arrOfValue[20]));
                    break;                       
            }
        }
        // Column 9 is hidden after all entries, so no entry can leave it visible. Column widths
        // are fitted only after visibility and names are final.
        AlrView.SetColumnVisible(9, false);
        AlrView.SetFitColumn();
        
        
        // Views have no Function case, so Function entries are ignored and Down/Up are always
        // false.
        d.addComponent(AlrView, Parent , false, false);
                
    }
    public static void CreateEventView(Screen d, String TypeName, String Property) {
       
        EventView EvtView = new EventView();
        
        
        if(!Property.contains("BackColor" + (char)1)) {
            EvtView.setOpaque(true);
        }
        EvtView.setName(TypeName);
        
                           
        String Parent = "null";
        String chr1 = String.valueOf((char)1);
        String chr2 = String.valueOf((char)2);
        String chr3 = String.valueOf((char)3);
        
        String[] arrOfProperty = Property.split(chr1, -1); 
        
        // These header names apply only when no Style entry exists. A Style entry supplies all
        // eight names itself.
        if(!Property.contains("Style" + chr2)) {
            EvtView.SetColumnName(0, "Event No");
            EvtView.SetColumnName(1, "Date Time");
            EvtView.SetColumnName(2, "User");
            EvtView.SetColumnName(3, "Screen");
            EvtView.SetColumnName(4, "Object");
            EvtView.SetColumnName(5, "Info");
            EvtView.SetColumnName(6, "Tag");
            EvtView.SetColumnName(7, "Value");
        }
        
        
        
        for (String arrOfThisProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfThisProperty1.split(chr2, -1); 
            String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);

            switch (arrOfThisProperty[0]) {
                case "Layout" :
                    SetLayout(d,EvtView, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor" :
                    SetBackColor(d,"EventView",EvtView, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable" :
                    SetEnable(d,EvtView, arrOfThisProperty);
                    break;
                case "Visible" :
                    SetVisible(d,EvtView, arrOfThisProperty);
                    break;
                case "Font" :
                    SetFont(d,EvtView, arrOfThisProperty, arrOfValue);
                    break;                 
                case "ForeColor" :
                    SetForeColor(d,"EventView",EvtView, arrOfThisProperty, arrOfValue);
                    break;
                case "Style" :
                    EvtView.setBorder(CreateBorder(EvtView,arrOfValue[0], 0));
                    // Style needs at least 17 fields: 0 border, 1-8 visibility of columns 0-7,
                    // 9-16 their names. Widths are fitted inside this case, so they are fitted
                    // only when a Style entry exists.
                    for(int j = 0; j < 8; j++ ) {
                        EvtView.SetColumnName(j, arrOfValue[j + 9]);
                        EvtView.SetColumnVisible(j, Boolean.valueOf(arrOfValue[j + 1]));
                    }
                    EvtView.SetFitColumn();
                    break;                       
            }
        }
        
        
        d.addComponent(EvtView, Parent , false, false);
    }
       
    public static void CreateRecipeView(Screen d, String TypeName, String Property) {
       
        RecipeView RcpView = new RecipeView();
        
        
        if(!Property.contains("BackColor" + (char)1)) {
            RcpView.setOpaque(true);
        }
        RcpView.setName(TypeName);
        
                           
        // No default column names are set here, so without a Style entry the headers are whatever
        // RecipeView starts with.
        String Parent = "null";
        String chr1 = String.valueOf((char)1);
        String chr2 = String.valueOf((char)2);
        String chr3 = String.valueOf((char)3);
        
        String[] arrOfProperty = Property.split(chr1, -1); 
        
        
        
        
        for (String arrOfThisProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfThisProperty1.split(chr2, -1); 
            String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);

            switch (arrOfThisProperty[0]) {
                case "Layout" :
                    SetLayout(d,RcpView, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor" :
                    SetBackColor(d,"RecipeView",RcpView, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable" :
                    // Recipe views use their own enable handler rather than SetEnable.
                    SetEnableRecipe(d,RcpView, arrOfThisProperty);
                    break;
                case "Visible" :
                    SetVisible(d,RcpView, arrOfThisProperty);
                    break;
                case "Font" :
                    SetFont(d,RcpView, arrOfThisProperty, arrOfValue);
                    break;                 
                case "ForeColor" :
                    SetForeColor(d,"RecipeView",RcpView, arrOfThisProperty, arrOfValue);
                    break;
                case "Style" :
                    RcpView.setBorder(CreateBorder(RcpView,arrOfValue[0], 0));
                    // Style needs at least 11 fields: 0 border, 1-4 visibility of columns 0-3, 5-8
                    // their names, 9 category visible, 10 selected category.
                    for(int j = 0; j < 4; j++ ) {
                        RcpView.SetColumnName(j, arrOfValue[j + 5]);
                        RcpView.SetColumnVisible(j, Boolean.valueOf(arrOfValue[j + 1]));
                    }
                    RcpView.SetCategoryVisible(Boolean.valueOf(arrOfValue[9]));
                    RcpView.SetSelectedCategory(Integer.valueOf(arrOfValue[10]));
                    RcpView.SetFitColumn();
                    break;                       
            }
        }
        
        
        d.addComponent(RcpView, Parent , false, false);
    }
    
}
