/*
 * Paints a disc-shaped grey map of an aberration function, with one value for every pixel inside a
 * circle, and then draws labelled axes over it. The fields hold the parameters, and the setters
 * change them without repainting, so a change shows only at the next paint. For each pixel, paint
 * maps it to plane coordinates and calls calcValue, which turns them into polar form and scales
 * the polynomial into 0..1. calcColor then turns that value into a quantised grey, or red when it
 * falls outside the range.
 */
package veltelix.fritz;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class AberrationCanvas extends Canvas {

    private int chimax;

    /**
     * Angles are held in radians, and the defaults are the ParameterPanel defaults converted from
     * degrees.
     */
    private double delta = 2.7, deltaA = 0.23, fiA = -88./180*Math.PI, R0 = 1.1, B = 0.68,
            fiB = -75./180*Math.PI, A3 = 0.06, fiA3 = 13./180*Math.PI;


    public void paint(Graphics g) {
        Dimension d = getSize();
        int cw = d.width/2, ch = d.height/2;
        // chx is half the smaller side, so the disc fits the canvas and is chx pixels in radius.
        int chx = Math.min(d.width, d.height)/2;

        long t1 = System.currentTimeMillis();
                 
        double slope = 0.5;

        // The point is taken just off the origin because at 0,0 calcValue would divide zero by
        // zero in y/x.
        System.out.println("0, 0 "+calcValue(0.001,0.001));

        for (int i = -chx; i < chx; i++) {
            for (int j = -chx; j < chx; j++) {
                double r = Math.sqrt(i*i+j*j); 
                // Pixels outside the circle of radius chx keep the background colour.
                if ((float)r/chx > 1.f) continue;
                // With slope 0.5 the disc edge maps to 2: for i = chx, x = chx/(chx*0.5) = 2. y is
                // negated because screen rows grow downward.
                double x = i/(chx*slope);
                double y = -j/(chx*slope);
                g.setColor(calcColor(calcValue(x,y)));
                g.drawLine(cw+i, ch+j, cw+i, ch+j);
            }
        }

        g.setColor(Color.black);
        g.drawLine(0,d.height/2,d.width,d.height/2);
         
        for (int i = -4; i <= 4; i++) {
            // Ticks are chx/4 pixels apart and tick i is labelled i/2, so tick 4 reads 2.0 and
            // lands on the disc edge, in line with the mapping above.
            g.drawLine((int)(d.width/2+i*(chx/(slope*8))),d.height/2-2,(int)(d.width/2+i*(chx/(slope*8))),d.height/2+2);
            if (i!= 0) g.drawString(""+i/2.,(int)(d.width/2+i*(chx/(slope*8))-10),d.height/2+15);
        }
        
        g.drawLine(d.width/2,0,d.width/2,d.height);
        for (int i = -4; i <= 4; i++) {
            g.drawLine(d.width/2-2,(int)(d.height/2+i*(chx/(slope*8))),d.width/2+2,(int)(d.height/2+i*(chx/(slope*8))));
            // The label position subtracts i, so positive values sit above the horizontal axis.
            if (i!= 0) g.drawString(""+i/2.,d.width/2-25,(int)(d.height/2-i*(chx/(slope*8)))+5);
        }
         
        long t2 = System.currentTimeMillis();
        System.out.println("time to calc aberration: "+ (t2-t1));
    }

    private Color calcColor(float q) {
        if (q < 0 || q > 1.0F)
            return Color.red;
        else {
            // Truncating q*11 gives levels 0..10 inside the range, and 11 only when q is exactly
            // 1. For example, q = 0.5 gives 5/11 ≈ 0.4545 and a grey of 0.5 + (0.4545 - 0.5)*0.7 ≈
            // 0.468, so greys stay within 0.15..0.85.
            q = (float)((int)(q*11)/11d);
            double col = .5+(q-.5)*.7;
            return new Color((float)col, (float)col, (float)col);
        }
    }

    private float calcValue(double x, double y) {
        double r = Math.sqrt(x*x+y*y);
        // Off the axes, the quadrant corrections give the polar angle minus π/2, so fi is measured
        // counterclockwise from the positive y axis. The extra 2π in the fourth quadrant does not
        // change any cosine.
        double fi = Math.atan(y/x)-Math.PI/2;
        if (x < 0 && y > 0) fi += Math.PI;
        if (x < 0 && y < 0) fi += Math.PI;
        if (x > 0 && y < 0) fi += 2*Math.PI;
        double r2 = Math.pow(r,2);
        double r3 = Math.pow(r,3);

        // The quartic in r: a defocus term and a two-fold term in r², coma and three-fold terms in
        // r³, and r⁴/4.
        double Delta = r2*r2/4. - delta/2.*r2 - deltaA/2.*r2*Math.cos(2*(fi-fiA))
                + B*r3*Math.cos(fi-fiB)
                + A3*r3*Math.cos(3*(fi-fiA3));

        // shift and scale into the grey range
        Delta += 2.2;
        // Maps -2.2..2.2 onto 0..1, so Delta = 0 gives 0.5, and anything beyond ±2.2 is drawn red
        // by calcColor.
        Delta /= 4.4;

        return (float)Delta;
    }


    /* setting the parameter */
    public void setDelta(double i) { delta = i; }
    public void setDeltaA(double i) { deltaA = i; }
    public void setFiA(double i) { fiA = i; }
    public void setR0(double i) { R0 = i; }
    public void setB(double i) { B = i; }
    public void setFiB(double i) { fiB = i; }
    public void setA3(double i) { A3 = i; }
    public void setFiA3(double i) { fiA3 = i; }

    public AberrationCanvas(int chimax) {
        super();
        this.chimax = chimax;
    }
}
