/*
 * Implements a Swing panel for editing Java scripts that work with the project's tag list. The
 * panel holds a syntax-highlighting editor, a table of tags that can be inserted as static fields,
 * a list of the alarms, schedules, screen objects and setup entries that name the current script,
 * and a message area. Loading a new or existing script sets ScriptName, which CrossReferance,
 * AddTag, CompileAndSave and Compile all rely on. CompileAndSave writes into the Script folder and
 * compiles there. Compile works in Script/Temp: it loads the class, seeds each public field from
 * its tag, may run it, and stores changed values back through the shared TagValue scratch field.
 */
package DraleRa;

import java.awt.Color;
import java.awt.Event;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.DefaultCellEditor;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.BadLocationException;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.Theme;
import org.fife.ui.rtextarea.RTextScrollPane;
import org.fife.ui.rtextarea.SearchContext;
import org.fife.ui.rtextarea.SearchEngine;

public class ScriptEditor extends javax.swing.JPanel {
    
    /**
     * The editor component. Its document listener keeps Main.NotSaved and the state of the save,
     * undo and redo buttons in step with text changes.
     */
    RSyntaxTextArea textArea;    
    /**
     * Name of the script class and of its .java file, without extension. It builds save and temp
     * paths, locates the class header in AddTag, is replaced during Save As, and is the key
     * searched for in CrossReferance, where an empty value stops the search.
     */
    String ScriptName;
    /**
     * One-column list of places that refer to the current script. CrossReferance fills it.
     */
    JTable CrossTable;
    /**
     * True while the text is the startup or New template rather than a file picked through Open or
     * Save As. Compile enables the plain Save button only when this is false, so a template can't
     * be saved under its placeholder name.
     */
    boolean NewScript=true;
    
    /**
     * Scratch value shared by TypeCheck (writes the parsed tag value), Compile (assigns it to a
     * field and reads it back) and CheckRange (normalises it before it is stored as text).
     */
    Object TagValue;
    
