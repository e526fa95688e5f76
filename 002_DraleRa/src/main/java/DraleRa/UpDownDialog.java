/*
 * Shows a small dialog that transfers a project either up to or down from a remote side through
 * HelperSSH, with two check boxes that decide whether report data and database files take part.
 * The button handler builds a list of file and folder names to skip and passes it on. For an
 * upload it calls HelperSSH.UpLoadProject; for a download it first asks for a new local folder,
 * creates it and then calls HelperSSH.DownloadProject. Either way the transfer runs in a later
 * event on the dispatch thread and then closes the dialog with status 1 on success or 0 on
 * failure. The caller reads getReturnStatus and getPath after the dialog closes.
 */
package DraleRa;

import java.awt.EventQueue;
import java.io.File;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

/*****************************************************************************************************/
/*                                                                                                   */
/*                                  Upload/Download Dialog                                           */
/*                                                                                                   */
/*****************************************************************************************************/
public class UpDownDialog extends javax.swing.JDialog {

    String ParentFolder;
    String Path;
    String Type;

    public UpDownDialog(java.awt.Frame parent, boolean modal, String ParentFolder, String Type) {
        super(parent, Languages.HmiCommunication[22], modal);
        initComponents();
        setLocationRelativeTo(parent);

        // These localized labels replace the fixed English texts set in initComponents, so they
        // must come after that call.
        jCheckBox1.setText(Languages.HmiCommunication[23]);
        jCheckBox2.setText(Languages.HmiCommunication[24]);
        
        this.Type = Type;
        // The match is exact and case-sensitive; any other value, including "download", sets up
        // the dialog for upload.
        if (Type.equals("Download"))
            jButton1.setText(Languages.HmiCommunication[25]);
        else
            jButton1.setText(Languages.HmiCommunication[27]);

        // This may be null, in which case Download falls back to Main.ProjectFolder as the
        // chooser's starting directory.
        this.ParentFolder = ParentFolder;
    }

    /** This method is called from within the constructor to initialize the form. */
    private void initComponents() {//GEN-BEGIN:initComponents

        jCheckBox1 = new javax.swing.JCheckBox();
        jCheckBox2 = new javax.swing.JCheckBox();
        jButton1 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jCheckBox1.setText("Include Report Data");

        jCheckBox2.setText("Include Database File");

        jButton1.setText("Upload");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jButton1, GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE)
                    .addComponent(jCheckBox1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jCheckBox2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jCheckBox1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jCheckBox2)
                .addGap(18, 18, 18)
                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }//GEN-END:initComponents

    /**
     * The same exclusion list serves both directions; only the branch on Type differs.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed

        final ArrayList NotLoad = new ArrayList();                  // list of files and folders
        NotLoad.add(".");                                           //    not to be included during
        NotLoad.add("..");                                          //    upload/download
        NotLoad.add("Last Loaded Project");
        NotLoad.add("Temp");
        NotLoad.add("TagLastValue.bin");
        NotLoad.add("TagListLastLoaded.bin");

        // An unchecked box means the item is skipped, so the list only grows. With both boxes
        // unchecked it holds 6 fixed names, plus "Report Data", plus 7 database files, for 14
        // entries.
        if (!jCheckBox1.isSelected())
            NotLoad.add("Report Data");                                
        if (!jCheckBox2.isSelected()) {
            NotLoad.add("AlarmDB.sqlite");                            
            NotLoad.add("DayDB.sqlite");                               
            NotLoad.add("EventDB.sqlite");                             
            NotLoad.add("HourDB.sqlite");                            
            NotLoad.add("MinuteDB.sqlite");                           
            NotLoad.add("PeriodicallyDB.sqlite");                     
            NotLoad.add("TriggeredDB.sqlite");                          
        }
        
        if (Type.equals("Download"))
            Download(NotLoad);
        else {
            // The label change is made on the dispatch thread before the transfer, which is queued
            // as a later event rather than run inside this handler.
            jButton1.setText(Languages.HmiCommunication[28]);
            EventQueue.invokeLater(() -> {
                if (HelperSSH.UpLoadProject(NotLoad))
                    doClose(1);
                else
                    doClose(0);
            });
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Runs only for a download and does nothing more if the chooser is cancelled, so the dialog
     * stays open and can be tried again.
     */
    private void Download(ArrayList NotLoad) {
        JFileChooser fileChooser = new JFileChooser();
        JFileChooserUtilities.registerDeleteAction(fileChooser);

        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (ParentFolder != null)
            fileChooser.setCurrentDirectory(new File(ParentFolder));
        else
            fileChooser.setCurrentDirectory(new File(Main.ProjectFolder));

        fileChooser.setDialogTitle(Languages.General[18]);
        
        // showSaveDialog is used with DIRECTORIES_ONLY, so the user can type the name of a folder
        // that does not exist yet.
        if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            // The appended separator still names the same directory, so Target refers to the
            // chosen folder itself.
            String ProjectFolderTmp = fileChooser.getSelectedFile().getAbsolutePath()
                + File.separatorChar;
            final File Target = new File(ProjectFolderTmp);

            // check to see if folder already exists
            if (Target.exists()) {
                JOptionPane.showMessageDialog(this, Languages.General[7]);
                // Reopens the chooser after the warning until the user picks a folder that does
                // not exist or cancels; each retry adds one call to the stack.
                Download(NotLoad);
            } else {
                jButton1.setText(Languages.HmiCommunication[26]);
                Target.mkdir();
                
                // Stored without the trailing separator; getPath returns it once a download has
                // started.
                Path = fileChooser.getSelectedFile().getAbsolutePath();
                EventQueue.invokeLater(() -> {
                    if (HelperSSH.DownloadProject(Path, NotLoad))
                        doClose(1);
                    else
                        doClose(0);
                });
            }
        }
    }
    
    /*************************************************************************/
    /*               Close the dialog                                        */
    /*************************************************************************/
    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        // Closing through the window frame always counts as status 0, the same value as a failed
        // transfer.
        doClose(0);
    }//GEN-LAST:event_formWindowClosing

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JCheckBox jCheckBox1;
    private javax.swing.JCheckBox jCheckBox2;
    // End of variables declaration//GEN-END:variables

    private int returnStatus = 0;
    
    /**
     * Stays 0 unless a transfer reports success, so 0 covers a cancel, a window close and a
     * failure alike.
     */
    public int getReturnStatus() {
        return returnStatus;
    }

    /**
     * Returns null after an upload or if no download folder was ever accepted.
     */
    public String getPath() {
        return Path;
    }
    
    /*************************************************************************/
    /*              Dispose of the dialog                                    */
    /*************************************************************************/
    private void doClose(int retStatus) {
        
        // Set before hiding because, for a modal dialog, setVisible(false) lets the caller's
        // setVisible(true) return, and the caller reads this value next.
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }        
}
