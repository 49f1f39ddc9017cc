/*
 * Plain data holder for a named value with an integer status.
 */
package model;

public class Record {
    public String name;
    public String value;
    public int status;
}
