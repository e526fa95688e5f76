package SolneTix;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.swing.JComponent;

/**
 * Prints one component on one page, scaled down to fit the printable area. The printer is the
 * print service named by the settings of the Print function, or the default printer.
 */
public class PrintableComponent implements Printable {
    JComponent component;

    public PrintableComponent(JComponent c) {
        component = c;
    }

    public void print(String printerSettings) throws PrinterException {
        PrinterJob job = PrinterJob.getPrinterJob();
        for (PrintService service : PrinterJob.lookupPrintServices()) {
            if (service.getName().equals(printerSettings)) {
                job.setPrintService(service);
            }
        }
        if (job.getPrintService() == null) {
            throw new PrinterException("Printer not found! " + printerSettings);
        }
        job.setJobName(component.getName() == null ? "HMI" : component.getName());
        job.setPrintable(this);
        job.print();
    }

    @Override
    public int print(Graphics g, PageFormat pf, int pageIndex) {
        if (pageIndex > 0) {
            return NO_SUCH_PAGE;
        }
        Graphics2D g2 = (Graphics2D) g;
        g2.translate(pf.getImageableX(), pf.getImageableY());
        double scale = Math.min(1, Math.min(pf.getImageableWidth() / component.getWidth(), pf.getImageableHeight() / component.getHeight()));
        g2.scale(scale, scale);
        component.printAll(g2);
        return PAGE_EXISTS;
    }
}
