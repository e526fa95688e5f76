/*
 * Prints a Swing component through the Java print API. print(String) turns the settings string
 * into a printer name and, when present, resolution and orientation attributes; it picks the print
 * service whose name matches exactly and starts the job. The job then calls back print(Graphics,
 * PageFormat, int), which draws the component on the single page.
 */
package SolneTix;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PrinterResolution;
import javax.swing.JComponent;

/**
 * Prints one component on one page, scaled down to fit the printable area. The settings of the
 * Print function are "<printer name>/<dpi>/<orientation>" as the designer's print dialog writes
 * them, orientation 1 portrait and 0 landscape; a bare printer name prints with the printer's own
 * defaults.
 */
public class PrintableComponent implements Printable {
    JComponent component;

    public PrintableComponent(JComponent c) {
        component = c;
    }

    public void print(String printerSettings) throws PrinterException {
        String[] Print = printerSettings.split("/", -1);
        String printerName = printerSettings;
        PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
        if (Print.length > 2) {
            // The name is everything before the second-to-last '/', so a name that contains '/'
            // survives: "Office/A/300/1" gives printer "Office/A", 300 dpi, portrait.
            printerName = printerSettings.substring(0, printerSettings.lastIndexOf('/', printerSettings.lastIndexOf('/') - 1));
            int dpi = Integer.parseInt(Print[Print.length - 2]);
            attributes.add(new PrinterResolution(dpi, dpi, PrinterResolution.DPI));
            // Any last field other than "0" gives portrait.
            attributes.add("0".equals(Print[Print.length - 1]) ? OrientationRequested.LANDSCAPE : OrientationRequested.PORTRAIT);
        }
        PrinterJob job = PrinterJob.getPrinterJob();
        PrintService found = null;
        // With duplicate names the last matching service wins; no match throws.
        for (PrintService service : PrinterJob.lookupPrintServices()) {
            if (service.getName().equals(printerName)) {
                found = service;
            }
        }
        if (found == null) {
            throw new PrinterException("Printer not found! " + printerName);
        }
        job.setPrintService(found);
        job.setJobName(component.getName() == null ? "HMI" : component.getName());
        job.setPrintable(this);
        job.print(attributes);
    }

    @Override
    public int print(Graphics g, PageFormat pf, int pageIndex) {
        // Returning NO_SUCH_PAGE for any index above 0 ends the job after one page.
        if (pageIndex > 0) {
            return NO_SUCH_PAGE;
        }
        Graphics2D g2 = (Graphics2D) g;
        g2.translate(pf.getImageableX(), pf.getImageableY());
        // Capped at 1, so a component is only ever shrunk: 1000 px wide on 500 units of imageable
        // width gives 0.5. The translate comes first, so the margin offset is not scaled.
        double scale = Math.min(1, Math.min(pf.getImageableWidth() / component.getWidth(), pf.getImageableHeight() / component.getHeight()));
        g2.scale(scale, scale);
        component.printAll(g2);
        return PAGE_EXISTS;
    }
}
