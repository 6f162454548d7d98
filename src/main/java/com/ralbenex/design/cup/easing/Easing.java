/*
 * Declares the in, out and in-out easing curves that Cubic implements; each takes four doubles and
 * returns one.
 */
package com.ralbenex.design.cup.easing;

/**
 * function：缓动函数 (数学加速度)
 */

public interface Easing {
    public double easeIn(double t, double b, double c, double d);

    public double easeOut(double t, double b, double c, double d);

    public double easeInOut(double t, double b, double c, double d);


}
