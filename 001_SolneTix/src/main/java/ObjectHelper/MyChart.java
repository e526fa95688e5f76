/*
 * Wraps a ChartFX chart in a transparent panel and fills its series from an SQLite table: one
 * series per column named in YTagList, with each row's Time as X. Refresh uses the current X axis
 * range and the Zoom state to decide between reloading the whole visible range and appending only
 * rows newer than the last loaded point. It then builds the SQL by appending that time range to
 * Query. Left mouse presses and releases on the chart are re-sent to the panel's parent, so the
 * host sees those clicks as its own.
 */
package ObjectHelper;

import SolneTix.Main;

import com.softwarefx.MouseButtons;
import com.softwarefx.Serializer;
import com.softwarefx.chartfx.desktop.Chart;
import com.softwarefx.chartfx.desktop.adornments.ImageBorder;
import com.softwarefx.chartfx.desktop.cfx70desktopSerializer;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

public class MyChart extends JPanel
{
    public Chart chart;
    
    public String ChartType="XY Chart";

    /**
     * 0 follows the chart's own X axis. Any other value makes the next Refresh force the axis to
     * ZoomStart–ZoomEnd and reload; Refresh then sets it to 2, which keeps that behaviour.
     */
    public int Zoom=0;
    public Date ZoomStart;
    public Date ZoomEnd;
    
    /**
     * Column names read from each result row; the name at position i fills series i.
     */
    public ArrayList YTagList;
    
    public int XTagIndex;
    
    /**
     * SQL prefix that has to end where a start-time literal goes, because Refresh appends the
     * formatted start, then "' AND [Time] <= '", then the end with its closing quote.
     */
    public String Query;
    
    /**
     * File name joined to Main.ProjectFolder without a separator to form the SQLite path.
     */
    public String DbName;
    
    /**
     * Refresh returns at once while this is true; Refresh itself only resets it to false.
     */
    boolean Successfully;
    
    // <editor-fold defaultstate="collapsed" desc="Creating instance. ">
    public MyChart()
    {        
        setOpaque(false);
        
        chart = new Chart();
        
        // Rounded border restored from a persisted ChartFX XML object.
        chart.setChartBorder((ImageBorder) Serializer.loadObject(new cfx70desktopSerializer(), ImageBorder.class,"<?xml version=\"1.0\" encoding=\"UTF-8\"?> " +
            "<Cfx70WObjectPersist> " +
            "\t<OBJECT type=\"ChartFX.WinForms.Adornments.ImageBorder\"> " +
            "\t\t<TYPE>Rounded</TYPE> " +
            "\t</OBJECT> " +
            "</Cfx70WObjectPersist> "));
        
        chart.setContextMenus(false);
        
        // Fully transparent background, matching the non-opaque panel.
        chart.setBackground(new Color(0,0,0,0));
                
        GroupLayout jPanelLayout = new GroupLayout(this);
        setLayout(jPanelLayout);
        jPanelLayout.setHorizontalGroup(
            jPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(chart, GroupLayout.Alignment.LEADING));
        jPanelLayout.setVerticalGroup(
            jPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(chart, GroupLayout.Alignment.LEADING));
        
        // ChartFX reports its own mouse events; left-button ones are turned into AWT events at the
        // absolute location and handled like those from the listener below.
        chart.addMouseDownListener(
            evt ->
        {
            if((evt.getButton()==MouseButtons.LEFT))
                MousePressed(new MouseEvent (chart,MouseEvent.MOUSE_PRESSED,System.currentTimeMillis(),InputEvent.BUTTON1_MASK,
                            evt.getAbsoluteLocation().x,evt.getAbsoluteLocation().y,1,false));
        });
        
        chart.addMouseUpListener(
            evt ->
        {
            if((evt.getButton()==MouseButtons.LEFT))
                MouseReleased(new MouseEvent (chart,MouseEvent.MOUSE_RELEASED,System.currentTimeMillis(),InputEvent.BUTTON1_MASK,
                        evt.getAbsoluteLocation().x,evt.getAbsoluteLocation().y,1,false));
        });
        
        chart.addMouseListener(new MouseAdapter ()
        {
            @Override 
            public void mousePressed(MouseEvent evt)
            {
                MousePressed(evt);
            }
            
            @Override 
            public void mouseReleased(MouseEvent evt) 
            {
                MouseReleased(evt);
            }
        });        
    }
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="ConvertTime. ">
    String ConvertTime(Date Value)
    {
        // Uses the same pattern that Refresh uses to parse the Time column.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate=sdf.format(Value);
        
        return formattedDate;
    }
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="Refresh. ">
    public double LastMax=0;
    /**
     * Span and maximum of the X axis at the previous live refresh; a changed span or a maximum
     * that moved backwards forces a full reload.
     */
    public double LastLength;
    /**
     * Number of points loaded so far, and the index the next row is written at.
     */
    int LastPoint;
    