    /** Creates new form ScriptEditor */
    public ScriptEditor() {
        // Must run first, because every statement below uses the generated components.
        initComponents();               
        // Column reordering is off so that view columns 0 and 1 stay the tag name and type, which
        // AddTag and GetTagType read by index.
        Table.getTableHeader().setReorderingAllowed(false);              
        textArea = new RSyntaxTextArea(10, 60);
        textArea.setSyntaxEditingStyle(RSyntaxTextArea.SYNTAX_STYLE_JAVA);
        textArea.setCodeFoldingEnabled(true);
        
        // Save, undo and redo start disabled. Nothing has been compiled yet and the loaded
        // template is not undo history.
        jButton1.setEnabled(false);
        jButton3.setEnabled(false);
        jButton4.setEnabled(false);
        
        try{
            Theme theme;
            // Any value of Main.Theme other than "Dark" gets the default editor theme.
            if("Dark".equals(Main.Theme)){
                theme = Theme.load(getClass().getResourceAsStream("/org/fife/ui/rsyntaxtextarea/themes/dark.xml"));
                theme.apply(textArea);
                textArea.setSelectionColor(new Color(50,50,50));
            }else{
                theme = Theme.load(getClass().getResourceAsStream("/org/fife/ui/rsyntaxtextarea/themes/default.xml"));
                theme.apply(textArea);
                textArea.setSelectionColor(Color.gray.brighter());
            }
            // After the theme is applied, its background is overridden with the message area's
            // background so both panes match the surrounding look and feel.
            textArea.setBackground(jTextArea1.getBackground());
            
            BufferedReader r;
            // The introductory script resource is chosen by UI language. Every language other than
            // Turkish gets the English text.
            if (Main.Language.equals("Turkish")) {
                r = new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream("/DraleRa/Images/TeachingScript_TR.txt")));
            } else {
                r = new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream("/DraleRa/Images/TeachingScript.txt")));
            }
            // read replaces the editor contents with the resource text. ScriptName is set only
            // after a successful read.
            textArea.read(r, null);
            ScriptName="TeachingScript";
            r.close();
        }catch(IOException ex){
            JOptionPane.showMessageDialog(Main.MainForm, ex);
        }
        
        RTextScrollPane sp = new RTextScrollPane(textArea);        
        jSplitPane3.setLeftComponent(sp);
        
        // Localised headings for the tag table's name and type columns, then the table is filled
        // from the shared sorted tag list.
        JTableHeader th = Table.getTableHeader();
        TableColumnModel tcm = th.getColumnModel();
        TableColumn tc = tcm.getColumn(0);
        tc.setHeaderValue(Languages.DesignerProperty[6]);  
        tc = tcm.getColumn(1);
        tc.setHeaderValue(Languages.DesignerProperty[7]); 
        this.CreateTagTable();
        
        // Added after the initial read, so loading the template does not mark the project unsaved.
        // Any later change disables Save and Save As, so edited text must pass Compile again
        // before it can be saved. Undo and redo follow the editor's history.
        textArea.getDocument().addDocumentListener( new javax.swing.event.DocumentListener() {
            public void removeUpdate(javax.swing.event.DocumentEvent e) {
                Main.NotSaved = true;
                jButton1.setEnabled(false);
                jButton2.setEnabled(false);
                jButton3.setEnabled(textArea.canUndo());
                jButton4.setEnabled(textArea.canRedo()); 
            }
            public void insertUpdate(javax.swing.event.DocumentEvent e) {
                Main.NotSaved = true;
                jButton1.setEnabled(false);
                jButton2.setEnabled(false);
                jButton3.setEnabled(textArea.canUndo());
                jButton4.setEnabled(textArea.canRedo());                  
            }
            public void changedUpdate(javax.swing.event.DocumentEvent e) {
                Main.NotSaved = true;
                jButton1.setEnabled(false);
                jButton2.setEnabled(false);
                jButton3.setEnabled(textArea.canUndo());
                jButton4.setEnabled(textArea.canRedo());                  
            }            
        });  
        
        // Focus in the editor records "Script" in the shared Main.LastFocusComponent, so other
        // code can tell that this panel was focused last.
        textArea.addFocusListener(new java.awt.event.FocusListener(){
           @Override
           public void focusGained(FocusEvent e) {
               Main.LastFocusComponent = "Script";
           }
           @Override
           public void focusLost(FocusEvent e) {
               
           }           
        }); 
        // Clears the undo history so the user cannot undo back to an empty editor.
        textArea.discardAllEdits();
        
        // Starts with no rows. The header takes its text from the localised communication strings.
        CrossTable = new JTable(0, 1);     
        th=CrossTable.getTableHeader();
        tcm=th.getColumnModel();
        tc=tcm.getColumn(0);
        tc.setHeaderValue(Languages.Communication[51]);         
        // A read-only text field as cell editor lets cells be entered and selected without
        // changing the listed references.
        JTextField f=new JTextField();
        f.setEditable(false);
        CrossTable.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(f));
        jScrollPane3.setViewportView(CrossTable);
        // Fills the reference list for the startup script before the panel is shown.
        this.CrossReferance();
        
        jLabel1.setText(ScriptName);
        // Proportional divider positions are computed from the split pane's current size. They are
        // deferred until the panel has been laid out, so the 80/85 percent splits apply to real
        // sizes instead of zero.
        SwingUtilities.invokeLater(() -> {
            jSplitPane1.setDividerLocation(0.8);
            jSplitPane2.setDividerLocation(0.85); 
            jSplitPane3.setDividerLocation(0.85); 
        });
    }
  
    /**
     * Rebuilds the tag table from Main.SortedTagList, taking the first two entries of each row
     * (name and type). A null list leaves the table unchanged. Rows are cleared by emptying the
     * model's data vector, and then each tag is appended, so the order follows the sorted list.
     */
    public void CreateTagTable(){        
        if(Main.SortedTagList==null)return;        
        DefaultTableModel model = (DefaultTableModel) Table.getModel();        
        model.getDataVector().removeAllElements();
        String[][] Tag=Main.SortedTagList;
        for(String[] Tag1 : Tag) {
            model.addRow(new Object[]{
               Tag1[0],Tag1[1]
            });
        }             
    }

    /**
     * Builds the toolbar (new, open, save, save as, undo, redo, search field and button, comment,
     * uncomment, indent, outdent, script name label, compile, run) and the split panes. The outer
     * horizontal split has editor-over-messages on the left and tags-over-references on the right.
     * Each button forwards its click to the matching handler method below.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jToolBar1 = new javax.swing.JToolBar();
        jButton8 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        jButton3 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        jTextField1 = new javax.swing.JTextField();
        jButton9 = new javax.swing.JButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        jButton10 = new javax.swing.JButton();
        jButton11 = new javax.swing.JButton();
        jSeparator5 = new javax.swing.JToolBar.Separator();
        jButton12 = new javax.swing.JButton();
        jButton13 = new javax.swing.JButton();
        // A horizontally stretchable filler that pushes the script name label and the compile and
        // run buttons to the right end of the toolbar.
        filler1 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0), new java.awt.Dimension(32767, 0));
        jLabel1 = new javax.swing.JLabel();
        jSeparator3 = new javax.swing.JToolBar.Separator();
        jButton5 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jSplitPane1 = new javax.swing.JSplitPane();
        jSplitPane2 = new javax.swing.JSplitPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        Table = new javax.swing.JTable();
        jScrollPane3 = new javax.swing.JScrollPane();
        jSplitPane3 = new javax.swing.JSplitPane();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        // New script: loads the default template (jButton8ActionPerformed).
        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/NewDocument_32x32.png"))); // NOI18N
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton8.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton8);

        // Open an existing .java script from the Script folder.
        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/document_open_32_h.png"))); // NOI18N
        jButton7.setFocusable(false);
        jButton7.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton7.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton7);

        // Save to the current name. It is disabled until a compile or Save As succeeds.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/save_32_h.png"))); // NOI18N
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        // Save As under a new name, which also renames the class declaration.
        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/SaveAs 32x32.png"))); // NOI18N
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton2.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);
        jToolBar1.add(jSeparator1);

        // Undo and redo. The document listener enables them from the editor's history.
        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/Undo.png"))); // NOI18N
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton3.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/Redo.png"))); // NOI18N
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton4.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);
        jToolBar1.add(jSeparator2);

        // Search text is capped at 200 pixels wide so it does not take all the free toolbar space.
        // Pressing Enter in it clicks the find button.
        jTextField1.setMaximumSize(new java.awt.Dimension(200, 2147483647));
        jTextField1.setPreferredSize(new java.awt.Dimension(100, 20));
        jTextField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jTextField1);

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/Find.png"))); // NOI18N
        jButton9.setFocusable(false);
        jButton9.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton9.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton9);
        jToolBar1.add(jSeparator4);

        // Comment and uncomment the selected lines with a leading "//".
        jButton10.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/112_Minus_Grey_32x32_72.png"))); // NOI18N
        jButton10.setFocusable(false);
        jButton10.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton10.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton10.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton10ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton10);

        jButton11.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/112_Minus_Green_32x32_72.png"))); // NOI18N
        jButton11.setFocusable(false);
        jButton11.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton11.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton11.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton11ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton11);
        jToolBar1.add(jSeparator5);

        // Indent and outdent the selected lines by one tab.
        jButton12.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/Arrow-Left.png"))); // NOI18N
        jButton12.setFocusable(false);
        jButton12.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton12.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton12.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton12ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton12);

        jButton13.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/Arrow-Right.png"))); // NOI18N
        jButton13.setFocusable(false);
        jButton13.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton13.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton13.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton13ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton13);
        jToolBar1.add(filler1);

        // Shows ScriptName. The constructor and load handlers overwrite this placeholder text.
        jLabel1.setText("NewScript");
        jLabel1.setToolTipText("");
        jToolBar1.add(jLabel1);
        jToolBar1.add(jSeparator3);

        // Compile and seed tag fields without running (Compile(false)).
        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/Defragmentation.png"))); // NOI18N
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton5.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton5);

        // Compile, seed fields, run the script and write changed tag values back (Compile(true)).
        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DraleRa/Images/Play-1-Hot-icon32x32.png"))); // NOI18N
        jButton6.setFocusable(false);
        jButton6.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton6.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton6);

        jSplitPane1.setDividerLocation(300);
        jSplitPane1.setDividerSize(6);

        jSplitPane2.setDividerLocation(165);
        jSplitPane2.setDividerSize(6);
        jSplitPane2.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

        jScrollPane1.setBorder(null);

        // Tag table model with no editable cells. Tags are picked by double-click or Enter, not
        // edited in place.
        Table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Tag Name", "Value Type"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.Object.class
            };
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Single selection, because AddTag and GetTagType read exactly one selected row.
        Table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Double-click inserts the selected tag into the script (see TableMouseClicked).
        Table.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                TableMouseClicked(evt);
            }
        });
        Table.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                TableKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(Table);

        jSplitPane2.setTopComponent(jScrollPane1);
        // On a vertical split the right component is the bottom one, so the reference list sits
        // under the tag table.
        jSplitPane2.setRightComponent(jScrollPane3);

        jSplitPane1.setRightComponent(jSplitPane2);

        // The top of this split is set in the constructor, where the editor's scroll pane is
        // placed above the message area.
        jSplitPane3.setDividerLocation(200);
        jSplitPane3.setDividerSize(6);
        jSplitPane3.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

        jScrollPane2.setBorder(null);

        jTextArea1.setColumns(20);
        jTextArea1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jTextArea1.setRows(5);
        jScrollPane2.setViewportView(jTextArea1);

        jSplitPane3.setBottomComponent(jScrollPane2);

        jSplitPane1.setLeftComponent(jSplitPane3);

        // Toolbar on top and split panes filling the rest, with no gap between them.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 675, Short.MAX_VALUE)
            .addComponent(jSplitPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 675, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jSplitPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 259, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Lists every place that refers to the current script. Existing rows are removed from the last
     * index down so remaining indices stay valid during removal.
     */
    void CrossReferance(){
        DefaultTableModel model = (DefaultTableModel)CrossTable.getModel();
        for(int i=model.getRowCount()-1;i>=0;i--) {
            model.removeRow(i);
        } 
        // With an empty name nothing is searched, and the list is left empty.
        if(ScriptName.equals(""))return;
        // When a setup panel exists, SaveProperty is called before Main.SetupData is read below.
        if(Main.setupPanel!=null)Main.setupPanel.SaveProperty();         
        // Five setup slots are compared exactly with the name. Any number of matches adds a single
        // row with the localised setup label.
        if(Main.SetupData[12].equals(ScriptName) || Main.SetupData[13].equals(ScriptName) || 
                Main.SetupData[15].equals(ScriptName) || Main.SetupData[16].equals(ScriptName)|| 
                Main.SetupData[17].equals(ScriptName)){
            model.addRow(new Object[]{Languages.MainTree1[8]});   
        }        
        // Characters 0, 1, 2 and 3 act as separators in the stored records. Alarm and schedule
        // entries are matched on the name wrapped in character 2 on both sides, so a script "Pump"
        // does not match a stored "Pump2".
        String chr=String.valueOf((char)0);        
        String chr2=String.valueOf((char)2);        
        String ScriptName2 = chr2+ScriptName+chr2;
        // Columns 7 and 8 of each alarm are both checked, so one alarm can add two rows. Rows are
        // labelled with a 1-based position, for example the third alarm becomes "<alarm label> 3".
        for(int j=0;j<Main.AlarmList.size();j++){
            String [] str=(String[])Main.AlarmList.get(j);
            if(str[7].contains(ScriptName2))
                model.addRow(new Object[]{Languages.MainTree1[2]+" "+(j+1)});
            if(str[8].contains(ScriptName2))
                model.addRow(new Object[]{Languages.MainTree1[2]+" "+(j+1)});
            
        }
        // For schedules only column 9 is checked, with the same wrapped-name match and 1-based
        // numbering.
        for(int j=0;j<Main.ScheduleList.size();j++){
            String [] str=(String[])Main.ScheduleList.get(j);
            if(str[9].contains(ScriptName2))
                model.addRow(new Object[]{Languages.MainTree1[4]+" "+(j+1)});                        
        }
        // Screen objects use two other wrappings. The name between character-3 separators is
        // reported with the object name taken from str[1]. The name between character-1 separators
        // is reported with str[0].
        String chr3=String.valueOf((char)3);        
        ScriptName2 = chr3+ScriptName+chr3;          
        
        String chr1=String.valueOf((char)1);                
        String ScriptName3 = chr1+ScriptName+chr1;       
        
        String ScreenName="";
        for(int j=0;j<Main.ScreenObjects.size();j++){
            String [] str=(String[])Main.ScreenObjects.get(j);
            // The screen name comes only from the first entry and is reused for all later rows.
            // str[1] is split on character 0, then the second piece is split on character 1 and
            // its first part is used; for "a␀b␁c" that gives "b". The first entry must contain
            // character 0, or index 1 does not exist.
            if(j==0){
                String [] NameOfScreen=str[1].split(chr, -1);  
                NameOfScreen=NameOfScreen[1].split(chr1, -1);  
                ScreenName=NameOfScreen[0];
            }
            
            if(str[1].contains(ScriptName2)){
                // The object name is the text before the first character-0 separator in str[1].
                String [] NameOfObject =str[1].split(chr, -1);
                model.addRow(new Object[]{ScreenName+" "+NameOfObject[0]});   
            }
            if(str[1].contains(ScriptName3))
                model.addRow(new Object[]{ScreenName+" "+str[0]});                            
        } 
        CrossTable.revalidate();
    }
    
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Saves and compiles into the Script folder under the current name. The button is enabled
        // only after a successful Compile on a named script or a successful Save As.
        this.CompileAndSave(Main.ProjectFolder+"Script/"+ScriptName);
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        // Only the undo button's state is refreshed here.
        textArea.undoLastAction();    
        jButton3.setEnabled(textArea.canUndo());
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        textArea.redoLastAction();
        jButton4.setEnabled(textArea.canRedo());
    }//GEN-LAST:event_jButton4ActionPerformed

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        // Compiles and seeds the fields from tag values without calling the script.
        this.Compile(false);    
    }//GEN-LAST:event_jButton5ActionPerformed

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
	// Compiles, seeds the fields, runs the script and stores tag values it changed.
	this.Compile(true);         
    }//GEN-LAST:event_jButton6ActionPerformed

    /**
     * Shows a yes/no confirmation titled with the file name. Only Yes returns true; No or closing
     * the dialog returns false.
     */
    public boolean OverWriteConfirme(String Name){
        Object dialogButton=JOptionPane.YES_NO_OPTION;
        int dialogResult = JOptionPane.showConfirmDialog(this, Languages.MainMessage[2],Name, (int)dialogButton );
        return (dialogResult == JOptionPane.YES_OPTION);        
    }
    
    /**
     * Save As. The project's Script folder is created if needed (creation failure just returns),
     * and a file chooser limited to .java files opens there.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
                JFileChooser fileChooser = new JFileChooser();        
                JFileChooserUtilities.registerDeleteAction(fileChooser);
        fileChooser.addChoosableFileFilter(new FileNameExtensionFilter("JAVA file","java")); 
        fileChooser.setAcceptAllFileFilterUsed(false);
        
        // The path is the Script directory itself, so getParentFile is the project folder. Both
        // levels are created, parent first.
        File file=new File(Main.ProjectFolder+"Script"+File.separatorChar);
        if(!file.getParentFile().exists()){
            if(!file.getParentFile().mkdirs()){
                return;
            }            
        }
        if(!file.exists()){
            if(!file.mkdirs()){
                return;
            }
        }           
        fileChooser.setCurrentDirectory(file);
        fileChooser.setDialogTitle(Languages.General[25]);           
        if(fileChooser.showSaveDialog(this)==JFileChooser.APPROVE_OPTION){
            String filename=fileChooser.getSelectedFile().getName();
            // The base name is the text before the first dot, so "Pump.v2.java" becomes "Pump".
            // Names containing a space are refused with a localised message.
            String []NameOnly=filename.split("\\.", -1);            
            if(filename.contains(" ")){
                JOptionPane.showMessageDialog(Main.MainForm, Languages.General[26]);    
                return;
            }  
            
            File newfile=new File(fileChooser.getSelectedFile().getParentFile().getAbsolutePath()+"/"+(String)NameOnly[0]+".java");
            // An existing target file is overwritten only after confirmation.
            if(!newfile.exists() || OverWriteConfirme(fileChooser.getSelectedFile().getName())){
                // Only the exact forms "public class OLD{" and "public OLD(" are renamed, so the
                // declaration matches the new file name. A header written as "public class OLD {"
                // keeps the old name and would then fail to compile under the new file name.
                textArea.setText(textArea.getText().replace("public class "+ScriptName+"{", "public class "+NameOnly[0]+"{"));          
                textArea.setText(textArea.getText().replace("public "+ScriptName+"(", "public "+NameOnly[0]+"("));          
                ScriptName=NameOnly[0];
                // Save As compiles straight away. The buttons are set afterwards because the
                // setText calls above fired the document listener, which disabled them. They are
                // re-enabled only if the message area reads exactly "Saved".
                this.CompileAndSave(fileChooser.getSelectedFile().getParentFile().getAbsolutePath() + File.separatorChar + NameOnly[0]);
                boolean Compiled="Saved".equals(jTextArea1.getText());
                jButton1.setEnabled(Compiled);
                jButton2.setEnabled(Compiled);
                // The script counts as named even when the compile failed, so a later successful
                // Compile enables plain Save.
                NewScript=false;
                jLabel1.setText(ScriptName);
                this.CrossReferance();
            }
        }           
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Copies the bundled confirm-dialog template into the Script folder as
     * ConfirmDialogScript.java, but only when that file is absent, so a user's edited copy is
     * never replaced. Lines are rejoined with "\n" and written with the platform default encoding.
     * Read and write errors are ignored.
     */
    void CreateConfirmScript(){
        File file=new File(Main.ProjectFolder+"Script"+File.separatorChar+"ConfirmDialogScript.java");
        if (!file.exists()){
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream("/DraleRa/Images/ConfirmDialog.txt")))) {
                String strCurrentLine;
                String fileData = "";                
                while( (strCurrentLine = reader.readLine()) != null) {
                    fileData+=strCurrentLine+"\n";
                }
                try (FileOutputStream fos = new FileOutputStream(Main.ProjectFolder+"Script"+File.separatorChar+"ConfirmDialogScript.java")) {
                    fos.write(fileData.getBytes());
                    fos.flush();
                    fos.close();
                }catch (FileNotFoundException ex) {}                
            } catch (IOException ex) {}                
        }
    }
    /**
     * Same as CreateConfirmScript, but for the mail template written as SendMailScript.java. It is
     * only created when missing, and errors are ignored.
     */
    void CreateMailScript(){
        File file=new File(Main.ProjectFolder+"Script"+File.separatorChar+"SendMailScript.java");
        if (!file.exists()){
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream("/DraleRa/Images/SendMail.txt")))) {
                String strCurrentLine;
                String fileData = "";                
                while( (strCurrentLine = reader.readLine()) != null) {
                    fileData+=strCurrentLine+"\n";
                }
                try (FileOutputStream fos = new FileOutputStream(Main.ProjectFolder+"Script"+File.separatorChar+"SendMailScript.java")) {
                    fos.write(fileData.getBytes());
                    fos.flush();
                    fos.close();
                }catch (FileNotFoundException ex) {}                
            } catch (IOException ex) {}                
        }
    }
    /**
     * Open. After the Script folder is ensured and both templates are created if absent, the
     * chooser lets the user pick a .java file. The file is decoded with Main.CharSetName, the same
     * charset CompileAndSave writes with.
     */
    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        jTextArea1.setText(""); 
                JFileChooser fileChooser = new JFileChooser();   
                JFileChooserUtilities.registerDeleteAction(fileChooser);
        fileChooser.addChoosableFileFilter(new FileNameExtensionFilter("JAVA file","java")); 
        fileChooser.setAcceptAllFileFilterUsed(false);
        
        File file=new File(Main.ProjectFolder+"Script"+File.separatorChar);
        if(!file.getParentFile().exists()){
            if(!file.getParentFile().mkdirs()){
                return;
            }            
        }
        if(!file.exists()){
            if(!file.mkdirs()){
                return;
            }
        }          
        CreateMailScript();
        CreateConfirmScript();
        fileChooser.setCurrentDirectory(file);
        int result = fileChooser.showOpenDialog(this);
        if (result == JFileChooser.APPROVE_OPTION) {    
            jTextArea1.setText("");             
            try{                
                BufferedReader r= new BufferedReader(new FileReader(fileChooser.getSelectedFile(),Charset.forName(Main.CharSetName)));
                textArea.read(r, null);
                r.close();                
                // The class name is taken from the file name before its first dot, so the file's
                // class must carry that name for AddTag, Compile and Save to find it.
                String filename=fileChooser.getSelectedFile().getName();
                String []NameOnly=filename.split("\\.", -1);  
                ScriptName=NameOnly[0];
                jLabel1.setText(ScriptName);
                this.CrossReferance();
                // History is cleared after loading so Undo cannot return to the previous script.
                // Save stays as it was until the opened script is compiled.
                textArea.discardAllEdits();
                NewScript=false;
            }catch(FileNotFoundException ex){
                    JOptionPane.showMessageDialog(Main.MainForm, ex);
            }catch(IOException ex){
                    JOptionPane.showMessageDialog(Main.MainForm, ex);
            }            
        }              
    }//GEN-LAST:event_jButton7ActionPerformed

    /**
     * New. Loads the language-specific default template, names it "NewScript" and marks it as new.
     * Save stays disabled until Save As, while Save As is enabled at once.
     */
    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
        jTextArea1.setText(""); 
        try{
            BufferedReader r;
            if (Main.Language.equals("Turkish")) {
                r= new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream("/DraleRa/Images/DefaultScript_TR.txt")));
            } else {
                r= new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream("/DraleRa/Images/DefaultScript.txt")));
            }
            textArea.read(r, null);
            ScriptName="NewScript";
            r.close();
        }catch(IOException ex){
            JOptionPane.showMessageDialog(Main.MainForm, ex);
        } 
        textArea.discardAllEdits();
        this.CrossReferance();
        jLabel1.setText(ScriptName);
        jButton1.setEnabled(false);
        jButton2.setEnabled(true);
        NewScript=true;
    }//GEN-LAST:event_jButton8ActionPerformed

    /**
     * Maps the selected tag's type text to the Java field type that TypeCheck expects. Unsigned
     * types are widened one size so their full range fits: "Uint8" (0..255) becomes short,
     * "Uint16" int and "Uint32" long. BCD types hold their packed value in int or long. Any
     * unlisted type becomes String. "Date" needs java.util.Date to be resolvable in the script for
     * the inserted line to compile.
     */
    String GetTagType(){        
        switch((String) Table.getValueAt(Table.getSelectedRow(),1)){
            case "Uint8":
            case "Int16":
                return "short";            
            case "Int8":
                return "byte";
            case "Uint16": 
            case "Int32":             
            case "BCD 16":                              
                return "int";  
            case "Uint32":
            case "Int64":   
            case "BCD 32":             
                return "long";              
            case "Float":
                return "float";              
            case "Double":
                return "double";   
            case "Boolean":
                return "boolean";                 
            case "Date":
            case "Time":
            case "DateTime":
                return "Date";                                
            default:
                return "String";                
        }
    }
    /**
     * Scans line by line for the first line starting with "public class " plus ScriptName, and
     * inserts the field at that line's end offset, which is the start of the next line. For a tag
     * "Level" of type "Float" it inserts "\tpublic static float Level;". If no line starts that
     * way, for example an indented header, nothing is inserted.
     */
    void AddTag(){
        try {
            String LineText;
            for (int j = 0; j < textArea.getLineCount(); j++) {
                int start = textArea.getLineStartOffset(j);
                int end = textArea.getLineEndOffset(j);
                LineText = textArea.getText(start, end - start);
                if (LineText.startsWith("public class " + ScriptName)) {
                    // The field is public static because Compile finds tags through the loaded
                    // class's public fields and sets them without an instance.
                    textArea.insert("\tpublic static " + GetTagType() + " " + (String) Table.getValueAt(Table.getSelectedRow(), 0) + ";\n", end);
                    return;
                }
            }
        } catch (BadLocationException e){
        }
    }
    private void TableKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_TableKeyPressed
        // Enter inserts the selected tag. Ctrl+F opens a modal search dialog over the tag table
        // and consumes the key so the table does not also handle it.
        if(evt.getKeyCode()==KeyEvent.VK_ENTER)this.AddTag();
        else if((evt.getKeyCode() == KeyEvent.VK_F) && ((evt.getModifiers() &  Event.CTRL_MASK) != 0)){  
            SearchDialog searchDialog = new SearchDialog(Main.MainForm, true, Table);
            searchDialog.setVisible(true);
            evt.consume();
        }    
    }//GEN-LAST:event_TableKeyPressed

    private void TableMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_TableMouseClicked
        // Single clicks only select. A double-click inserts the tag.
        if(evt.getClickCount()<2)return;
        this.AddTag();
    }//GEN-LAST:event_TableMouseClicked

    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
        // Searches forward from the caret for the toolbar text, case-insensitive and as a regular
        // expression, and selects the match. Characters such as "." therefore act as regex
        // metacharacters.
        SearchContext context = new SearchContext();
        context.setSearchFor(jTextField1.getText());
        context.setMatchCase(false);
        context.setRegularExpression(true);
        context.setSearchForward(true);
        context.setWholeWord(false);

        boolean found = SearchEngine.find(textArea, context).wasFound();        
    }//GEN-LAST:event_jButton9ActionPerformed

    private void jTextField1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextField1ActionPerformed
        // Enter in the search field runs the same search as the button.
        jButton9.doClick();   
    }//GEN-LAST:event_jTextField1ActionPerformed

    /**
     * Prefixes every selected line with "//" and reselects the result, so repeated clicks keep
     * acting on the same block. For example "a\nb" becomes "//a\n//b". With no selection
     * getSelectedText gives null, and the exception is swallowed, so nothing changes.
     */
    private void jButton10ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton10ActionPerformed
        try {
            int startSelection=textArea.getSelectionStart();            
            String[] LineStr = textArea.getSelectedText().split("\n");            
            String NewString = "//"+LineStr[0];
            for (int j = 1; j < LineStr.length; j++) {
                NewString+="\n//"+LineStr[j];
            }
            textArea.replaceSelection(NewString);
            textArea.select(startSelection, startSelection+NewString.length());
        } catch (Exception e) {
        }
    }//GEN-LAST:event_jButton10ActionPerformed

    /**
     * Removes one "//" from each selected line that starts with it at its first column. "//x"
     * becomes "x" and "////x" becomes "//x", but "  //x" is left alone because of the leading
     * spaces.
     */
    private void jButton11ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton11ActionPerformed
        try {
            int startSelection=textArea.getSelectionStart();
            String[] LineStr = textArea.getSelectedText().split("\n");   
            String NewString;            
            if(LineStr[0].startsWith("//"))NewString = LineStr[0].substring(2,LineStr[0].length()); 
            else NewString=LineStr[0];
            for (int j = 1; j < LineStr.length; j++) {                
                if(LineStr[j].startsWith("//"))NewString+="\n"+LineStr[j].substring(2,LineStr[j].length());
                else NewString+="\n"+LineStr[j];            
            }
            textArea.replaceSelection(NewString);
            textArea.select(startSelection, startSelection+NewString.length());
        } catch (Exception e) {
        }
    }//GEN-LAST:event_jButton11ActionPerformed

    /**
     * Inserts one tab before each selected line and reselects the result. For example "a\nb"
     * becomes "\ta\n\tb".
     */
    private void jButton12ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton12ActionPerformed
        try {
            int startSelection=textArea.getSelectionStart();
            String[] LineStr = textArea.getSelectedText().split("\n");            
            String NewString = "\t"+LineStr[0];
            for (int j = 1; j < LineStr.length; j++) {
                NewString+="\n\t"+LineStr[j];
            }
            textArea.replaceSelection(NewString);
            textArea.select(startSelection, startSelection+NewString.length());

        } catch (Exception e) {
        }
    }//GEN-LAST:event_jButton12ActionPerformed

    /**
     * Removes one leading tab from each selected line that has one. Lines starting with spaces are
     * left unchanged.
     */
    private void jButton13ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton13ActionPerformed
        try {
            int startSelection=textArea.getSelectionStart();
            String[] LineStr = textArea.getSelectedText().split("\n");  
            String NewString;  
            if(LineStr[0].startsWith("\t"))NewString = LineStr[0].substring(1,LineStr[0].length());      
            else NewString=LineStr[0];
            for (int j = 1; j < LineStr.length; j++) { 
                if(LineStr[j].startsWith("\t"))NewString+="\n"+LineStr[j].substring(1,LineStr[j].length());  
                else NewString+="\n"+LineStr[j];                              
            }
            textArea.replaceSelection(NewString);     
            textArea.select(startSelection, startSelection+NewString.length());
        } catch (Exception e) {
        }
    }//GEN-LAST:event_jButton13ActionPerformed

    /**
     * Writes the editor text to path + ".java" in Main.CharSetName and compiles it with the system
     * Java compiler, an empty classpath and the same encoding. With no output directory option,
     * the .class file is written next to the source. If the parent folder neither exists nor can
     * be created, nothing is written and the message area stays empty.
     */
    public void CompileAndSave(String path) {
        jTextArea1.setText(""); 
        File fileName= new File(path+".java");
        if(fileName.getParentFile().exists() || fileName.getParentFile().mkdirs()){
            try {                
                FileWriter writer = new FileWriter(fileName, Charset.forName(Main.CharSetName));
                writer.write(textArea.getText());      
                writer.flush();
                writer.close();
                
                DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
                // ToolProvider returns null when the running Java has no compiler. The call on it
                // then throws, and the catch below reports it.
                JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
                StandardJavaFileManager fileManager = compiler.getStandardFileManager(diagnostics, null, null);
                List<String> optionList = new ArrayList<>();
                optionList.add("-classpath");
                optionList.add("");
                optionList.add("-encoding");
                optionList.add(Main.CharSetName);
                Iterable<? extends JavaFileObject> compilationUnit = fileManager.getJavaFileObjectsFromFiles(Arrays.asList(fileName));
                JavaCompiler.CompilationTask task = compiler.getTask(
                    null, 
                    fileManager, 
                    diagnostics, 
                    optionList, 
                    null, 
                    compilationUnit);
                
                // Exactly "Saved" on success. Save As reads this text to decide whether to enable
                // the save buttons. The shared script list is also refreshed.
                if(task.call()) {
                    jTextArea1.setText("Saved");
                    Helper.UpdateScriptList();
                } else {
                    // On failure each diagnostic becomes one "Error on line N: message" line,
                    // joined starting from an empty string.
                    String Result="";
                    Result=diagnostics.getDiagnostics().stream()
                        .map(diagnostic -> "Error on line " + diagnostic.getLineNumber() + ": " + diagnostic.getMessage( Locale.ENGLISH ) + "\n")
                        .reduce(Result, String::concat);                     
                    jTextArea1.setText(Result);            
                }
                fileManager.close();   
            } catch (Exception exp) {                
                jTextArea1.setText("Error: " + exp.getMessage());
            }            
        }
    }
    
    /**
     * Checks that a script field's type fits its tag and parses the tag's stored text into
     * TagValue. MainType is the tag list type, ScriptType is Field.getType().toString(), and Value
     * is the stored text. Primitive types print bare ("short") and classes print as "class
     * java.util.Date". Numeric text that fails to parse throws NumberFormatException, which
     * Compile's catch reports.
     */
    boolean TypeCheck(String MainType,String ScriptType, String Value){
        switch (MainType) {
            case "Uint8":
            case "Int16":
                if(!ScriptType.equals("short"))return false;
                TagValue=Short.valueOf(Value);   
                return true;   
            case "Int8":
                if (!ScriptType.equals("byte")) {
                    return false;
                }
                TagValue=Byte.valueOf(Value);   
                return true;
            case "Uint16":
            case "Int32":
                if (!ScriptType.equals("int")) {
                    return false;
                }
                TagValue=Integer.valueOf(Value);   
                return true;
            case "Uint32":
            case "Int64":
                if (!ScriptType.equals("long")) {
                    return false;
                }
                TagValue=Long.valueOf(Value);   
                return true;
            case "Float":
                if (!ScriptType.equals("float")) {
                    return false;
                }
                TagValue=Float.valueOf(Value);   
                return true;
            case "Double":
                if (!ScriptType.equals("double")) {
                    return false;
                }
                TagValue=Double.valueOf(Value);   
                return true;
            case "Boolean":
                if (!ScriptType.equals("boolean")) {
                    return false;
                }
                TagValue=Boolean.valueOf(Value);   
                return true;
            // Packs a decimal value into BCD nibbles. For 1234: the high pair 12 becomes 0x12 and
            // is shifted to 0x1200, then the low pair 34 adds 0x34, giving 0x1234 (4660).
            case "BCD 16":
                {
                    if (!ScriptType.equals("int")) {
                        return false;
                    }
                    int Bcd16=Integer.valueOf(Value);
                    int Tmp = Bcd16;
                    Tmp /= 100;
                    int Tmp2 = Tmp / 10 << 4;
                    Tmp2 += Tmp % 10;
                    int Val_1 = Tmp2 << 8;
                    Tmp = Bcd16 % 100;
                    Val_1 += Tmp / 10 << 4;
                    Val_1 += Tmp % 10;            
                    TagValue = Val_1;
                    return true;
                }
            // The same packing over four digit pairs. 12345678 becomes 0x12 << 24, 0x34 << 16,
            // 0x56 << 8 and 0x78, giving 0x12345678.
            case "BCD 32":
                {
                    if (!ScriptType.equals("long")) {
                        return false;
                    }
                    long Bcd32=Long.valueOf(Value);
                    long Tmp = Bcd32;
                    Tmp /= 1000000;
                    long Tmp2 = Tmp / 10 << 4;
                    Tmp2 += Tmp % 10;
                    long Val_1 = Tmp2 << 24;
                    Tmp = Bcd32 % 1000000;
                    Tmp /= 10000;
                    Tmp2 = Tmp / 10 << 4;
                    Tmp2 += Tmp % 10;
                    Val_1 += Tmp2 << 16;
                    Tmp = Bcd32 % 10000;
                    Tmp /= 100;
                    Tmp2 = Tmp / 10 << 4;
                    Tmp2 += Tmp % 10;
                    Val_1 += Tmp2 << 8;
                    Tmp = Bcd32 % 100;
                    Val_1 += Tmp / 10 << 4;
                    Val_1 += Tmp % 10;            
                    TagValue = Val_1;
                    return true;
                }
            // Date, Time and DateTime need a java.util.Date field. Text that does not match the
            // configured pattern is replaced by the current time instead of failing.
            case "Date":
                if (!ScriptType.equals("class java.util.Date")) {
                    return false;
                }
                try {
                    @SuppressWarnings("SpellCheckingInspection")
                    SimpleDateFormat formatter1 = new SimpleDateFormat( Main.DateFormat);
                    Date date1 = formatter1.parse(Value);                    
                    TagValue=date1;   
                } catch (ParseException ex) {
                    TagValue=new Date();
                }                
                return true;
            case "Time":
                if (!ScriptType.equals("class java.util.Date")) {
                    return false;
                }
                try {
                    SimpleDateFormat formatter1 = new SimpleDateFormat(Main.TimeFormat);
                    Date date1 = formatter1.parse(Value);
                    TagValue=date1;
                } catch (ParseException ex) {
                    TagValue=new Date();
                }
                return true;
            case "DateTime":
                if (!ScriptType.equals("class java.util.Date")) {
                    return false;
                }
                try {
                    @SuppressWarnings("SpellCheckingInspection")
                    SimpleDateFormat formatter1 = new SimpleDateFormat(Main.DateFormat + " " + Main.TimeFormat); //DateTime type
                    Date date1 = formatter1.parse(Value);
                    TagValue=date1;
                } catch (ParseException ex) {
                    TagValue=new Date();
                }
                return true;
            // String tags need a java.lang.String field. Any other tag type text returns false,
            // which Compile reports as a type mismatch.
            case "String":
                if (!ScriptType.equals("class java.lang.String")) {
                    return false;
                }
                TagValue=String.valueOf(Value);   
                return true;
            default:
                return false;
        }
    }
    /**
     * Widens a byte as unsigned, so 0xFF (-1) becomes 255.
     */
    short UByteToShort(byte value){
        return (short)(value & 0xFF);
    }    
    /**
     * Normalises TagValue after a script run so it can be stored as tag text. Unsigned types are
     * clamped to their range, for example Uint8 300 becomes 255 and -5 becomes 0. Signed integer,
     * Float, Boolean and String values pass through unchanged.
     */
    void CheckRange(String Type){
        switch (Type) {
            case "Uint8":            
                if (((Short)TagValue) > 255) {
                    TagValue=(short)255;
                }
                if (((Short)TagValue) < 0) {
                    TagValue=(short)0;
                }   
                break;
            case "Uint16":            
                if (((Integer)TagValue) > 65535) {
                    TagValue=65535;
                }
                if (((Integer)TagValue) < 0) {
                    TagValue=0;
                }    
                break;
            case "Uint32":
                if (((Long)TagValue) > 4294967295L) {
                    TagValue=(long)4294967295L;
                }
                if (((Long)TagValue) < 0) {
                    TagValue=(long)0;
                }   
                break;
            // Unpacks the BCD nibbles back to decimal: 0x1234 has the bytes 00 00 12 34, giving
            // 1*1000 + 2*100 + 3*10 + 4 = 1234. The result then goes through Helper.CheckMaximum
            // for the BCD 16 type and is parsed as a Short.
            case "BCD 16":
                {
                    int Val_1=(Integer)TagValue;
                    byte[] Temp = new byte[] {
                        (byte) (Val_1 >>> 24),
                        (byte) (Val_1 >>> 16),
                        (byte) (Val_1 >>> 8),
                        (byte) Val_1};
                    int Val_2 = (UByteToShort(Temp[0]) >> 4) * 10000000;
                    Val_2 += (UByteToShort(Temp[0]) & 0x0F) * 1000000;
                    Val_2 += (UByteToShort(Temp[1]) >> 4) * 100000;
                    Val_2 += (UByteToShort(Temp[1]) & 0x0F) * 10000;
                    Val_2 += (UByteToShort(Temp[2]) >> 4) * 1000;
                    Val_2 += (UByteToShort(Temp[2]) & 0x0F) * 100;
                    Val_2 += (UByteToShort(Temp[3]) >> 4) * 10;
                    Val_2 += UByteToShort(Temp[3]) & 0x0F;
                    TagValue=Short.valueOf(Helper.CheckMaximum("BCD 16", String.valueOf(Val_2)));    
                    break;
                }
            case "BCD 32":
                {
                    // Only the low 32 bits of the long are unpacked, eight nibbles at most.
                    // 0x12345678 gives 12345678, which passes through Helper.CheckMaximum for BCD
                    // 32 and is parsed as an Integer.
                    long Val_1=(Long)TagValue;
                    byte[] Temp = new byte[] {
                        (byte) (Val_1 >>> 24),
                        (byte) (Val_1 >>> 16),
                        (byte) (Val_1 >>> 8),
                        (byte) Val_1};
                    int Val_2 = (UByteToShort(Temp[0]) >> 4) * 10000000;
                    Val_2 += (UByteToShort(Temp[0]) & 0x0F) * 1000000;
                    Val_2 += (UByteToShort(Temp[1]) >> 4) * 100000;
                    Val_2 += (UByteToShort(Temp[1]) & 0x0F) * 10000;
                    Val_2 += (UByteToShort(Temp[2]) >> 4) * 1000;
                    Val_2 += (UByteToShort(Temp[2]) & 0x0F) * 100;
                    Val_2 += (UByteToShort(Temp[3]) >> 4) * 10;
                    Val_2 += UByteToShort(Temp[3]) & 0x0F;
                    TagValue=Integer.valueOf(Helper.CheckMaximum("BCD 32", String.valueOf(Val_2)));    
                    break;
                }
            // Dates are written back as text in the same patterns TypeCheck parses, so a value
            // round-trips on the next Compile.
            case "Date": 
                {
                    DateFormat dateFormat = new SimpleDateFormat(Main.DateFormat);
                    TagValue=dateFormat.format(TagValue);        
                    break;
                }
            case "Time":  
                {
                    DateFormat dateFormat = new SimpleDateFormat(Main.TimeFormat);
                    TagValue=dateFormat.format(TagValue);        
                    break;
                } 
            case "DateTime":  
                {
                    DateFormat dateFormat = new SimpleDateFormat(Main.DateFormat+" "+Main.TimeFormat);
                    TagValue=dateFormat.format(TagValue);        
                    break;
                }
            // Doubles are stored in plain notation rather than exponent form. 1.0E7 is stored as
            // "10000000".
            case "Double":  
                {
                    BigDecimal BigDec=BigDecimal.valueOf((double)TagValue);
                    TagValue=BigDec.toPlainString();    
                    break;                    
                }
            default:
                break;
        }        
    }

    /**
     * Test compile, with an optional run. The source goes to Script/Temp/ScriptName.java in the
     * platform default encoding and is compiled there with an empty classpath. On success the
     * class is loaded by ScriptName from Temp, so the class must be in the default package and
     * carry that exact name.
     */
    @SuppressWarnings("empty-statement")
    public void Compile(boolean Run) {
        jTextArea1.setText("");
        File fileName = new File(Main.ProjectFolder+"Script"+File.separatorChar+"Temp"+File.separatorChar+ScriptName+".java");
        if(!fileName.getParentFile().exists()){
            if(!fileName.getParentFile().mkdirs()){
                return;
            }            
        } 
        // Kept outside the try so the finally block can close it on every path once it exists.
        StandardJavaFileManager fileManager = null;
        try {
            FileWriter writer = new FileWriter(fileName);
            writer.write(textArea.getText());
            writer.flush();
            writer.close();

            DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
            JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
            fileManager = compiler.getStandardFileManager(diagnostics, null, null);
            List<String> optionList = new ArrayList<>();
            optionList.add("-classpath");
            optionList.add("");
            Iterable<? extends JavaFileObject> compilationUnit = fileManager.getJavaFileObjectsFromFiles(Arrays.asList(fileName));
            JavaCompiler.CompilationTask task = compiler.getTask(
                null, 
                fileManager, 
                diagnostics, 
                optionList, 
                null, 
                compilationUnit);
            
            if(task.call()) {
                // A new class loader is made on each call, so a recompiled class of the same name
                // is loaded from the fresh .class file.
                URLClassLoader classLoader = new URLClassLoader(new URL[] { new File(Main.ProjectFolder+"Script"+File.separatorChar+"Temp"+File.separatorChar).toURI().toURL() });
                Class<?> loadedClass = classLoader.loadClass(ScriptName);
                // Every public field must name a tag in Main.TagList and have the matching type.
                // The first one that fails stops the method with a message, and the script is not
                // run.
                Field [] field = loadedClass.getFields(); 
                //******************** find all fields **********************************
                int [] IndexList=new int[field.length];
                Object [] ValueList=new Object[field.length];
                int TagIndex;
                for(int j=0;j<field.length;j++){
                    TagIndex=Helper.TagListIndexOf(field[j].getName());
                    if(TagIndex==-1){
                        jTextArea1.setText("Tag named '"+field[j].getName()+"' not found in tag list.");                        
                        return;
                    }
                    String [] TagStr=(String[])Main.TagList.get(TagIndex);
                    if(!TypeCheck(TagStr[2],field[j].getType().toString(),TagStr[5])){
                        jTextArea1.setText("The type of the tag named '"+field[j].getName()+"' is different from the type in the tag list.");                        
                        return;                        
                    } 
                    // The tag index and the initial value are kept per field so that changed
                    // values can be detected after the run.
                    IndexList[j]=TagIndex;
                    ValueList[j]= TagValue;
                    // The object argument is ignored for static fields. Inserted tags are static,
                    // so the value lands on the class itself.
                    field[j].set(loadedClass,TagValue);
                }
                //****************** execute run method **********************************
                if(Run){
                    Object obj;
                    // The constructor looked up takes one java.lang.Class parameter and is passed
                    // the runtime class of Main.accessing. A script without such a public
                    // constructor makes getConstructor throw, and the catch reports it.
                    Object object=Main.accessing.getClass();
                    Constructor<?> c=loadedClass.getConstructor(object.getClass());
                    obj = c.newInstance(object);
                    // Only scripts that implement the nested DoStuff interface are run. Others are
                    // just constructed.
                    if(obj instanceof DoStuff){
                        DoStuff stuffToDo = (DoStuff) obj;
                        stuffToDo.doStuff();
                    }
                    // Fields are re-read after the run. Only non-null values that differ from
                    // their seeded value by equals are normalised and stored back as text, so a
                    // float left at 1.5 is not rewritten.
                    for(int j=0;j<field.length;j++){
                        TagValue=field[j].get(loadedClass);
                        if(TagValue!=null && !TagValue.equals(ValueList[j])){
                            String [] TagStr=(String[])Main.TagList.get(IndexList[j]);
                            CheckRange(TagStr[2]);
                            TagStr[5]=String.valueOf(TagValue);
                            Main.TagList.set(IndexList[j],TagStr);
                        }
                    }
                }
                // Plain Save is enabled only for a script tied to a file. Save As is enabled in
                // every successful case.
                jTextArea1.setText("Successful");            
                if(!NewScript)jButton1.setEnabled(true);
                jButton2.setEnabled(true);
            } 
            else{
                // Compile errors are listed in the same "Error on line N" format as
                // CompileAndSave.
                String Result="";
                Result=diagnostics.getDiagnostics().stream()
                    .map(diagnostic -> "Error on line " + diagnostic.getLineNumber() + ": " + diagnostic.getMessage( Locale.ENGLISH ) + "\n")
                    .reduce(Result, String::concat);                     
                jTextArea1.setText(Result);            
            }
        } catch (Exception exp) {
            // Load, reflection, parse and script exceptions all end here, and the message area
            // shows the exception text.
            jTextArea1.setText("Error: " + exp);
        } finally {
            if(fileManager!=null)try{fileManager.close();}catch(IOException ex){}
        }
    }

    
    /**
     * Public clipboard operations on the editor, available to callers outside the panel.
     */
    public void Cut()
    {
        textArea.cut();        
    }
    public void Copy()
    {
        textArea.copy();
    }
    public void Paste()
    {
        textArea.paste();        
    }
    /**
     * Removes the current selection. With nothing selected, replacing it with "" changes no text.
     */
    public void Delete()
    {
        textArea.replaceSelection("");        
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTable Table;
    private javax.swing.Box.Filler filler1;
    /**
     * Save button. It is disabled by every edit and enabled again only by a successful Compile of
     * a named script or a successful Save As.
     */
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton10;
    private javax.swing.JButton jButton11;
    private javax.swing.JButton jButton12;
    private javax.swing.JButton jButton13;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    private javax.swing.JButton jButton8;
    private javax.swing.JButton jButton9;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JToolBar.Separator jSeparator5;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JSplitPane jSplitPane2;
    private javax.swing.JSplitPane jSplitPane3;
    /**
     * Message area for compile results. Its exact text "Saved" is checked by Save As.
     */
    private javax.swing.JTextArea jTextArea1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JToolBar jToolBar1;
    // End of variables declaration//GEN-END:variables

    public interface DoStuff {
        /**
         * Called once by Compile(true), after the public fields have been set from the tag values.
         * Static fields the method changes are stored back into the tag list after it returns.
         */
        void doStuff();
    }
}
