import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

// graph panel/canvas for the Mandelbrot
//---------------------------------------------------------------------------------------------------------------------------------
class MandelbrotPanel extends JPanel
{
  private double start_real;
  private double end_real;
  private double start_imag;
  private double end_imag;
  /**
   * Pixels per unit, recomputed on each paint with the same rule as Mandelbrot.scale.
   */
  private double scale;
  private int max_its;
  private int steps;               // Increment for each axis.
  // .....................................................................................................................................
  // Use this to set up the parameters needed to draw the Mandelbrot.
  public void draw(double sr, double er, double si, double ei, int granularity, int its)
  {
    start_real = sr;
    end_real = er;
    start_imag = si;
    end_imag = ei;
    steps = granularity;
    max_its = its;
    // Only queues a repaint; the iteration runs on the next paint.
    repaint();
  }
  //.....................................................................................................................................
  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    //.........................................................................................
    // Define parameters ......................................................................
    double xinc = Math.abs(end_real - start_real);
    double yinc = Math.abs(end_imag - start_imag);
    // ... steps no finer than a double can take there, or the loops below never reach the end .....
    double rinc = Math.max(xinc/steps, Math.max(Math.ulp(start_real), Math.ulp(end_real)));
    double iinc = Math.max(yinc/steps, Math.max(Math.ulp(start_imag), Math.ulp(end_imag)));
    //.........................................................................................
    // Look at window .......... pick a pixel scale so the whole region fits
    double xscale = getWidth()/xinc;
    double yscale = getHeight()/yinc;
    scale = Math.min(yscale, xscale);
    //.........................................................................................
    // draw ...................................................................................
    // All the Pixels at R,C need to be set, not just pixels on the lines - they are all Mandelbrot points.
    for (double real = start_real; real < end_real; real += rinc)
    {
      for (double imag = start_imag; imag < end_imag; imag += iinc)
      {
        // ..... iterate z = z^2 + c until it escapes or the iteration limit is reached .....
        double z_real = 0;
        double z_imag = 0;
        int its = 0;
        // Once |z|^2 reaches 4 the orbit diverges, so the point is outside the set.
        while (its < max_its && (z_real * z_real + z_imag * z_imag) < 4)
        {
          // The temporary keeps the old z_real, which the imaginary update still needs.
          double r = z_real * z_real - z_imag * z_imag + real;
          z_imag = 2 * z_real * z_imag + imag;
          z_real = r;
          its++;
        }
        //.....................................
        // .. real and imaginary axes are scaled properly and put on the correct axis ......
        int cc = (int)(Math.abs(real - start_real) * scale);
        // Rows count down from end_imag because screen y grows downwards.
        int rr = (int)(Math.abs(imag - end_imag) * scale);
        if (its == max_its)
        {
          // ... inside snowman = black ...
          g.setColor(Color.BLACK);
        }
        else
        {
          // ... set some colours for decent exit points ......
          int colour = (int) (128+((double)its/max_its * 128.0));
          g.setColor(new Color(colour, 0, 0));                 // out - red.
        }
        // A line with equal endpoints sets a single pixel.
        g.drawLine(cc, rr, cc, rr);
      }
    }
    // End plot Mandelbrot set ....
  }
}
