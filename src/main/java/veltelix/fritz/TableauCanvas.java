/*
 * Draws a tableau of node-line figures: small figures spaced by π/6 on a ring, each computed with
 * tilt R0 at its own azimuth, and one figure at the centre with no tilt. Each figure draws the
 * node lines for knot values -6 to 6. For each line it steps the angle fi by π/200 around the
 * circle and plots a pixel for each root of a quadratic in r². The parameter fields are set
 * through the setters and read only in paint.
 */
package veltelix.fritz;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;

public class TableauCanvas extends Canvas {
    /**
     * Angles in radians, with the same defaults as the aberration map.
     */
    private double delta = 2.7, deltaA = 0.23, fiA = -88./180*Math.PI, R0 = 1.1, B = 0.68, fiB = -75./180*Math.PI, A3 = 0.06, fiA3 = 13./180*Math.PI;


    public void paint(Graphics g) {

        Dimension d = getSize();
        g.drawLine(0,d.height/2,d.width,d.height/2);
        g.drawLine(d.width/2,0,d.width/2,d.height);

        int cw = d.width/2, ch = d.height/2;
        double fi0 = Math.PI/6;

        long t1 = System.currentTimeMillis();
        // The ring of figures has a radius of 0.4 of the smaller side.
        double r = Math.min(d.height,d.width)/2.5;

        for (double i = 0; i < 2*Math.PI; i += fi0) {
            // The origin is moved to the figure's centre. x uses sin and y uses cos, so azimuth 0
            // sits straight below the centre.
            g.translate((int)(cw+Math.sin(i)*r),(int)(ch+Math.cos(i)*r));
            paintLiniensystem(g,d,1,delta, deltaA, fiA, R0, i, B, fiB, A3, fiA3);

            // Undoing with the same int casts returns the origin exactly, so no offset builds up
            // over the loop.
            g.translate(-(int)(cw+Math.sin(i)*r),-(int)(ch+Math.cos(i)*r));
        }
        g.translate(cw,ch);
        // r0 = 0 removes every tilt term, leaving the untilted centre figure.
        paintLiniensystem(g,d,1,delta, deltaA, fiA, 0., 0., B, fiB, A3, fiA3);

        long t2 = System.currentTimeMillis();

        System.out.println("time to calc tableau: "+ (t2-t1));
    }

    private void paintLiniensystem(Graphics g, Dimension d, int block, double delta, double deltaA, double fiA, double r0, double fiR, double b, double fiB, double a3, double fiA3) {
        // Thirteen lines, one per knot value; the block argument passed on is always 1.
        for (int knot = -6; knot <= 6; knot++)
            paintKnotenlinie(g,d,1,delta, deltaA, fiA, r0, fiR, b, fiB, a3, fiA3,knot);
    }

    private void paintKnotenlinie(Graphics g, Dimension d, int block, double delta, double deltaA, double fiA, double r0, double fiR, double b, double fiB, double a3, double fiA3, int knot) {
        // A root of 1 maps to 3.5% of the smaller side: 14 pixels when that side is 400.
        double chx = .07*Math.min(d.height,d.width)/2.;
        double fi0 = Math.PI/200;
        for (double fi = 0; fi < 2*Math.PI; fi += fi0) {

            // both roots of the node line equation are plotted
            double r = radius(fi, block, 1, delta, deltaA, fiA, r0, fiR, b, fiB, a3, fiA3, knot);

            // Math.round of NaN is 0, so a missing root draws a point at the figure's centre.
            int x = (int)Math.round(Math.sin(fi) * r * chx);
            int y = (int)Math.round(Math.cos(fi) * r * chx);
            g.drawLine(x,y,x,y);

            r = radius(fi, block, -1, delta, deltaA, fiA, r0, fiR, b, fiB, a3, fiA3, knot);

            x = (int)Math.round(Math.sin(fi) * r * chx);
            y = (int)Math.round(Math.cos(fi) * r * chx);
            g.drawLine(x,y,x,y);

        }
    }

    private double radius(double fi, int block, int sgn, double delta, double deltaA, double fiA, double r0, double fiR, double b, double fiB, double a3, double fiA3, int knot) {
        final double C = polynomial(fi, delta, deltaA, fiA, r0, fiR, b, fiB, a3, fiA3);
        // With q = r², the code solves q² + 2Cq - 2·knot = 0, so q = -C ± √(C² + 2·knot). For
        // example, C = -1 and knot = 0 give q = 2 or 0, that is r = √2 or 0.
        double diskriminante = Math.pow(C,2)+block*(2*knot);
        // No real root for this knot at this angle.
        if (diskriminante < 0) return Double.NaN;
        else {
            double q = -1*C + sgn*Math.sqrt(diskriminante);
            // A negative r² has no real radius.
            if (q < 0) return Double.NaN;
            return Math.sqrt(q);
        }
    }

    /**
     * The coefficient C at angle fi. With r0 = 0 only -delta - deltaA·cos(2fiA - 2fi) remains:
     * with the defaults about -2.7 ± 0.23.
     */
    private double polynomial(double fi, double delta, double deltaA, double fiA, double r0, double fiR, double b, double fiB, double a3, double fiA3) {
        return -1.*delta
                       + 2.*r0*r0
                       + 4.*b*r0*Math.cos(fiB - fiR)
                       - deltaA*Math.cos(2*fiA - 2*fi)
                       + r0*r0*Math.cos(2*fiR - 2*fi)
                       + 2.*b*r0*Math.cos(fiB + fiR - 2*fi)
                       + 6*a3*r0*Math.cos(3*fiA3 - fiR - 2*fi);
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

}
