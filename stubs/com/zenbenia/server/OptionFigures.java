// The quote stand-in's option figures: Black-76 (no interest rate) at the volatility the option's own price implies.
package com.zenbenia.server;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

final class OptionFigures {

    private OptionFigures() {
    }

    /** The figures of an option contract on a day, from that day to its expiry (one day at least). */
    static double[] of(Market.Contract option, double underlying, LocalDate day, double price) {
        LocalDate expiry = LocalDate.parse(String.valueOf(option.expiry), DateTimeFormatter.BASIC_ISO_DATE);
        long days = Math.max(1, ChronoUnit.DAYS.between(day, expiry));
        return of(option.call, underlying, option.strike, days / 365.0, price);
    }

    /**
     * Snapshot fields 30 to 37 of a futures option: theoretical price, implied volatility (a
     * ratio), delta, gamma, vega (per volatility point), theta (per calendar day), rho (per rate
     * point) and intrinsic value. The volatility is solved by bisection up to 500 %; a price at or
     * under the intrinsic value implies none, and the figures are those of a volatility near 0.
     */
    static double[] of(boolean call, double underlying, double strike, double years, double price) {
        double low = 0;
        double high = 5;
        for (int i = 0; i < 60; i++) {
            double mid = (low + high) / 2;
            if (value(call, underlying, strike, years, mid) < price) {
                low = mid;
            } else {
                high = mid;
            }
        }
        double vol = (low + high) / 2;
        double root = Math.sqrt(years);
        double d1 = (Math.log(underlying / strike) + vol * vol * years / 2) / (vol * root);
        double theory = value(call, underlying, strike, years, vol);
        return new double[]{
                theory,
                vol,
                call ? cdf(d1) : cdf(d1) - 1,
                pdf(d1) / (underlying * vol * root),
                underlying * pdf(d1) * root / 100,
                0 - underlying * pdf(d1) * vol / (2 * root) / 365,
                -years * theory / 100,
                Math.max(0, call ? underlying - strike : strike - underlying)};
    }

    private static double value(boolean call, double f, double k, double years, double vol) {
        double d1 = (Math.log(f / k) + vol * vol * years / 2) / (vol * Math.sqrt(years));
        double d2 = d1 - vol * Math.sqrt(years);
        return call ? f * cdf(d1) - k * cdf(d2) : k * cdf(-d2) - f * cdf(-d1);
    }

    private static double pdf(double x) {
        return Math.exp(-x * x / 2) / Math.sqrt(2 * Math.PI);
    }

    /** The standard normal distribution (Abramowitz and Stegun 26.2.17). */
    private static double cdf(double x) {
        double t = 1 / (1 + 0.2316419 * Math.abs(x));
        double tail = pdf(x) * t * (0.319381530 + t * (-0.356563782 + t * (1.781477937
                + t * (-1.821255978 + t * 1.330274429))));
        return x >= 0 ? 1 - tail : tail;
    }
}
