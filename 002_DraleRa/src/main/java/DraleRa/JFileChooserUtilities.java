/*
 * Binds the Delete key inside a file chooser to a confirmed deletion of the selected regular file,
 * then rescans the directory so the removed entry disappears from the list.
 */
package DraleRa;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class JFileChooserUtilities {

    /**
     * The Delete key deletes the file selected in the chooser after a confirmation. Folders are
     * not deleted.
     */
    public static void registerDeleteAction(JFileChooser fileChooser) {
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets the key work while focus is on any component
        // inside the chooser, such as its file list, not only on the chooser itself.
        fileChooser.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "DeleteFile");
        fileChooser.getActionMap().put("DeleteFile", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                File file = fileChooser.getSelectedFile();
                // A null selection, a folder or a path that no longer exists all fail isFile, so
                // no confirmation is asked.
                if (file == null || !file.isFile())
                    return;
                if (JOptionPane.showConfirmDialog(fileChooser, Languages.MainMessage[5], Languages.MainMessage[6], JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
                    return;
                // A failed delete leaves the listing unchanged and shows no message.
                if (file.delete())
                    fileChooser.rescanCurrentDirectory();
            }
        });
    }
}
