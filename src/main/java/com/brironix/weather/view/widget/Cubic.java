package com.brironix.weather.view.widget;

/**
 * One segment of a cubic spline: a + b*u + c*u^2 + d*u^3.
 */
class Cubic {
    private final float a, b, c, d;

    Cubic(float a, float b, float c, float d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    float eval(float u) {
        return ((d * u + c) * u + b) * u + a;
    }
}