    public void Refresh()
    {
        // <editor-fold defaultstate="collapsed" desc="Refresh. ">
        //  умеем определить это refresh или добавить новые значения.
        if(Successfully) return;
        
        Date Start,End;
        
        // Live mode: if the window only slid forward with the same span, only rows after the last
        // loaded point are fetched. Otherwise all points are cleared and the whole visible range
        // is reloaded.
        if(Zoom==0)
        {
            // A LastMax of 0 means no live refresh has run yet, which is handled as a full load.
            if(LastMax!=0)
            {
                // The span is compared exactly, so any resize of the visible window clears the
                // data.
                if(LastLength!=(chart.getAxesX().get(0).getMax()-chart.getAxesX().get(0).getMin()))
                {
                    chart.getData().setPoints(0);
                    LastPoint=0;
                    
                    Start=Chart.numberToDate(chart.getAxesX().get(0).getMin());
                    End=Chart.numberToDate(chart.getAxesX().get(0).getMax());
                }
                else if(chart.getAxesX().get(0).getMax()<LastMax)
                {
                    chart.getData().setPoints(0);
                    LastPoint=0;
                    
                    Start=Chart.numberToDate(chart.getAxesX().get(0).getMin());
                    End=Chart.numberToDate(chart.getAxesX().get(0).getMax());
                }else
                {
                    // With no points loaded yet, the incremental load starts at the axis minimum.
                    if(LastPoint>0)
                    {
                        // Continue one second after the last loaded X, unless it has scrolled left
                        // of the axis minimum.
                        double DataMaX=chart.getData().getX().get(LastPoint-1);
                        if(DataMaX>=chart.getAxesX().get(0).getMin())
                            Start=new Date(Chart.numberToDate(DataMaX).getTime()+1000);
                        else
                            Start=Chart.numberToDate(chart.getAxesX().get(0).getMin());
                    }
                    else
                        Start=Chart.numberToDate(chart.getAxesX().get(0).getMin());

                    End=Chart.numberToDate(chart.getAxesX().get(0).getMax());
                }
            }
            else
            {                
                chart.getData().setPoints(0);
                LastPoint=0;
                
                Start=Chart.numberToDate(chart.getAxesX().get(0).getMin());
                End=Chart.numberToDate(chart.getAxesX().get(0).getMax());
            }
            
            // Stored after every live refresh so the next call can tell scrolling from resizing.
            LastLength=chart.getAxesX().get(0).getMax()-chart.getAxesX().get(0).getMin();
            LastMax=chart.getAxesX().get(0).getMax();
        }
        else
        {            
            // Zoom mode: the axis is set to the stored range and the data is always fully
            // reloaded.
            double First=Chart.dateToNumber(ZoomStart);
            double End1=Chart.dateToNumber(ZoomEnd);
            
            chart.getAxesX().get(0).setMin(First);
            chart.getAxesX().get(0).setMax(End1);

            chart.getData().setPoints(0);
            LastPoint=0;
            
            Start=Chart.numberToDate(chart.getAxesX().get(0).getMin());
            End=Chart.numberToDate(chart.getAxesX().get(0).getMax());            

            Zoom=2;
        }
        
        // With a Query ending in "... [Time] >= '", the result limits Time to the range from the
        // formatted start to the formatted end, both in yyyy-MM-dd HH:mm:ss form.
        String query = Query+ConvertTime(Start)+"' AND [Time] <= '"+ConvertTime(End)+"'";           

        // <editor-fold defaultstate="collapsed" desc="Опрос значений по тегам. ">
        String url = "jdbc:sqlite:"+Main.ProjectFolder+DbName;

        // Any failure, including an unparsable time or a missing or non-numeric tag value, is
        // printed and ends the load; points already added stay, and LastPoint counts them.
        try (Connection conn = DriverManager.getConnection(url)) 
        {
            if (conn != null)
            { 
               Statement stmt = conn.createStatement();               
               ResultSet rs = stmt.executeQuery(query);

               while (rs.next())
               {
                   String NewValue=rs.getString("Time");
                   SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                   Date date = sdf.parse(NewValue);

                   double  Now =Chart.dateToNumber(date);
                   
                    for(int i=0;i<YTagList.size();i++)
                    {
                       NewValue=rs.getString((String)YTagList.get(i));
                       // Every series uses the same point index, so each row adds one point at the
                       // same X to all series.
                       chart.getData().getY().set(i,LastPoint,Double.valueOf(NewValue));
                       
                       chart.getData().getX().set(i,LastPoint, Now);
                    }                    
                    LastPoint++;
               }

               if (conn.isClosed() != true) 
                  conn.close();
            }

        }
        catch (Exception e) { e.printStackTrace(); }
        // </editor-fold>
         
        Successfully=false;
        
        // </editor-fold>
    }
    
    /**
     * Captures the visible X range so that a nonzero Zoom reproduces it on the next Refresh.
     */
    public void SetCurrentZoom()
    {
        ZoomStart=Chart.numberToDate(chart.getAxesX().get(0).getMin());
        ZoomEnd=Chart.numberToDate(chart.getAxesX().get(0).getMax());
    }
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="GUI. ">
    @Override
    public void setForeground(Color clr)
    {
        // Calls made before the chart field is assigned, such as during superclass construction,
        // are ignored.
        if(chart==null) return;
        
        chart.setForeColor(clr);
    }
    
    @Override
    public Color getForeground()
    {
        // Black is reported until the chart exists.
        if(chart==null) return Color.black;
        
        return chart.getForeColor();
    }
    
    private void MousePressed(MouseEvent evt)
    {        
        // Focus goes to the parent container, not to the chart.
        evt.getComponent().getParent().requestFocus();
        
        // After setSource, getComponent returns the parent, so the dispatch below delivers the
        // event to the parent instead of back to the chart.
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }
    
    private void MouseReleased(MouseEvent evt)
    {        
        // Same redirection as MousePressed, without the focus request.
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }
    
    // </editor-fold>
}
