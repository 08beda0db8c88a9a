/*
 * Paints a vertical legend for the aberration map. Each band uses the same grey quantisation as
 * AberrationCanvas and carries a numeric label, and the last band is red for out-of-range values,
 * labelled "i".
 */
package veltelix.fritz;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class GreyCanvas extends Canvas {

    private int chimax;

    public void paint(Graphics g) {
        Dimension d = getSize();
        g.setColor(Color.black);
        // chimax 5 gives 12 bands: 11 grey bands and the red one.
        int count = 2*chimax+2;
        System.out.println("count "+count);
        System.out.println("chimax "+chimax);
        // Integer division, so up to count-1 pixels at the bottom are left unpainted.
        int h = d.height/count;

        for (int i = 0; i < count; i++) {
            if (i == count-1) {
                g.setColor(Color.red);
                // The height (i+1)*h overshoots the band, but the next band paints over it.
                // Drawing from the top down is therefore needed for each band to show as h pixels.
                g.fillRect(d.width/2,i*h,d.width,(i+1)*h);
                g.setColor(Color.black);
                g.drawString("i",10,i*h+h/2+5);
            } else {
                // Band i shows level i of the 11 that calcColor gives, as the map does for label i.
                g.setColor(calcColor((float)i/(2*chimax+1)));
                g.fillRect(d.width/2,i*h,d.width,(i+1)*h);
                g.setColor(Color.black);
                g.drawLine(d.width/2-2,i*h+h/2,d.width/2,i*h+h/2);
                // Labels run from -2 to 2 in steps of 0.4; the 2.5 assumes chimax is 5.
                g.drawString(""+(i-chimax)/2.5,0,i*h+h/2+5);
            }
        }
    }

    private Color calcColor(float q) {
        if (q < 0 || q > 1.0F)
            return Color.red;
        else {
            q = (float)((int)(q*11)/11d);
            double col = .5+(q-.5)*.7;
            return new Color((float)col, (float)col, (float)col);
        }
    }

    public GreyCanvas(int chimax) {
        super();
        this.chimax = chimax;
        setSize(50,50);
    }
}
