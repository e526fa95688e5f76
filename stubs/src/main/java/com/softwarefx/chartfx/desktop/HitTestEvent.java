// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
package com.softwarefx.chartfx.desktop;

import com.softwarefx.MouseButtons;
import java.awt.Point;

public class HitTestEvent extends java.util.EventObject {

    private final MouseButtons button;
    private final Point absoluteLocation;

    public HitTestEvent(Object source, MouseButtons button, Point absoluteLocation) {
        super(source);
        this.button = button;
        this.absoluteLocation = absoluteLocation;
    }

    public MouseButtons getButton() {
        return button;
    }

    public Point getAbsoluteLocation() {
        return absoluteLocation;
    }
}
