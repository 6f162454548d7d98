/*
 * Gives cubic easing curves; each method returns b when t is 0 and b + c when t equals d.
 */
package com.ralbenex.design.cup.easing;

public class Cubic implements Easing {
    public double easeIn(double t, double b, double c, double d) {
        return c*(t/=d)*t*t + b;
    }

    public double easeOut(double t, double b, double c, double d) {
        return c*((t=t/d-1)*t*t + 1) + b;
    };

    public double easeInOut(double t, double b, double c, double d) {
        // Splits the span in half: at t = d/2 the scaled t is exactly 1, so the second branch runs
        // and gives b + c/2.
        if ((t/=d/2) < 1) return c/2*t*t*t + b;
        return c/2*((t-=2)*t*t + 2) + b;
    };
}
