package model;

public class Record {
    public String name;
    public String label;
    public int status;
}
